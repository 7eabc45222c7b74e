/*
 * Rebuilds the tag links of one host from a given tag list. Every existing link of the host is
 * flagged first. Each tag in the list is then posted if it has no local id yet, and its link to
 * the host is restored, re-put or newly posted. Links to tags missing from the list keep the flag.
 * The tag and link adapters are fetched from the service locator on each call.
 */
package app.sync;

import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;

import app.di.ServiceLocator;
import logging.ErrorLogger;

import java.util.List;

public abstract class HostTagSaver {

    public static void saveTags(final long hostId, final List<TagDBModel> tagList) {
        // A host id of -1 returns before any adapter is fetched, so none of the host's links get
        // flagged.
        if (hostId == -1L) {
            return;
        }
        final ApiAdapterAbstract<TagDBModel> tagApiAdapter = ServiceLocator.getInstance().getTagApiAdapter();
        final TagHostDBAdapter tagHostDBAdapter = ServiceLocator.getInstance().getTagHostDbAdapter();
        final ApiAdapterAbstract<TagHostDBModel> tagHostApiAdapter = ServiceLocator.getInstance().getTagHostApiAdapter();

        // mark every existing tag link of the host as deleted; links still in the list get restored below
        tagHostDBAdapter.setStatus(String.format("%s=%s", "host_id", hostId), 2);
        if (tagList != null) {
            for (final TagDBModel tag : tagList) {
                // A tag with a local id of 0 or less is posted first so that the link lookup and
                // the new link use a real tag id. The returned id is written back into the
                // caller's tag object.
                if (tag.getIdInDatabase() <= 0L) {
                    long tagId = tagApiAdapter.postItem(tag);
                    tag.setIdInDatabase(tagId);
                }
                TagHostDBModel existsTagHostModel = tagHostDBAdapter.getItem(String.format("%s=%s AND %s=%s",
                        "host_id", hostId, "tag_id", tag.getIdInDatabase()));
                if (existsTagHostModel != null) {
                    // A link known to the server is revived in place by resetting its status to 0
                    // and editing it by local id, which is cast to int. A link without a server id
                    // goes through putItem instead.
                    if (existsTagHostModel.getIdOnServer() > 0L) {
                        existsTagHostModel.setStatus(0);
                        tagHostDBAdapter.editByLocalId((int) existsTagHostModel.getIdInDatabase(), existsTagHostModel);
                    } else {
                        tagHostApiAdapter.putItem(existsTagHostModel);
                    }
                } else {
                    tagHostApiAdapter.postItem(new TagHostDBModel(tag.getIdInDatabase(), hostId));
                }
            }
        } else {
            // Here the flagging above has already run, so a null list leaves every link of the
            // host flagged. The error is logged, not thrown.
            final IllegalArgumentException error =
                    new IllegalArgumentException("Save tag to database got null tagList");
            ErrorLogger.INSTANCE.logException(error);
        }
    }
}
