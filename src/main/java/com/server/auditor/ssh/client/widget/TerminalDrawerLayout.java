/*
 * Drawer layout that, once inflated, sets DrawerLayout's private minimum drawer margin to zero by
 * reflection and locks the drawer closed. Users then cannot swipe it open, and only code can open
 * it.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Field;

import logging.ErrorLogger;

public class TerminalDrawerLayout extends DrawerLayout {
    public static final String DRAWER_LAYOUT_MARGIN_FIELD = "mMinDrawerMargin";

    public TerminalDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TerminalDrawerLayout(Context context) {
        super(context);
    }

    public TerminalDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        try {
            // If the lookup or the write fails, the error is logged and inflation continues with
            // the base margin.
            Field field = this.getClass().getSuperclass().getDeclaredField(DRAWER_LAYOUT_MARGIN_FIELD);
            field.setAccessible(true);
            field.set(this, 0);
        } catch (Throwable t) {
            ErrorLogger.INSTANCE.logException(t);
        }
        setDrawerLockMode(LOCK_MODE_LOCKED_CLOSED);
        super.onFinishInflate();
    }
}
