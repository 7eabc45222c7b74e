/*
 * Inflates the same chaining-hosts item layout as ChainingHostsEditorLayout into itself and adds
 * no behaviour of its own.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

public final class ChainingHostsForGroupEditorLayout extends ConstraintLayout {

    public ChainingHostsForGroupEditorLayout(Context context) {
        // The shorter constructors pass null attributes and a zero default style on to the
        // three-argument one.
        this(context, null);
    }

    public ChainingHostsForGroupEditorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChainingHostsForGroupEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.chaining_hosts_editor_item_layout, this);
    }
}
