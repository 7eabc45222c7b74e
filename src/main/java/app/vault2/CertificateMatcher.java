/*
 * Predicate used with removeIf to find SSH certificates that still point at a given key id; an
 * entity that is not an SshCertificateDBModel never matches.
 */
package app.vault2;

import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CertificateMatcher extends Lambda<Boolean> implements Function1<SyncableModel, Boolean> {
    final long keyId;

    CertificateMatcher(long keyId) {
        super(1);
        this.keyId = keyId;
    }

    public final Boolean invoke(SyncableModel syncableModel) {
        Intrinsics.checkNotNullParameter(syncableModel, "it");
        // The instanceof test comes first, so the cast and key comparison run only on
        // certificates.
        return Boolean.valueOf((syncableModel instanceof SshCertificateDBModel) && ((SshCertificateDBModel) syncableModel).getKeyId() == keyId);
    }
}
