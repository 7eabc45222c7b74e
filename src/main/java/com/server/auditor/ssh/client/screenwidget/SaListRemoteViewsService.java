/*
 * Hands the widget's list a fresh WidgetRemoteViewsFactory on the application context each time
 * the system asks for one; the field keeps only the latest.
 */
package com.server.auditor.ssh.client.screenwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import widget.WidgetRemoteViewsFactory;

public class SaListRemoteViewsService extends RemoteViewsService {

    private WidgetRemoteViewsFactory factory;

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        factory = new WidgetRemoteViewsFactory(getApplicationContext());
        return factory;
    }

}
