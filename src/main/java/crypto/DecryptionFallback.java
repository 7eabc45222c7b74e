package crypto;

/** What a {@link DecryptableField} holds when it can't be decrypted: null, or the text as received. */
public enum DecryptionFallback {
    NULL,
    UNCHANGED
}
