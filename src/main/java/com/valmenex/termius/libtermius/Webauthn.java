/*
 * Static native security-key operations: create an SshKey from SKKeyInfo, a host challenge and key
 * options, or produce signature bytes; failures raise WebauthnException with a code.
 */
package com.valmenex.termius.libtermius;

public class Webauthn {
    public static native SshKey generateKeyOnRegistration(SKKeyInfo skKeyInfo, byte[] challengeFromHost, Keygen.IKeygenOptions iKeygenOptions) throws WebauthnException;

    public static native byte[] generateSignatureOnAuthentication(byte[] cborSearchBlob, byte[] challengeFromHost, String data, String application) throws WebauthnException;
}
