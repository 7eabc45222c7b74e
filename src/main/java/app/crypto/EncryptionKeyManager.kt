/*
 * Sets up and uses an account's encryption keys. It derives a password cipher, opens or creates
 * the personal key pair and personal key, and for team accounts parses, creates or pulls the team
 * key, storing results through termiusKeyStorage. setupTeamKeys and reEncryptPersonalKeys run on
 * one worker thread and report through callbacks, with the shared statusMessage naming the step
 * that failed. initializeKeys and syncTeamKey run on the caller's thread and make their network
 * calls there. The encrypt and decrypt methods at the end read the stored keys back and build a
 * short-lived crypto session per call, disposing it right after. Server calls go through
 * encryptionApiHelper, and each public entry point that makes them sets its apiKey first.
 */
package app.crypto

import android.util.Base64
import app.analytics.avo
import app.di.CryptoConfig
import app.di.ServiceLocator2
import app.keystore.KeyStoredListener
import logging.ErrorLogger
import com.valmenex.termius.libtermius.crypto.Crypto
import com.valmenex.termius.libtermius.crypto.CryptoSystem
import com.valmenex.termius.libtermius.crypto.KeyPair
import com.valmenex.termius.libtermius.crypto.Utils
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import com.server.auditor.ssh.client.synchronization.retrofit.NewEncryptedEncryptionKey
import crypto.MemberCryptoSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.Executors
import javax.crypto.SecretKey

/**
 * Each collaborator can be replaced through the constructor. The default key source asks Utils for
 * a fresh key pair or fresh key bytes on every call. Construction fails with IllegalStateException
 * when Crypto.Init() returns false, so no instance exists without an initialised crypto layer.
 */
