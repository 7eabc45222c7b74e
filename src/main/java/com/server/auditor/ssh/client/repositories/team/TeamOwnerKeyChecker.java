/*
 * Checks a team owner public key string supplied by the caller against the DER bytes held in
 * TermiusStorage, reporting problems only through ErrorLogger. verifyTeamOwnerPublicKey reads the
 * stored bytes, encodes them with EncryptionKeyManager.CODEC, passes the result through
 * StringsKt.Q0 and compares it with the given string. Nothing is returned or thrown, so a missing
 * or mismatched key leaves no trace but the log entry.
 */
package com.server.auditor.ssh.client.repositories.team;

import com.server.auditor.ssh.client.app.TermiusStorage;

import crypto.MemberCryptoSession;
import app.crypto.EncryptionKeyManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import logging.ErrorLogger;
import app.di.KeyValueRepository;

public final class TeamOwnerKeyChecker {

    public static final Companion Companion = new Companion(null);

    private final TermiusStorage termiusStorage;
    private final KeyValueRepository sharedPreferences;
    private final MemberCryptoSession.Factory cryptoSystemForMemberFactory;

    public TeamOwnerKeyChecker(TermiusStorage termiusStorage, KeyValueRepository sharedPreferences, MemberCryptoSession.Factory cryptoSystemForMemberFactory) {
        this.termiusStorage = termiusStorage;
        this.sharedPreferences = sharedPreferences;
        this.cryptoSystemForMemberFactory = cryptoSystemForMemberFactory;
    }

    public TeamOwnerKeyChecker() {
        // Default wiring takes both the storage and its insensitive key-value repository from the
        // TermiusStorage singleton.
        this(TermiusStorage.getInstance(), TermiusStorage.getInstance().getInsensitiveKeyValueRepository(), new MemberCryptoSession.Factory());
    }

    public final void verifyTeamOwnerPublicKey(String publicKeyFromServer) {
        byte[] publicKeyDer = termiusStorage.getPublicTeamOwnerKey();
        if (publicKeyDer == null) {
            ErrorLogger.INSTANCE.logError("Public Team Owner key does not exist in storage");
            return;
        }
        String publicKeyFromDataBase = EncryptionKeyManager.CODEC.encode(publicKeyDer);
        // publicKeyFromServer must not be null, since equals is called on it; the comparison is
        // exact and case-sensitive.
        if (!publicKeyFromServer.equals(StringsKt.Q0(publicKeyFromDataBase).toString())) {
            ErrorLogger.INSTANCE.logError("Public Team Owner key is not correct");
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
