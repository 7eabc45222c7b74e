/*
 * Loads history items not marked deleted off the main thread, converts them to UsedHost objects
 * and sorts them newest first by their createdAt values.
 */
package app.connection;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.server.auditor.ssh.client.models.UsedHost;

import app.di.ServiceLocator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HostListProvider extends AsyncTaskLoader {

    public HostListProvider(Context context) {
        super(context);
    }

    @Override
    public List loadInBackground() {
        List<UsedHost> hosts = HistoryUtils.toUsedHosts(ServiceLocator.getInstance().getHistoryApiAdapter().getItemListWhichNotDeleted());
        // The comparison is on createdAt as text, with o2 before o1 for descending order, so it
        // follows time order only when those strings sort the way their dates do.
        Collections.sort(hosts, new Comparator<UsedHost>() {
            @Override
            public int compare(UsedHost o1, UsedHost o2) {
                // newest first
                return String.valueOf(o2.getCreatedAt()).compareTo(o1.getCreatedAt());
            }
        });
        return hosts;
    }
}
