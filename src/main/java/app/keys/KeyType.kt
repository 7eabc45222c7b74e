package app.keys

/**
 * The kinds of SSH key the keychain holds; typeName is the name a key's type is stored and shown
 * under.
 */
sealed class KeyType(val typeName: String) {
    object RsaKeyType : KeyType("RSA")
    object DsaKeyType : KeyType("DSA")
    object EcdsaKeyType : KeyType("ECDSA")
    object Ed25519KeyType : KeyType("ED25519")
    object SecurityKeyType : KeyType("FIDO2")
    object CertificateKeyType : KeyType("Certificate")
    object UnknownKeyType : KeyType("Unknown")

    override fun toString(): String = typeName
}
