package encrypt

import android.util.Base64
import g1.BaseXPublicEnc
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts texts for a device that gave its X25519 public key (Base64 of its X.509 form): a fresh
 * key pair of ours agrees a secret with it; SHA-256 of the secret and the sequence number is the
 * AES-GCM key. Each text becomes Base64 of a 12-byte nonce and its ciphertext; our public key goes
 * with them so the device can agree the same secret.
 */
object BaseXEncryptor {
    @JvmStatic
    fun encrypt(key: String, plainTexts: List<String>, seq: Int?): BaseXPublicEnc {
        val sequence = seq ?: 0
        // One provider for all three steps, so its keys fit its key agreement.
        val generator = KeyPairGenerator.getInstance("X25519")
        val factory = KeyFactory.getInstance("X25519", generator.provider)
        val peer = factory.generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)))
        val ours = generator.generateKeyPair()
        val agreement = KeyAgreement.getInstance("X25519", generator.provider)
        agreement.init(ours.private)
        agreement.doPhase(peer, true)
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(agreement.generateSecret())
        digest.update(sequence.toString().toByteArray())
        val aesKey = SecretKeySpec(digest.digest(), "AES")
        val random = SecureRandom()
        val ciphers = plainTexts.map { text ->
            val nonce = ByteArray(12).also { random.nextBytes(it) }
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, GCMParameterSpec(128, nonce))
            Base64.encodeToString(nonce + cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
        }.toMutableList()
        return BaseXPublicEnc(
            cipher = ciphers.joinToString(","),
            cipherList = ciphers,
            seq = sequence,
            peerKey = Base64.encodeToString(ours.public.encoded, Base64.NO_WRAP)
        )
    }
}
