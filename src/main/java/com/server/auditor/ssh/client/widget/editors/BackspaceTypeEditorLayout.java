/*
 * Binds a checkbox row to the nullable backspaceType field of a HostEditModel and keeps the model
 * and the checkbox in step, both for taps and for calls from code. setHostEditModel must be called
 * first, because every checked change and every setBackspaceType call writes into the model.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.server.auditor.ssh.client.R;

import editor.HostEditModel;

/**
 * Editor row whose checkbox mirrors hostEditModel.backspaceType; tapping anywhere on the
 * row toggles it.
 */
public class BackspaceTypeEditorLayout extends LinearLayout {
    private final Context context;

    private LinearLayout layoutContainer;
    private CheckBox checkBox;
    private AppCompatTextView labelView;

    private HostEditModel hostEditModel;

    public BackspaceTypeEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BackspaceTypeEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public BackspaceTypeEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.backspace_type_editor_item_layout, this);

        layoutContainer = (LinearLayout) rootView.findViewById(R.id.backspace_type_layout);
        checkBox = (CheckBox) rootView.findViewById(R.id.backspace_type_value);
        labelView = (AppCompatTextView) rootView.findViewById(R.id.backspace_type_label);

        // Changes from the user and from code both come back to setBackspaceType; the loop stops
        // because setChecked raises no event when the state does not change.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(buttonView, isChecked));
        // A tap on the row only flips the checkbox; the model is then updated through the checked
        // listener.
        layoutContainer.setOnClickListener(getLayoutClickListener());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
        layoutContainer.setEnabled(enabled);
        labelView.setEnabled(enabled);
    }

    public void setHostEditModel(HostEditModel hostEditModel) {
        this.hostEditModel = hostEditModel;
    }

    private void toggleCheckBox(View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    private void onCheckChanged(CompoundButton view, boolean isChecked) {
        setBackspaceType(isChecked);
    }

    private View.OnClickListener getLayoutClickListener() {
        return view -> toggleCheckBox(view);
    }

    public void setBackspaceType(Boolean value) {
        // Null shows as unchecked but is stored as null. If the box was checked, setChecked(false)
        // first writes false through the listener, and the next line then stores null.
        checkBox.setChecked(value != null && value);
        hostEditModel.backspaceType = value;
    }
}
