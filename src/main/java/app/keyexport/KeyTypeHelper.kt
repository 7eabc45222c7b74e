package app.keyexport

import app.keys.KeyType
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey

/**
 * Maps a key's stored type name and the native library's key type codes (SshKey.KEY_TYPE_*) to
 * the keychain's KeyType, and names a key's format for the editor.
 */
class KeyTypeHelper {

    private val keyTypes = listOf(
        KeyType.RsaKeyType, KeyType.DsaKeyType, KeyType.EcdsaKeyType, KeyType.Ed25519KeyType,
        KeyType.SecurityKeyType, KeyType.CertificateKeyType
    )

    /** The type stored under this name (as KeyType.typeName, any case); UnknownKeyType for others. */
    fun getKeyTypeByDisplayName(name: String): KeyType =
        keyTypes.firstOrNull { it.typeName.equals(name, ignoreCase = true) } ?: KeyType.UnknownKeyType

    /** Security keys (sk-ecdsa, sk-ssh-ed25519) are one kind here. */
    fun getKeyTypeFromCode(code: Int): KeyType = when (code) {
        SshKey.KEY_TYPE_RSA -> KeyType.RsaKeyType
        SshKey.KEY_TYPE_DSA -> KeyType.DsaKeyType
        SshKey.KEY_TYPE_ECDSA -> KeyType.EcdsaKeyType
        SshKey.KEY_TYPE_ED25519 -> KeyType.Ed25519KeyType
        SshKey.KEY_TYPE_SK_EC, SshKey.KEY_TYPE_SK_ED -> KeyType.SecurityKeyType
        else -> KeyType.UnknownKeyType
    }

    /**
     * The stored type name when the key has one (a name no type has, as the editor's "Unknown
     * format" before a key is read, is none); otherwise the name of the type read from the
     * private key ("Unknown" for no key or one that can't be read).
     */
    fun getKeyFormatName(keyName: String?, privateKey: String): String {
        if (!keyName.isNullOrEmpty() && getKeyTypeByDisplayName(keyName) != KeyType.UnknownKeyType) {
            return keyName
        }
        if (privateKey.isEmpty()) {
            return KeyType.UnknownKeyType.typeName
        }
        return getKeyTypeFromCode(Keygen.getKeyTypeFromPrivateKey(privateKey)).typeName
    }
}
