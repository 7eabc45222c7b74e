package encryption

import app.di.KeyValueRepository

/**
 * The encryption schema the account's vault is stored with on this device ("v5" once moved to the
 * new encryption), under the key TermiusStorage.isNewCryptoMigrated reads. The move's last screen
 * stores it (setVersion); signing out removes it.
 */
class EncryptionSchemaVersionRepository(private val preferences: KeyValueRepository) {

    fun getVersion(): String? = preferences.getString(KEY, null)

    fun setVersion(version: String) {
        preferences.edit().putString(KEY, version).apply()
    }

    companion object {
        const val KEY = "encryption_schema_version"
    }
}
