package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.tokenautocomplete.TokenCompleteTextView;

/**
 * The tags field of a host: each tag shows as a chip with its title. A typed word becomes a new,
 * not yet stored tag (id 0) that the tags row stores when the host is saved.
 */
public class TagChipsCompletionView extends TokenCompleteTextView<Object> {

    public TagChipsCompletionView(Context context) {
        super(context);
    }

    public TagChipsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagChipsCompletionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View getViewForObject(Object object) {
        TextView chip = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.tag_chip_item_layout, (android.view.ViewGroup) getParent(), false);
        chip.setText(object instanceof TagDBModel ? ((TagDBModel) object).getTitle() : String.valueOf(object));
        return chip;
    }

    @Override
    protected Object defaultObject(String completionText) {
        return new TagDBModel(completionText);
    }
}
