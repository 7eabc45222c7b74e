/*
 * Builds display text for a connection from its protocol, user names and tags: a comma-joined
 * summary, a list of tag strings, and that list joined into a spannable with search matches
 * highlighted. The constructor loads every non-deleted tag-host link once, and getTagModels scans
 * that snapshot for rows whose host id matches the given connection, resolving each row to a tag
 * model through the tag adapter. Both text builders add a protocol label first, then the SSH user
 * and the telnet identity username when present, then tag titles. getHighlightedTags reuses
 * getConnectionTags. Links created after construction are not seen until a new formatter is made.
 */
package app.sync;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.connections.icons.ConnectionIcons;
import app.di.ServiceLocator;
import app.ui.ColorSpanHelper;

public class ConnectionTagFormatter {

    /**
     * Filled once in the constructor and only read afterwards; getTagModels walks the whole list
     * on every call, so cost grows with the total number of links, not the connection's own.
     */
    private final List<TagHostDBModel> tagHostModels = new ArrayList<>();
    private HostsDBAdapter hostsDBAdapter = ServiceLocator.getInstance().getHostsDbAdapter();

    public ConnectionTagFormatter() {
        tagHostModels.addAll(
                ServiceLocator.getInstance().getTagHostDbAdapter().getItemListWhichNotDeleted()
        );
    }

    /**
     * Links whose tag id no longer resolves are skipped. The HashSet collapses duplicate tags
     * according to TagDBModel's equals and hashCode. Sorting and then reversing gives descending
     * order under TagDBModel's natural ordering, so the set's iteration order never reaches the
     * result. Returns an empty list when nothing matches.
     */
    private ArrayList<TagDBModel> getTagModels(Connection connection) {
        Set<TagDBModel> tagModels = new HashSet<>();

        for (TagHostDBModel model : tagHostModels) {
            if (connection.getId() == model.getHostId()) {
                TagDBModel tagModel = ServiceLocator.getInstance().getTagDbAdapter().getItemByLocalId(model.getTagId());

                if (tagModel != null) {
                    tagModels.add(tagModel);
                }
            }
        }

        ArrayList<TagDBModel> tags = new ArrayList<>(tagModels);
        Collections.sort(tags);
        Collections.reverse(tags);
        return tags;
    }
    public String getConnectionSummary(Connection connection) {
        // With a null application context the protocol label is skipped, but the user, identity
        // and tag entries are still added.
        Context context = TermiusApplication.getAppContext();
        List<String> elements = new ArrayList<>();

        if (context != null) {
            // local falls through to share the telnet and serial branch; the switch has no
            // default, so any other type adds no label here.
            switch (connection.getType()) {
                case ssh:
                    // With mosh enabled, the localized mosh label replaces the type name instead
                    // of being added beside it.
                    if (!connection.getSafeSshProperties().isUseMosh()) {
                        elements.add(connection.getType().toString());
                    } else {
                        elements.add(context.getString(R.string.mosh_tag));
                    }

                    break;
                case local:

                case telnet:
                case serial:
                    elements.add(connection.getType().toString());
                    break;
            }
        }

        // Both the SSH user and the telnet identity username can be added, so a connection that
        // has both shows two user entries.
        if (!TextUtils.isEmpty(connection.getSafeSshProperties().getUser())) {
            elements.add(connection.getSafeSshProperties().getUser());
        }

        if (connection.getTelnetProperties() != null &&
                connection.getTelnetProperties().getIdentity() != null &&
                !TextUtils.isEmpty(connection.getTelnetProperties().getIdentity().getUsername())) {
            elements.add(connection.getTelnetProperties().getIdentity().getUsername());
        }

        // Tags here come from the stored host, not the connection itself, and only when a host id
        // is set; a missing host row adds no tags.
        if (connection.getHostId() != null) {
            Host host = ServiceLocator.getInstance().getHostDBRepository().loadHost(connection.getHostId());

            if (host != null) {
                ArrayList<TagDBModel> tagModels = getTagModels(host);
                for (TagDBModel tagModel : tagModels) {
                    elements.add(tagModel.getTitle());
                }
            }
        }

        StringBuilder stringBuilder = new StringBuilder();

        // The separator goes only between elements. For example, ["ssh", "root"] becomes "ssh,
        // root", one element gets no comma, and an empty list gives "".
        for (int i = 0; i < elements.size(); i++) {
            stringBuilder.append(elements.get(i));

            if (i < elements.size() - 1) {
                stringBuilder.append(", ");
            }
        }
        return stringBuilder.toString();
    }
    /**
     * Differs from the summary: protocol labels are lowercased, both_ssh_telnet yields two labels
     * (ssh or mosh, then telnet), serial yields none, the OS model type is added unless it is
     * none, and tags come from the connection rather than its host. User names and tag titles keep
     * their case.
     */
    public List<String> getConnectionTags(Connection connection) {
        List<String> mainScreenTags = new ArrayList<>();

        Context context = TermiusApplication.getAppContext();
        if (context != null) {
            switch (connection.getType()) {
                case ssh:
                    if (!connection.getSafeSshProperties().isUseMosh()) {
                        mainScreenTags.add(connection.getType().toString().toLowerCase());
                    } else {
                        mainScreenTags.add(context.getString(R.string.mosh_tag).toLowerCase());
                    }
                    break;
                case telnet:
                    mainScreenTags.add(connection.getType().toString().toLowerCase());
                    break;
                case local:
                    mainScreenTags.add(connection.getType().toString().toLowerCase());
                    break;
                case both_ssh_telnet:
                    if (!connection.getSafeSshProperties().isUseMosh()) {
                        mainScreenTags.add(context.getString(R.string.ssh_tag).toLowerCase());
                    } else {
                        mainScreenTags.add(context.getString(R.string.mosh_tag).toLowerCase());
                    }
                    mainScreenTags.add(context.getString(R.string.telnet_tag).toLowerCase());
                    break;
            }
        }

        if (!TextUtils.isEmpty(connection.getSafeSshProperties().getUser())) {
            mainScreenTags.add(connection.getSafeSshProperties().getUser());
        }

        if (connection.getTelnetProperties() != null &&
                connection.getTelnetProperties().getIdentity() != null &&
                !TextUtils.isEmpty(connection.getTelnetProperties().getIdentity().getUsername())) {
            mainScreenTags.add(connection.getTelnetProperties().getIdentity().getUsername());
        }

        if (connection.getOsModelType() != ConnectionIcons.OsModelType.none) {
            mainScreenTags.add(connection.getOsModelType().toString().toLowerCase());
        }

        ArrayList<TagDBModel> tagModels = getTagModels(connection);

        for (TagDBModel tagModel : tagModels) {
            mainScreenTags.add(tagModel.getTitle());
        }

        return mainScreenTags;
    }
    /**
     * A null searchBy returns the plain joined text. Calling with no search arguments passes an
     * empty array rather than null, so highlightMatches still runs.
     */
    public SpannableStringBuilder getHighlightedTags(Connection connection, String... searchBy) {
        SpannableStringBuilder tagsSpannableStringBuilder = new SpannableStringBuilder();
        List<String> connectionTags = getConnectionTags(connection);

        for (int i = 0; i < connectionTags.size(); i++) {
            tagsSpannableStringBuilder.append(connectionTags.get(i));

            if (i < connectionTags.size() - 1) {
                tagsSpannableStringBuilder.append(", ");
            }
        }

        if (searchBy != null) {
            return ColorSpanHelper.highlightMatches(searchBy, tagsSpannableStringBuilder);
        } else {
            return tagsSpannableStringBuilder;
        }
    }
}
