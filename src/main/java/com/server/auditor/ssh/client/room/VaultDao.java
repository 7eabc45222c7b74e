package com.server.auditor.ssh.client.room;

import kotlin.coroutines.Continuation;

public interface VaultDao {

    Object getAllVaults(Continuation continuation);

    Object getVaultByRemoteId(long remoteId, Continuation continuation);

    Object getCheckedVaults(Continuation continuation);

    Object findVaultById(Long id, Continuation continuation);

    Object insertVault(VaultEntity vault, Continuation continuation);

    Object deleteVaultById(long id, Continuation continuation);

    Object updateVault(VaultEntity vault, Continuation continuation);

    Object upsertVault(VaultEntity vault, Continuation continuation);

    Object deleteAllVaults(Continuation continuation);

    Object getDefaultVault(Continuation continuation);
}
