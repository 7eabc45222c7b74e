/*
 * Pager adapter over a list of SftpBrowserFragment pages, whose titles come from each fragment's
 * SFTP session. getPageTitle resolves a title only for pages 0 and 1. No session gives "Select a
 * host", a null connection gives the bucket name, and a connection with local properties gives
 * "Local". Otherwise the title is the alias, or the host if the alias is empty.
 */
package onboarding2;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.fragments.SftpBrowserFragment;

import java.util.ArrayList;
import java.util.List;

public class ConnectionTitlesAdapter extends FragmentPagerAdapter {
    private final String localText = "Local";
    private final String selectHostText = "Select a host";
    private List<SftpBrowserFragment> mFragments;

    public ConnectionTitlesAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mFragments = new ArrayList(2);
    }

    private String getConnectionTitle(Connection connection) {
        // Example: a remote connection with alias "prod" is titled "prod"; with an empty alias,
        // its host is used.
        return connection.getLocalProperties() != null ? this.localText : getHostLabel(connection);
    }

    private String getHostLabel(Connection connection) {
        if (!TextUtils.isEmpty(connection.getAlias())) {
            return connection.getAlias();
        }
        return connection.getHost();
    }

    private String resolveTitle(BaseSftpManager baseSftpManager, Connection connection) {
        return connection == null ? baseSftpManager.getBucketName() : getConnectionTitle(connection);
    }

    @Override
    public int getCount() {
        return this.mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        BaseSftpManager sftpSession;
        String str = this.selectHostText;
        // Positions past 1 keep the placeholder without reading the list.
        if ((i == 0 || i == 1) && (sftpSession = this.mFragments.get(i).getSftpSession()) != null) {
            str = resolveTitle(sftpSession, sftpSession.getSshConnection());
        }
        return str;
    }

    @Override
    public Fragment getItem(int i) {
        return this.mFragments.get(i);
    }

    /**
     * Keeps the given list itself, so later changes to it show in getCount and getItem.
     */
    public void setFragments(List<SftpBrowserFragment> list) {
        this.mFragments = list;
    }
}