class EncryptionKeyManager(
    val termiusKeyStorage: CryptoConfig = TermiusStorage.getInstance(),
    private val encryptionApiHelper: SyncApiClient = SyncApiClient(),
    private val encryptionKeyGen: KeyPairSource = object : KeyPairSource {
        override fun getKeyPair(): KeyPair = Utils.generateKeyPair()
        override fun getKeyBytes(): ByteArray = Utils.generateEncryptionKey()
    },
    private val cryptoSystemForMemberFactory: MemberCryptoSession.Factory = MemberCryptoSession.Factory()
) {

    // This pool has one worker thread. Coroutines launched by setupTeamKeys and
    // reEncryptPersonalKeys run on it, so their blocking steps execute one after another, though
    // they can interleave where one of them suspends in withContext.
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    // With a SupervisorJob, one failed child coroutine does not cancel the scope or later
    // launches.
    private val job = SupervisorJob()
    private val scope = CoroutineScope(dispatcher + job)

    // This is the error code of the last team-key encrypt or decrypt, with 0 meaning success. Only
    // decryptWithTeamKey and encryptWithTeamKey set it.
    private var lastError: Int = 0
    // This holds the name of the current step and is overwritten as each flow advances. On
    // failure, setupTeamKeys and reEncryptPersonalKeys put it into the ErrorCallback text.
    // initializeKeys writes it from the caller's thread, so flows running at the same time share
    // one value.
    private var statusMessage: String = "General initialization."

    init {
        if (!Crypto.Init()) {
            throw java.lang.IllegalStateException("Unable to init crypto system.")
        }
    }


    // Checks whether the account has a usable team key and returns the still-encrypted key bytes,
    // or null. It blocks the calling thread with runBlocking while fetchTeamStatus runs on the
    // background dispatcher, and any Throwable there counts as no key. Every exit writes
    // key_account_has_team_key. The flag is true only when a non-empty key passed the check of the
    // branch chosen by isSynchronized; a missing apiKey gives ApiError(404) and so false.
    fun syncTeamKey(): ByteArray? {
        val teamKeyData: ApiResult? = try {
            runBlocking { fetchTeamStatus() }
        } catch (e: Throwable) {
            null
        }

        // This reads TermiusStorage.getInstance() directly, not the injected termiusKeyStorage,
        // and isSynchronized below is read the same way.
        val edit = TermiusStorage.getInstance().getPreferences().edit()

        // Only a ValueResult holding a non-empty EncryptedEncryptionKey is checked. Every other
        // response falls through to the false flag at the end.
        if (teamKeyData is ValueResult<*>) {
            val response = teamKeyData.value as? EncryptedEncryptionKey
            if (response != null && response.encryptedKey.isNotEmpty()) {
                val verifier = termiusKeyStorage.verifier
                val nonce = termiusKeyStorage.nonce
                val encTeamKey = decodeBase64(response.encryptedKey)

                if (!TermiusStorage.getInstance().isSynchronized) {
                    // Check the team key against the issuer's public key.
                    val memberCrypto = cryptoSystemForMemberFactory.forMember(
                            decodeBase64(response.encryptedWith.publicKey), nonce, encTeamKey
                    )

                    // In this branch only the member session's setup error is checked; the key is
                    // not decrypted here.
                    if (memberCrypto.lastErrorAndDispose != 0) {
                        edit.putBoolean("key_account_has_team_key", false).apply()
                        return null
                    }

                    edit.putBoolean("key_account_has_team_key", true).apply()
                    return encTeamKey
                } else {
                    // Check the team key against the own key pair.
                    val keyPair = KeyPair(verifier, nonce)
                    val ownerCrypto = Crypto.Systems.FromKeyPair(keyPair)
                    // The decrypted bytes only confirm that the key opens. The method returns the
                    // ciphertext either way.
                    val data = ownerCrypto.decrypt(encTeamKey)
                    if (ownerCrypto.lastErrorAndDispose != 0 || data == null) {
                        edit.putBoolean("key_account_has_team_key", false).apply()
                        return null
                    }
                    edit.putBoolean("key_account_has_team_key", true).apply()
                    return encTeamKey
                }

            }
        }

        edit.putBoolean("key_account_has_team_key", false).apply()

        return null
    }

    // Fetches the team key sealed for this member and checks it against the issuer's public key
    // and the stored encryptedKey. It succeeds only for a non-empty key whose ciphertext version
    // is 4; the issuer's public key is then stored with withMac. Every other case returns false,
    // and only a 404 changes statusMessage, so other failures still report the pulling step. The
    // caller must already have set encryptionApiHelper's apiKey.
    private fun pullTeamMemberKey(): Boolean {
        statusMessage = "Pulling team member encryption key."
        val encryptedEncryptionKeyResponse = encryptionApiHelper.requestEncryptedEncryptionKey()
        if (encryptedEncryptionKeyResponse is ValueResult<*>) {
            val encryptedEncryptionKey: EncryptedEncryptionKey? = encryptedEncryptionKeyResponse.value as? EncryptedEncryptionKey
            if (encryptedEncryptionKey != null && encryptedEncryptionKey.encryptedKey.isNotEmpty()) {
                val privateKey = termiusKeyStorage.encryptedKey
                val encTeamKey = decodeBase64(encryptedEncryptionKey.encryptedKey)
                // A version other than 4 returns false without a step message of its own.
                return if (Utils.getVersionFromCiphertext(encTeamKey) == 4) {
                    val publicKey = decodeBase64(encryptedEncryptionKey.encryptedWith.publicKey)
                    val memberCrypto = cryptoSystemForMemberFactory.forMember(publicKey, privateKey, encTeamKey)
                    val error = memberCrypto.lastErrorAndDispose

                    if (error != 0) {
                        statusMessage = "Team member decryption error $error"
                        return false
                    } else {
                        avo().trackTeamMemberKeyDecrypted()
                    }

                    termiusKeyStorage.withMac(publicKey)
                    true
                } else false
            }
        }
        if (encryptedEncryptionKeyResponse is ApiError && encryptedEncryptionKeyResponse.code == 404) {
            statusMessage = "Team member key does not exist."
        }
        return false
    }

    // Returns ApiError(404) without any request when no apiKey is stored, and syncTeamKey treats
    // that like an account with no team key. Otherwise the request runs on ServiceLocator2's
    // background dispatcher and its result is handed back to the caller.
    private suspend fun fetchTeamStatus(): ApiResult {
        val apiKey = termiusKeyStorage.apiKey ?: return ApiError(404)
        encryptionApiHelper.apiKey = apiKey
        return withContext(ServiceLocator2.Defaults.backgroundDispatcher) {
            encryptionApiHelper.requestEncryptedEncryptionKey()
        }
    }

    // Seals the new personal key with the key pair and the private key with the master cipher,
    // then posts all three values as Base64. The master cipher is only queried here, never
    // disposed, because setupTeamKeys owns it. On a 400 from the post, the set already on the
    // server is fetched and opened with decryptPersonalKeys instead, so that set, not the new one,
    // ends up stored. Storage is written only after a ValueResult.
    private fun encryptPersonalKeys(masterCipher: CryptoSystem,
                                    personalKey: ByteArray, keyPair: KeyPair): Boolean {
        statusMessage = "Encrypt personal encryption key."
        val pkPlatformSystem = Crypto.Systems.FromKeyPair(keyPair)
        val encPersonalKey = pkPlatformSystem.encrypt(personalKey)
        var error = pkPlatformSystem.lastErrorAndDispose
        if (error != 0 || encPersonalKey == null) {
            statusMessage = "Personal key encrypt error $error"
            Timber.e(statusMessage)
            return false
        }

        statusMessage = "Encrypt personal private key."
        val encPrivKey = masterCipher.encrypt((keyPair.privateKey))
        error = masterCipher.getLastError()
        if (error != 0 || encPrivKey == null) {
            statusMessage = "Private key encrypt error $error"
            Timber.e(statusMessage)
            return false
        }

        statusMessage = "Post personal key set."
        val pkSet = EncryptedPersonalKeySet(
                encryptedPrivateKey = encodeBase64(encPrivKey),
                publicKey = encodeBase64(keyPair.publicKey),
                encryptedPersonalKey = encodeBase64(encPersonalKey)
        )
        val response = encryptionApiHelper.postPersonalKeySet(pkSet)
        if (response is ApiError && response.code == 400) {
            val repeatResponse = encryptionApiHelper.requestPersonalKeySet()
            if (repeatResponse is ValueResult<*> && repeatResponse.value != null) {
                return decryptPersonalKeys(masterCipher, (repeatResponse.value as EncryptedPersonalKeySet))
            }
            return false
        } else if (response is ValueResult<*>) {
            termiusKeyStorage.withVerifier(encPersonalKey)
            termiusKeyStorage.withSalt(keyPair.privateKey)
            termiusKeyStorage.withIv(keyPair.publicKey)
            return true
        }
        return false
    }

    // Creates random team key bytes, seals them with the stored keyBytes/encryptedKey pair and
    // posts them with the password hash revision. On success the stored keyBytes value is saved
    // with withMac. If the post returns any ApiError, the key is requested again, and a
    // ValueResult there counts as success without the returned key being decrypted. With null
    // stored keys it returns false and leaves the step message at the init step.
    private fun initTeamEncryptionKey(pwHashRevision: Int): Boolean {
        statusMessage = "Init new team encryption key."
        val teamKey = encryptionKeyGen.getKeyBytes()
        val publicKey = termiusKeyStorage.keyBytes
        val privateKey = termiusKeyStorage.encryptedKey
        if (publicKey != null && privateKey != null) {
            val pkPlatformSystem = Crypto.Systems.FromKeyPair(KeyPair(publicKey, privateKey))
            val encTeamKey = pkPlatformSystem.encrypt(teamKey)
            val error = pkPlatformSystem.lastErrorAndDispose
            if (error == 0 && encTeamKey != null) {
                val teamKeyEncoded = encodeBase64(encTeamKey)
                statusMessage = "Posting new team encryption key."
                val response = encryptionApiHelper.postTeamEncryptionKey(
                        NewEncryptedEncryptionKey(pwHashRevision, teamKeyEncoded)
                )
                return when (response) {
                    is ApiError -> {
                        val repeatResponse = encryptionApiHelper.requestEncryptedEncryptionKey()
                        if (repeatResponse !is ValueResult<*>) {
                            false
                        } else {
                            termiusKeyStorage.withMac(publicKey)
                            true
                        }
                    }
                    is ValueResult<*> -> {
                        avo().trackTeamKeyCreated()
                        termiusKeyStorage.withMac(publicKey)
                        true
                    }
                }
            }
            statusMessage = "Team key encrypt error $error."
        }
        return false
    }

    // Opens a personal key set from the server with the master cipher, accepting only ciphertext
    // version 4. The private key must be decrypted first, because it forms the pair that opens the
    // personal key. Storage is written only when both steps report error 0 and the personal key is
    // non-null. Note that the sealed personal key, not the plaintext, is what withVerifier
    // receives.
    private fun decryptPersonalKeys(masterCipher: CryptoSystem,
                                    pkSet: EncryptedPersonalKeySet): Boolean {
        statusMessage = "Decrypting personal private key."

        val encryptedPrivKey = decodeBase64(pkSet.encryptedPrivateKey)

        if (Utils.getVersionFromCiphertext(encryptedPrivKey) == 4) {
            val privKey = masterCipher.decrypt(encryptedPrivKey)
            // The master cipher is not disposed here; the caller owns it and disposes it on both
            // its paths.
            if (masterCipher.getLastError() != 0) {
                statusMessage = "Private key decrypt error ${masterCipher.getLastError()}"
                return false
            }

            statusMessage = "Decrypting personal encryption key."
            val keyPair = KeyPair(decodeBase64(pkSet.publicKey), privKey)
            val pkPlatformSystem = Crypto.Systems.FromKeyPair(keyPair)
            val encPersonalKey = decodeBase64(pkSet.encryptedPersonalKey)
            val personalKey = pkPlatformSystem.decrypt(encPersonalKey)
            val pkPlatformError = pkPlatformSystem.getLastErrorAndDispose()

            return when {
                pkPlatformError != 0 || personalKey == null -> {
                    statusMessage = "Encryption key decrypt error $pkPlatformError"
                    false
                }
                else -> {
                    termiusKeyStorage.withVerifier(encPersonalKey)
                    termiusKeyStorage.withIv(keyPair.publicKey)
                    termiusKeyStorage.withSalt(keyPair.privateKey)
                    true
                }
            }
        } else {
            statusMessage = "Personal private key version != 4."
            Timber.e("Personal private key version != 4.")
            return false
        }
    }

    // Opens an existing team key with the issuer's public key from the response and the stored
    // encryptedKey. The decrypted key is only checked, never kept. On success, the issuer's public
    // key, not the member's own, is saved with withMac. keyBytes must be present even though only
    // encryptedKey takes part in the decryption.
    private fun parseTeamEncryptionKey(key: EncryptedEncryptionKey): Boolean {
        statusMessage = "Parse existing team encryption key."
        val publicKey = termiusKeyStorage.keyBytes
        val privateKey = termiusKeyStorage.encryptedKey
        if (publicKey != null && privateKey != null) {
            val encTeamKey = decodeBase64(key.encryptedKey)
            val decryptionKey = decodeBase64(key.encryptedWith.publicKey)
            val pkPlatformSystem = Crypto.Systems.FromKeyPair(KeyPair(decryptionKey, privateKey))
            val teamKey = pkPlatformSystem.decrypt(encTeamKey)
            val error = pkPlatformSystem.lastError
            if (error == 0 && teamKey != null) {
                pkPlatformSystem.dispose()
                termiusKeyStorage.withMac(decryptionKey)
                return true
            }
            // The session is disposed on this failure path as well as on the success path above.
            pkPlatformSystem.dispose()
            statusMessage = "Team key decrypt error $error"
        }
        return false
    }

    // Receives failure text built as "Error at the step" followed by the current statusMessage.
    interface ErrorCallback {
        fun onError(msg: String)
    }

    // Launches the sign-in key setup on the worker thread. It runs in order: password cipher,
    // personal keys (open the existing set or create a new one), team membership, team key by
    // role, then storage of the master and session keys. Outcomes reach callback or failCallback,
    // both on the main dispatcher. The caller's encodedPassword array is zeroed during the run, so
    // its contents cannot be reused afterwards.
    fun setupTeamKeys(
            apiKey: ApiKey,
            encodedPassword: ByteArray,
            pwHashRevision: Int,
            callback: KeyStoredListener,
            failCallback: ErrorCallback
    ) {
        encryptionApiHelper.apiKey = apiKey

        scope.launch {
            // A null salt becomes an empty string before decoding. The decoded salt and hmacSalt
            // are then joined into the password-hash salt.
            val salt = decodeBase64(apiKey.salt ?: "")
            val hmacSalt = decodeBase64(apiKey.hmacSalt ?: "")
            val extendedSalt = salt + hmacSalt

            statusMessage = "Init legacy encryption"

            var masterCipher: CryptoSystem? = null
            try {
                // This must run before encodedPassword is zeroed two steps later, because both key
                // derivations read that same array.
                val (masterKey, sessionKey) = deriveSecretKeys(apiKey, encodedPassword)

                statusMessage = "Init pw hash"

                // The caller's hex array is wiped as soon as it has been decoded.
                val password = hexDecode(encodedPassword).also { encodedPassword.fill(0) }

                // The decoded password is wiped once the cipher has been built from it. The
                // cipher's error is checked only afterwards.
                masterCipher = Crypto.Systems.FromPassword(password, extendedSalt).also { password.fill(0) }

                // A nonzero error becomes MasterPasswordException, which the catch below turns
                // into failCallback with the pw hash step message.
                if (masterCipher.getLastError() != 0) {
                    statusMessage = "Pw hash error ${masterCipher.getLastError()}"
                    throw MasterPasswordException()
                }

                val personalKeySet = apiKey.personalKeySet
                // Only a complete set, with all three fields non-empty, is decrypted. A partial or
                // missing set leads to a new pair, which is posted and may be replaced by the
                // server's set on a 400.
                val isStored = if (personalKeySet != null && personalKeySet.encryptedPrivateKey.isNotEmpty()
                                && personalKeySet.publicKey.isNotEmpty()
                                && personalKeySet.encryptedPersonalKey.isNotEmpty()) {
                    statusMessage = "Parse existing key pair"
                    decryptPersonalKeys(masterCipher, personalKeySet)
                } else {
                    statusMessage = "Init new key pair"
                    avo().trackPersonalKeyPairCreated()
                    encryptNewPersonalKeys(masterCipher)
                }

                statusMessage = "Checking is in team"

                // Membership is read from the bulk account, and a null team means the account is
                // not in a team.
                val bulkAccountResponse = encryptionApiHelper.fetchBulkAccount()
                val isInTeam = bulkAccountResponse.team != null

                statusMessage = "Requesting team info"

                val isTeamOwner = isInTeam && bulkAccountResponse.team?.isOwner == true
                // For example, a solo account starts with isOk true and skips every team step.
                var isOk = !isInTeam // OK if not in team

                // Team steps run only when the personal keys were stored. Owners parse an existing
                // team key or create one on a 404, and any other response leaves isOk false.
                // Members call pullTeamMemberKey, whose result plays no part in the success check.
                if (isStored && isTeamOwner) {
                    statusMessage = "Requesting team encryption key"
                    val teamResponse = encryptionApiHelper.requestEncryptedEncryptionKey()

                    when {
                        teamResponse is ValueResult<*>
                                && (teamResponse.value as? EncryptedEncryptionKey)?.encryptedKey?.isNotEmpty() == true -> {
                            val teamKey: EncryptedEncryptionKey?
                            teamKey = teamResponse.value as? EncryptedEncryptionKey
                            isOk = parseTeamEncryptionKey(teamKey as EncryptedEncryptionKey)
                        }
                        teamResponse is ApiError && teamResponse.code == 404 -> {
                            isOk = initTeamEncryptionKey(pwHashRevision)
                        }
                        else -> {
                            statusMessage = "Team encryption key response code ${teamResponse.code}"
                        }
                    }
                } else if (isStored && isInTeam) {
                    // Pull team key
                    pullTeamMemberKey()
                }

                // The cipher is released before the keys are stored. The catch releases it when an
                // exception came earlier.
                masterCipher.dispose()

                // For example, a member whose team-key pull failed still succeeds because they are
                // not an owner. An owner whose team key was neither parsed nor created fails with
                // the last statusMessage.
                if (isStored && (!isTeamOwner || isOk)) {
                    termiusKeyStorage.withMasterKey(masterKey)
                    termiusKeyStorage.withSessionKey(sessionKey)

                    withContext(Dispatchers.Main) {
                        callback.onKeyStored()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        failCallback.onError("Error at the step ${statusMessage}.")
                    }
                }

            } catch (e: Throwable) {
                // Any Throwable ends here, including MasterPasswordException, Base64 and network
                // errors. It is logged and reported through failCallback.
                Timber.d(e)
                ErrorLogger.logException(e)

                masterCipher?.dispose()

                withContext(Dispatchers.Main) {
                    failCallback.onError("Error at the step ${statusMessage}.")
                }
            }
        }
    }

    // Decodes hex digits given as ASCII bytes into raw bytes.
    private fun hexDecode(message: ByteArray): ByteArray {
        // Expects an even count of ASCII hex digits. Each pair i, i+1 forms one byte, with the
        // first digit shifted left by 4. For example, '4' and 'a' give (4 shl 4) + 10 = 74, which
        // is 0x4A. With an odd length, the final message[i + 1] lies past the end and throws.
        val len = message.size
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = ((Character.digit(message[i].toChar(), 16) shl 4)
                    + Character.digit(message[i + 1].toChar(), 16)).toByte()
            i += 2
        }
        return data
    }

    // Both keys come from the same password bytes: the master key uses salt and the session key
    // uses hmacSalt, with null salts passed as empty strings.
    private fun deriveSecretKeys(apiKey: ApiKey, encodedPassword: ByteArray): Pair<SecretKey, SecretKey> {
        val keyDeriver = KeyDeriver()
        val masterKey = keyDeriver.deriveKey(encodedPassword, apiKey.salt ?: "")
        val sessionKey = keyDeriver.deriveKeyFromHmacSalt(
            encodedPassword,
            apiKey.hmacSalt ?: ""
        )
        return Pair(masterKey, sessionKey)
    }

    // This takes two separate outputs of encryptionKeyGen: a new key pair, and independent key
    // bytes that become the personal key.
    private fun encryptNewPersonalKeys(masterCipher: CryptoSystem): Boolean {
        val keyPair = encryptionKeyGen.getKeyPair()
        return encryptPersonalKeys(masterCipher, encryptionKeyGen.getKeyBytes(), keyPair)
    }

    // Re-seals the stored encryptedKey under a cipher built from the new password and stores it
    // with withAlias, then stores the new master and session keys. Before encrypting, the server's
    // personal key set must exist and its public key must equal the stored keyBytes. If not, an
    // IllegalStateException ends in failCallback. Unlike setupTeamKeys, both callbacks are called
    // on the worker thread, not on Main.
    fun reEncryptPersonalKeys(
            apiKey: ApiKey,
            encodedPassword: ByteArray,
            callback: KeyStoredListener,
            failCallback: ErrorCallback
    ) {
        encryptionApiHelper.apiKey = apiKey

        scope.launch {
            val salt = decodeBase64(apiKey.salt ?: "")
            val hmacSalt = decodeBase64(apiKey.hmacSalt ?: "")
            val extendedSalt = salt + hmacSalt

            statusMessage = "Init legacy encryption"

            var password: CryptoSystem? = null
            try {
                val (masterKey, sessionKey) = deriveSecretKeys(apiKey, encodedPassword)

                statusMessage = "Init pw hash"

                // The password bytes are read as setupTeamKeys reads them at sign-in (hexDecode), so
                // the key set opens with the new password there.
                password = Crypto.Systems.FromPassword(hexDecode(encodedPassword), extendedSalt)

                if (password.getLastError() != 0) {
                    statusMessage = "Pw hash error ${password.getLastError()}"
                    throw MasterPasswordException()
                }

                val publicKey = termiusKeyStorage.keyBytes
                val encryptedPrivateKey = termiusKeyStorage.encryptedKey
                val encryptionKey = termiusKeyStorage.iv

                statusMessage = "Validating personal key pair"

                // All three stored values must be present. A missing one throws before any request
                // is sent.
                val nullableResponse = if (publicKey == null || encryptedPrivateKey == null || encryptionKey == null) {
                    throw IllegalStateException("reEncryption: validate personal key set failed")
                } else {
                    encryptionApiHelper.requestPersonalKeySet()
                }

                // A response that is not a ValueResult, or a value of another type, gives null,
                // and the error message then includes the response code.
                val personalKeySet = (nullableResponse as? ValueResult<*>?)?.value as? EncryptedPersonalKeySet

                if (personalKeySet == null) {
                    throw IllegalStateException("reEncryption: request personal key set failed code: ${nullableResponse?.code}")
                } else if (!decodeBase64(personalKeySet.publicKey).contentEquals(publicKey)) {
                    throw IllegalStateException("reEncryption: validate personal key set failed")
                }

                statusMessage = "Encrypt private key"

                // The stored encryptedKey goes in as the pair's privateKey and is sealed by the
                // new password cipher.
                val encryptedPrivKey = password.encrypt(KeyPair(publicKey, encryptedPrivateKey).privateKey)
                val encryptedPrivKeyHex = encodeBase64(encryptedPrivKey)

                if (password.getLastError() != 0) {
                    throw IllegalStateException("reEncryption: encrypt private key failed code: ${password.getLastError()}")
                }

                termiusKeyStorage.withAlias(encryptedPrivKeyHex)

                password.dispose()

                termiusKeyStorage.withMasterKey(masterKey)
                termiusKeyStorage.withSessionKey(sessionKey)

                callback.onKeyStored()

            } catch (t: Throwable) {
                Timber.d(t)

                ErrorLogger.logException(t)

                password?.dispose()

                failCallback.onError("Error at the step ${statusMessage}")
            }
        }
    }

    // Restores team key state at startup from stored values, synchronously on the caller's thread
    // and with blocking network calls. It does nothing without a stored apiKey. When version,
    // verifier and nonce are present, a synchronized account parses or creates the team key as an
    // owner does in setupTeamKeys; otherwise an enabled account pulls the member key. A missing
    // value or a MessageException switches sync on, and other exceptions are only logged.
    fun initializeKeys() {
        try {
            termiusKeyStorage.apiKey?.let {
                encryptionApiHelper.apiKey = it

                val isEnabled = termiusKeyStorage.isEnabled
                val isSynced = termiusKeyStorage.isSynchronized
                val pwRevision = termiusKeyStorage.version
                val publicKey = termiusKeyStorage.verifier
                val privateKey = termiusKeyStorage.nonce

                if (privateKey != null && publicKey != null && pwRevision != null) {
                    if (isSynced) {
                        val teamKeyResponse = encryptionApiHelper.requestEncryptedEncryptionKey()

                        val response: EncryptedEncryptionKey? = if (teamKeyResponse is ValueResult<*>) {
                            teamKeyResponse.value as? EncryptedEncryptionKey
                        } else null

                        when {
                            response != null && response.encryptedKey.isNotEmpty() -> {
                                // A failed parse throws here, and the Exception catch below logs
                                // it instead of passing it on.
                                if (!parseTeamEncryptionKey(response)) {
                                    throw IllegalStateException("Couldn't decrypt the team encryption key.")
                                }
                            }
                            teamKeyResponse is ApiError && teamKeyResponse.code == 404 -> {
                                // The Boolean result is ignored, so a failure shows only in
                                // statusMessage.
                                initTeamEncryptionKey(pwRevision)
                            }
                            else -> {
                                Timber.e("Response code on get team encryption key: ${teamKeyResponse.code}")
                            }
                        }
                    } else if (isEnabled) {
                        pullTeamMemberKey()
                    }
                } else if (isEnabled) {
                    termiusKeyStorage.withSyncEnabled(true)
                }
            }
        } catch (e: MessageException) {
            termiusKeyStorage.withSyncEnabled(true)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    // This reports only the last team-key operation; the personal encrypt and decrypt methods
    // never update it.
    fun getLastError(): Int {
        return lastError
    }

    // Decrypts with the stored key pair, using the stored iv as the session key. It returns null
    // when any of the three values is missing, with each missing one logged on its own line, or
    // when the session reports an init error.
    fun decryptPersonal(cipher: ByteArray): ByteArray? {
        val publicKey = termiusKeyStorage.keyBytes
        val privateKey = termiusKeyStorage.encryptedKey
        val cipherNonce = termiusKeyStorage.iv

        if (publicKey != null && privateKey != null && cipherNonce != null) {
            val memberCrypto = cryptoSystemForMemberFactory.fromKeyPair(KeyPair(publicKey, privateKey), cipherNonce)
            if (memberCrypto.lastError != 0) {
                Timber.e("Decryption: Personal crypto system init error " + memberCrypto.lastError)
                memberCrypto.dispose()
                return null
            }
            val decrypted = memberCrypto.decrypt(cipher)
            val error = memberCrypto.lastErrorAndDispose

            if (error != 0) {
                Timber.e("Decryption: Personal crypto system decrypt error " + error)
            }

            return decrypted
        }
        if (publicKey == null) {
            Timber.e("Decryption: Personal public key is empty")
        }
        if (privateKey == null) {
            Timber.e("Decryption: Personal private key is empty")
        }
        if (cipherNonce == null) {
            Timber.e("Decryption: Personal encryption key is empty")
        }
        return null
    }

    // Opens data sealed with a team key by pairing the issuer's public key with the stored
    // encryptedKey. The error code is kept in lastError, and the result is null on a nonzero code
    // or on null output.
    fun decryptWithTeamKey(cipher: ByteArray, teamKey: ByteArray, issuerPublicKey: ByteArray): ByteArray? {
        val teamCrypto = cryptoSystemForMemberFactory.fromKeyPair(KeyPair(issuerPublicKey, termiusKeyStorage.encryptedKey), teamKey)
        val decrypted = teamCrypto.decrypt(cipher)
        lastError = teamCrypto.lastErrorAndDispose

        return when {
            lastError != 0 || decrypted == null -> null
            else -> decrypted
        }
    }

    // Uses the same stored values and session setup as decryptPersonal. It returns null, logging
    // the reason, on missing values, an init error or an encrypt error.
    fun encryptPersonal(message: ByteArray): ByteArray? {
        val publicKey = termiusKeyStorage.keyBytes
        val privateKey = termiusKeyStorage.encryptedKey
        val cipherNonce = termiusKeyStorage.iv

        if (publicKey != null && privateKey != null && cipherNonce != null) {
            val memberCrypto = cryptoSystemForMemberFactory.fromKeyPair(KeyPair(publicKey, privateKey), cipherNonce)
            if (memberCrypto.lastError != 0) {
                Timber.e("Encryption: Personal crypto system init error " + memberCrypto.lastError)
                memberCrypto.dispose()
                return null
            }
            val encrypted = memberCrypto.encrypt(message)
            val error = memberCrypto.lastErrorAndDispose

            if (error != 0) {
                Timber.e("Encryption: Personal crypto system encrypt error " + error)
                return null
            }

            return encrypted
        }
        if (publicKey == null) {
            Timber.e("Encryption: Personal public key is empty")
        }
        if (privateKey == null) {
            Timber.e("Encryption: Personal private key is empty")
        }
        if (cipherNonce == null) {
            Timber.e("Encryption: Personal encryption key is empty")
        }
        return null
    }

    // This mirrors decryptWithTeamKey: the session is built from stored values and the given
    // teamKey, and lastError is updated the same way.
    fun encryptWithTeamKey(message: ByteArray, teamKey: ByteArray): ByteArray? {
        // The stored salt value is the pair's first half here: the public key of the member who
        // sealed the team key, saved with withMac (decryptWithTeamKey takes it as issuerPublicKey).
        val teamCrypto = cryptoSystemForMemberFactory.fromKeyPair(KeyPair(termiusKeyStorage.salt, termiusKeyStorage.encryptedKey), teamKey)
        val encrypted = teamCrypto.encrypt(message)
        lastError = teamCrypto.lastErrorAndDispose

        return when {
            lastError != 0 || encrypted == null -> null
            else -> encrypted
        }
    }

    // Returns true only for messages longer than two bytes whose first two bytes are 4 and 1. For
    // example, [4, 1, 0] passes, while [4, 1] fails on length.
    fun hasValidHeader(message: ByteArray): Boolean {
        return message.size > 2 && message[0].toInt() == 4 && message[1].toInt() == 1
    }

    // Thrown inside the coroutine flows when the password cipher reports an error. It is caught
    // there and turned into a failCallback call.
    class MasterPasswordException : RuntimeException("Create master password CryptoSystem.")

    // Base64.DEFAULT encoding inserts line breaks into long output. Decoding throws
    // IllegalArgumentException on malformed input; inside the coroutine flows that reaches the
    // catch and failCallback.
    companion object CODEC {
        fun decodeBase64(message: String): ByteArray = Base64.decode(message, Base64.DEFAULT)
        fun encodeBase64(buffer: ByteArray): String = Base64.encodeToString(buffer, Base64.DEFAULT)
    }
}
