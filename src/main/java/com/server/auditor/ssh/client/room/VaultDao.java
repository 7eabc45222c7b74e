/*
 * Lists the read and write operations on stored vault rows; each method follows the Kotlin
 * coroutine convention of taking a Continuation and returning Object, which is either the result
 * or a suspension marker.
 */
package com.server.auditor.ssh.client.room;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface VaultDao {

    Object getAllVaults(Continuation<? super List<VaultEntity>> continuation);

    Object getVaultByRemoteId(long remoteId, Continuation<? super VaultEntity> continuation);

    Object getCheckedVaults(Continuation<? super List<VaultEntity>> continuation);

    /**
     * Unlike the other lookups, this takes a boxed Long, so callers may pass null.
     */
    Object findVaultById(Long id, Continuation<? super VaultEntity> continuation);

    Object findVaultByLocalId(long localId, Continuation<? super VaultEntity> continuation);

    Object insertVault(VaultEntity vault, Continuation<? super Unit> continuation);

    Object deleteVaultById(long id, Continuation<? super Unit> continuation);

    Object updateVault(VaultEntity vault, Continuation<? super Unit> continuation);

    Object upsertVault(VaultEntity vault, Continuation<? super Unit> continuation);

    Object deleteAllVaults(Continuation<? super Unit> continuation);

    Object getDefaultVault(Continuation<? super VaultEntity> continuation);
}
