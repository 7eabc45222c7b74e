/*
 * Holds one vault key record, with value equality over originalKey, keyContent and isDefault that
 * compares the byte array by its content.
 */
package app.vault2

data class VaultKeyData(
    val originalKey: Long,
    val keyContent: ByteArray,
    val isDefault: Boolean,
    val role: String,
    val issuerPublicKeyContent: ByteArray
) {
    // role and issuerPublicKeyContent take no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VaultKeyData

        if (originalKey != other.originalKey) return false
        // contentEquals compares bytes, so two separate arrays both holding [1, 2] still count as
        // equal.
        if (!keyContent.contentEquals(other.keyContent)) return false
        if (isDefault != other.isDefault) return false

        return true
    }

    override fun hashCode(): Int {
        // Built from the same three fields as equals, so records that are equal also hash alike.
        var result = originalKey.hashCode()
        result = 31 * result + keyContent.contentHashCode()
        result = 31 * result + isDefault.hashCode()
        return result
    }
}
