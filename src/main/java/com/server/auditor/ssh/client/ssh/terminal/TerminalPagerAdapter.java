package com.server.auditor.ssh.client.ssh.terminal;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.server.auditor.ssh.client.models.connections.Connection;
import com.valmenex.termius.libtermius.wrappers.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the terminal screen: one terminal fragment per open terminal session, in the order
 * of the session ids; the page title is the connection's alias, or its host when it has none.
 */
public class TerminalPagerAdapter extends FragmentPagerAdapter {

    private final List<Integer> sessionIds = new ArrayList<>();
    private final SparseArray<TerminalFragment> fragments = new SparseArray<>();

    public TerminalPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        sessionIds.addAll(SessionManager.getInstance().getTerminalSessionIds());
    }

    /**
     * Takes the open sessions again (a session was opened or closed).
     */
    public void refresh() {
        sessionIds.clear();
        sessionIds.addAll(SessionManager.getInstance().getTerminalSessionIds());
        notifyDataSetChanged();
    }

    /**
     * The page of the session, or -1 when the session is not open.
     */
    public int getPosition(int sessionId) {
        return sessionIds.indexOf(sessionId);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        TerminalFragment fragment = new TerminalFragment();
        Bundle args = new Bundle();
        args.putInt(TerminalFragment.ARG_SESSION_ID, sessionIds.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pages are kept by session id, so a page keeps its fragment when another session closes.
     */
    @Override
    public long getItemId(int position) {
        return sessionIds.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int position = sessionIds.indexOf(((TerminalFragment) object).getSessionId());
        return position < 0 ? POSITION_NONE : position;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TerminalFragment fragment = (TerminalFragment) super.instantiateItem(container, position);
        fragments.put(sessionIds.get(position), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragments.remove(((TerminalFragment) object).getSessionId());
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return sessionIds.size();
    }

    /**
     * The fragment shown on the page, or null while the page has none.
     */
    public TerminalFragment getTerminalFragment(int position) {
        if (position < 0 || position >= sessionIds.size()) {
            return null;
        }
        return fragments.get(sessionIds.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Connection connection = SessionManager.getInstance().getActiveConnection(sessionIds.get(position));
        if (connection == null) {
            return "";
        }
        return TextUtils.isEmpty(connection.getAlias()) ? connection.getHost() : connection.getAlias();
    }
}
