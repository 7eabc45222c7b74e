/*
 * Static helpers for connection history: a confirm dialog that deletes one recent connection, an
 * equality check between stored connections, conversion of stored models to UsedHost, and a Bundle
 * of display strings for a related-history item. Deletion depends on login. A logged-in user's
 * cache entry gets status 2 and is moved into the last-connection table, while a logged-out user's
 * local row is removed. Both paths then pop the fragment's back stack.
 */
package app.connection;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.adapters.LastConnectionCacheDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LastConnectionDBAdapter;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.ActiveConnection;

import alerts.AlertDialogBuilder;
import app.di.ServiceLocator;
import app.ui.DateTimeHelper;
import app.dialogs.DialogFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class HistoryUtils {

    /**
     * Both dialog buttons share one listener; only the positive button changes data.
     */
    public static void showRemoveConfirmation(final Fragment fragment, final UsedHost host) {
        AlertDialogBuilder builder = new AlertDialogBuilder(fragment.getContext());
        DialogFactory dialogFactory = new DialogFactory(builder);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    LastConnectionDBAdapter adapter =
                            ServiceLocator.getInstance().getLastConnectionDbAdapter();
                    LastConnectionCacheDBAdapter cacheAdapter =
                            ServiceLocator.getInstance().getLastConnectionCacheDbAdapter();
                    LastConnectionDbModel lastConnectionDbModel =
                            adapter.getItemByLocalId(host.getId());
                    // When logged in, the row found by local id is replaced by the cache row found
                    // by remote id. That row is re-added to the main table with status 2 and then
                    // removed from the cache by its server id.
                    if (TermiusStorage.getInstance().isLoggedIn())  {
                        lastConnectionDbModel =
                                cacheAdapter.getItemByRemoteId(host.getRemoteId());
                        lastConnectionDbModel.setStatus(2);
                        ServiceLocator.getInstance().getLastConnectionDbAdapter()
                                .add(lastConnectionDbModel);
                        cacheAdapter.removeItemByRemoteId(lastConnectionDbModel.getIdOnServer());
                    } else {
                        adapter.removeItemByLocalId(lastConnectionDbModel.getId());
                    }
                    // Closes the calling fragment once the deletion is done.
                    fragment.getFragmentManager().popBackStack();
                }
                dialog.cancel();
                dialog.dismiss();
            }
        };
        // The dialog names the alias, or the host address when the alias is empty.
        String infoAlias = host.getAlias();
        infoAlias = infoAlias.isEmpty() ? host.getHost() : infoAlias;
        dialogFactory.deleteRecentConnectionDialog(infoAlias)
                .setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create()
                .show();
    }

    /**
     * Two entries match when title, user name and host are equal, with null treated as equal to
     * null, and the ports match. When the first port is null, the result is true only when the
     * second port is also null.
     */
    public static boolean isSameConnection(
            LastConnectionDbModel lastConnectionDbModel,
            LastConnectionDbModel connectionDbModel
    ) {

        if (!TextUtils.equals(lastConnectionDbModel.getTitle(), connectionDbModel.getTitle()))
            return false;

        if (!TextUtils.equals(lastConnectionDbModel.getUserName(),
                connectionDbModel.getUserName()))
            return false;

        if (!TextUtils.equals(lastConnectionDbModel.getHost(), connectionDbModel.getHost()))
            return false;

        // Example: ports 22 and 22 match, 22 and null do not, and null and null do.
        if (lastConnectionDbModel.getPort() != null)
            return lastConnectionDbModel.getPort().equals(connectionDbModel.getPort());
        return connectionDbModel.getPort() == null;
    }

    /**
     * Keeps the input order with one UsedHost per model; an empty input gives an empty list.
     */
    public static List<UsedHost> toUsedHosts(List<LastConnectionDbModel> connectionDbModels) {
        List<UsedHost> hosts = new ArrayList<>();
        for (LastConnectionDbModel model : connectionDbModels) {
            hosts.add(new UsedHost(model));
        }
        return hosts;
    }

    /**
     * Fills relative_date, history_time (time of day in the device's format) and
     * history_item_title, which puts the alias or host, the time and the relative label into the
     * related-title string.
     */
    public static Bundle createRelatedArgs(Context context, ActiveConnection connection) {
        Bundle extras = new Bundle();

        Date date = DateTimeHelper.parseDisplayDate(connection.getCreatedAt());
        CharSequence relativeDate = DateTimeHelper.getRelativeTimeLabel(date.getTime());
        extras.putString("relative_date", relativeDate.toString());
        String historyTime = DateUtils.formatDateTime(context, date.getTime(),
                DateUtils.FORMAT_SHOW_TIME);
        extras.putString("history_time",  historyTime);

        String host = connection.getAlias();
        // Covers a null alias as well as an empty one.
        if (TextUtils.isEmpty(host)) {
            host = connection.getHost();
        }

        extras.putCharSequence("history_item_title", String.format(context.getString(R.string.history_item_title_related),
                host, historyTime, relativeDate));

        return extras;
    }
}
