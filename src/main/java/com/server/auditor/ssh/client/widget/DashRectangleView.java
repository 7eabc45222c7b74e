package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dashed frame drawn around a list row while its item is in progress.
 */
public class DashRectangleView extends View {

    public DashRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
