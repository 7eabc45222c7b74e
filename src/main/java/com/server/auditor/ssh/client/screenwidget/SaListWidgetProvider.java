/*
 * Builds and refreshes the home-screen connection widget. For each widget id, updateWidget picks a
 * layout from the stored theme id and binds the list to SaListRemoteViewsService. It then sets the
 * empty-view text and the click intents into SshNavigationDrawerActivity, pushes the views, and
 * asks the list to reload its rows. onUpdate registers this provider once per process on the
 * application context, so later "action_send_connections" broadcasts reach onReceive, which
 * refreshes every widget instance of this provider. The static registration flag is the only state
 * shared between calls.
 */
package com.server.auditor.ssh.client.screenwidget;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

public class SaListWidgetProvider extends AppWidgetProvider {

    /**
     * Static so it outlives any single provider instance; set on the first onUpdate and never
     * reset, so registration happens at most once per process.
     */
    private static boolean sReceiverRegistered = false;

    /**
     * Points the list at SaListRemoteViewsService for this widget id, and shows tvEmptyView
     * whenever the adapter yields no rows.
     */
    private void bindRemoteAdapter(RemoteViews views, Context context, int appWidgetId) {
        Intent intent = new Intent(context, SaListRemoteViewsService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Storing the intent's own URI form as its data makes intents for different widget ids
        // compare unequal; without it the system treats them as one intent and may share one
        // factory across all widgets.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(appWidgetId, R.id.lvList, intent);
        views.setEmptyView(R.id.lvList, R.id.tvEmptyView);
    }

    /**
     * One PendingIntent acts as both the template for list rows and the header's click, so row
     * clicks and header clicks open the same activity with the same action.
     */
    private void bindClickIntents(RemoteViews views, Context context) {
        Intent intent = new Intent(context, SshNavigationDrawerActivity.class);
        intent.setAction("action_on_click");
        int flags = 0;
        // Rows fill their own extras into the template, which requires a mutable PendingIntent
        // from Android 12 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_MUTABLE;
        }

        ActivityOptions options = ActivityOptions.makeBasic();
        // From Android 14 on, a PendingIntent may start an activity from the background only if
        // its creator opts in through these options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            options.setPendingIntentBackgroundActivityStartMode(
                    ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
            );
        }

        // Request code 0 is shared with the other intents here, but their actions differ, so each
        // PendingIntent stays distinct.
        PendingIntent pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            flags,
            options.toBundle());
        views.setPendingIntentTemplate(R.id.lvList, pendingIntent);
        views.setOnClickPendingIntent(R.id.llWidgetHeader, pendingIntent);
    }

    /**
     * Quick connect needs no fill-in extras, so its PendingIntent can be immutable on Android 12
     * and later.
     */
    private void bindQuickConnectClick(RemoteViews views, Context context) {
        Intent intent = new Intent(context, SshNavigationDrawerActivity.class);
        intent.setAction("action_open_quick_connect");
        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }

        ActivityOptions options = ActivityOptions.makeBasic();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            options.setPendingIntentBackgroundActivityStartMode(
                    ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
            );
        }
        views.setOnClickPendingIntent(
                R.id.ImageViewQuickConnect,
                PendingIntent.getActivity(
            context,
            0,
            intent,
            flags,
            options.toBundle()));
    }

    /**
     * Rebuilds the full view tree for one widget id on every call, so nothing carries over from an
     * earlier update.
     */
    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId){
        // A missing preference counts as false, which leads to the locked branch below.
        boolean isWidgetEnabled = TermiusStorage.getInstance().getPreferences().getBoolean("is_widget_enabled", false);
        RemoteViews views;
        // Theme id 0 selects the white layout, 1 the dark one, and any other value the default
        // layout.
        switch (TermiusStorage.getInstance().getThemeId()) {
            case 0: {
                views = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_white);
                break;
            }
            case 1: {
                views = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_dark);
                break;
            }
            default: {
                views = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget);
            }
        }
        // The adapter is bound before the text and clicks are set, but all of it reaches the
        // widget together in updateAppWidget.
        bindRemoteAdapter(views, context, appWidgetId);

        // When locked, the empty view shows the lock text and opens the learn-more screen on tap
        // instead of showing the plain empty text.
        if (!isWidgetEnabled) {
            views.setTextViewText(R.id.tvEmptyView, context.getString(R.string.lock_widget_list_text));
            Intent intent = new Intent(context, SshNavigationDrawerActivity.class);
            intent.setAction("action_learn_more_pro");

            int flags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = PendingIntent.FLAG_MUTABLE;
            }

            ActivityOptions options = ActivityOptions.makeBasic();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                options.setPendingIntentBackgroundActivityStartMode(
                        ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
                );
            }

            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    flags,
                    options.toBundle()
            );
            views.setOnClickPendingIntent(R.id.tvEmptyView, pendingIntent);
        } else {
            views.setTextViewText(R.id.tvEmptyView, context.getString(R.string.empty_widget_list));
        }

        bindClickIntents(views, context);
        bindQuickConnectClick(views, context);
        // updateAppWidget pushes the new layout; notifyAppWidgetViewDataChanged then makes the
        // list reload its rows, so new connections appear even when the layout is unchanged.
        appWidgetManager.updateAppWidget(appWidgetId, views);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.lvList);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches the standard widget broadcasts, such as update, to onUpdate
        // and the other callbacks.
        super.onReceive(context, intent);
        // Only the in-app refresh action is handled here, and it refreshes every placed widget of
        // this provider, not just ids named in the intent.
        if (intent.getAction().equals("action_send_connections")) {
            ComponentName provider = new ComponentName(context, SaListWidgetProvider.class);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(provider);
            for (int id: appWidgetIds) {
                // A fresh AppWidgetManager is fetched each time, though the one from above would
                // serve equally.
                updateWidget(context, AppWidgetManager.getInstance(context), id);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        IntentFilter filter = new IntentFilter();
        // The filter also lists the standard widget update action alongside the in-app refresh
        // action.
        filter.addAction("android.appwidget.action.APPWIDGET_UPDATE");
        filter.addAction("action_send_connections");

        // Registers this provider on the application context so in-app "action_send_connections"
        // broadcasts reach it. It is registered only once per process.
        if (!sReceiverRegistered) {
            sReceiverRegistered = true;
            ContextCompat.registerReceiver(
                    TermiusApplication.getAppContext(),
                    this,
                    filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
            );
        }

        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

}
