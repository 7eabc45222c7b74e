package app.groups;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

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
}
