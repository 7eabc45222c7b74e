package listitems;

import app.groups.ListItem;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A bucket row of the container lists; view type 8, the one type ContainerAdapter creates. Holds
 * the bucket it shows.
 */
public final class KeyItem extends ListItem {
    private HostBucketWrapper bucket;

    public KeyItem() {
        super(8, (DefaultConstructorMarker) null);
    }

    public KeyItem(HostBucketWrapper bucket) {
        this();
        this.bucket = bucket;
    }

    public HostBucketWrapper getBucket() {
        return bucket;
    }
}
