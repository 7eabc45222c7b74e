package app.settings2

import android.util.Base64
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The client side of one SRP-6a password proof (RFC 5054, 2048-bit group, SHA-256). The server's
 * and the client's public values and proofs travel Base64-encoded. After a successful exchange the
 * shared key derives the session key that opens what the server sent encrypted.
 */
class EncryptionHelper {

    private var identifier: ByteArray? = null
    private var salt: ByteArray? = null
    private var x: BigInteger? = null
    private var a: BigInteger? = null
    private var publicA: BigInteger? = null
    private var sharedKey: ByteArray? = null
    private var proof: ByteArray? = null
    private var errorMessage: String = ""

    /** A, once the server's public data has been accepted. */
    var clientPublicData: String = ""
        private set

    /** M1, the proof that the client knows the password. */
    var clientProof: String = ""
        private set

    /** v = g^x (Base64), what sign-up leaves on the server in place of the password; after initialize. */
    val verifier: String
        get() = Base64.encodeToString(pad(G.modPow(x!!, N)), Base64.NO_WRAP)

    /** Starts a session for the account identifier; false when an input is empty. */
    fun initialize(identifier: String, password: ByteArray, salt: ByteArray): Boolean {
        clear()
        if (identifier.isEmpty() || password.isEmpty() || salt.isEmpty()) {
            errorMessage = "Empty identifier, password or salt"
            return false
        }
        val id = identifier.toByteArray(Charsets.UTF_8)
        val inner = sha256(id, ":".toByteArray(Charsets.UTF_8), password)
        this.identifier = id
        this.salt = salt.copyOf()
        x = BigInteger(1, sha256(salt, inner))
        inner.fill(0)
        var secret: BigInteger
        do {
            secret = BigInteger(256, random)
        } while (secret.signum() == 0)
        a = secret
        publicA = G.modPow(secret, N)
        return true
    }

    /**
     * Takes the server's public value B; false when it is malformed or zero modulo N (which would
     * let a forged server fix the shared key). On success the client's public value and proof are
     * ready.
     */
    fun isValidPublicData(publicData: String): Boolean {
        val secret = a ?: return false
        val x = x ?: return false
        val publicA = publicA ?: return false
        val b = try {
            BigInteger(1, Base64.decode(publicData, Base64.DEFAULT))
        } catch (e: IllegalArgumentException) {
            return false
        }
        if (b.mod(N).signum() == 0) {
            return false
        }
        val u = BigInteger(1, sha256(pad(publicA), pad(b)))
        if (u.signum() == 0) {
            return false
        }
        val k = BigInteger(1, sha256(pad(N), pad(G)))
        val base = b.subtract(k.multiply(G.modPow(x, N))).mod(N)
        val s = base.modPow(secret.add(u.multiply(x)), N)
        val key = sha256(pad(s))
        val hn = sha256(pad(N))
        val hg = sha256(pad(G))
        for (i in hn.indices) {
            hn[i] = (hn[i].toInt() xor hg[i].toInt()).toByte()
        }
        val m1 = sha256(hn, sha256(identifier!!), salt!!, pad(publicA), pad(b), key)
        sharedKey = key
        proof = m1
        clientPublicData = Base64.encodeToString(pad(publicA), Base64.NO_WRAP)
        clientProof = Base64.encodeToString(m1, Base64.NO_WRAP)
        return true
    }

    /** Checks the server's proof M2 = H(A, M1, K); true only when the server knows the same key. */
    fun verifyProof(serverProof: String): Boolean {
        val key = sharedKey ?: return false
        val m1 = proof ?: return false
        val expected = sha256(pad(publicA!!), m1, key)
        val received = try {
            Base64.decode(serverProof, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return false
        }
        return MessageDigest.isEqual(expected, received)
    }

    /** HMAC-SHA256 of the shared key under the session salt: 32 bytes, or none before the proof. */
    fun deriveSessionKey(sessionSalt: ByteArray): ByteArray {
        val key = sharedKey ?: return ByteArray(0)
        if (sessionSalt.isEmpty()) {
            return ByteArray(0)
        }
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(sessionSalt, "HmacSHA256"))
        return mac.doFinal(key)
    }

    /** The account identifier of the session; empty before initialize. */
    fun getUsername(): String = identifier?.toString(Charsets.UTF_8) ?: ""

    /** Why the last initialize refused its inputs (code 1); 0 and an empty message when it did not. */
    fun getErrorCode(): Int = if (errorMessage.isEmpty()) 0 else 1

    fun getErrorMessage(): String = errorMessage

    /** Forgets every secret of the session. */
    fun clear() {
        errorMessage = ""
        identifier = null
        salt?.fill(0)
        salt = null
        x = null
        a = null
        publicA = null
        sharedKey?.fill(0)
        sharedKey = null
        proof = null
        clientPublicData = ""
        clientProof = ""
    }

    private fun pad(value: BigInteger): ByteArray {
        val bytes = value.toByteArray()
        val out = ByteArray(N_BYTES)
        return if (bytes.size > N_BYTES) {
            System.arraycopy(bytes, bytes.size - N_BYTES, out, 0, N_BYTES)
            out
        } else {
            System.arraycopy(bytes, 0, out, N_BYTES - bytes.size, bytes.size)
            out
        }
    }

    private fun sha256(vararg parts: ByteArray): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")
        parts.forEach { digest.update(it) }
        return digest.digest()
    }

    private companion object {
        val N = BigInteger(
            "AC6BDB41324A9A9BF166DE5E1389582FAF72B6651987EE07FC3192943DB56050A37329CBB4A099ED8193E075" +
                "7767A13DD52312AB4B03310DCD7F48A9DA04FD50E8083969EDB767B0CF6095179A163AB3661A05FBD5FAAAE8" +
                "2918A9962F0B93B855F97993EC975EEAA80D740ADBF4FF747359D041D5C33EA71D281E446B14773BCA97B43A" +
                "23FB801676BD207A436C6481F1D2B9078717461A5B9D32E688F87748544523B524B0D57D5EA77A2775D2ECFA" +
                "032CFBDBF52FB3786160279004E57AE6AF874E7303CE53299CCC041C7BC308D82A5698F3A8D0C38271AE35F8" +
                "E9DBFBB694B5C803D89F7AE435DE236D525F54759B65E372FCD68EF20FA7111F9E4AFF73",
            16
        )
        val G: BigInteger = BigInteger.valueOf(2)
        const val N_BYTES = 256
        val random = SecureRandom()
    }
}
