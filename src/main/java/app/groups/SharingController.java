package app.groups;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;

import app.di.ServiceLocator;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the groups whose sharing has to be brought up to date (a shared identity, config or
 * proxy of theirs changed), each once, with whether the group's hosts go with it.
 */
public class SharingController {

    private final Map<Long, Boolean> pendingGroups = new LinkedHashMap<>();

    /** Adds the group once; asking for its hosts once keeps them asked for. */
    public void addItem(GroupDBModel group, boolean withHosts) {
        Boolean known = pendingGroups.get(group.getIdInDatabase());
        pendingGroups.put(group.getIdInDatabase(), withHosts || (known != null && known));
    }

    /**
     * Brings the collected groups' sharing up to date: each is marked again for upload, with its
     * hosts when they were asked for.
     */
    public void share() {
        ServiceLocator locator = ServiceLocator.getInstance();
        for (Map.Entry<Long, Boolean> entry : pendingGroups.entrySet()) {
            locator.getGroupApiAdapter().putItem(locator.getGroupDbAdapter().getItemByLocalId(entry.getKey()));
            if (entry.getValue()) {
                for (HostDBModel host : locator.getHostsDbAdapter().getItemListWhichNotDeleted()) {
                    if (entry.getKey().equals(host.getGroupId())) {
                        locator.getHostsApiAdapter().putItem(host);
                    }
                }
            }
        }
        pendingGroups.clear();
    }
}
