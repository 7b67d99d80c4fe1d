/*
 * Encrypts and decrypts strings with AES-256 in CBC mode under a passphrase. encrypt draws a
 * random 8-byte salt, derives the key and IV from passphrase and salt through EvpKDF, and emits
 * Base64 of an 8-byte "Salted__" header, the salt and the ciphertext. decrypt reads the salt back
 * from bytes 8–15 of that layout and repeats the same derivation, so both sides must keep
 * identical sizes and hash settings. Failures are printed and become "" from decrypt and null from
 * encrypt.
 */
package com.domain.usecases.stream.Utils

import android.util.Base64
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Arrays
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AES256Cryptor {

    /**
     * Bytes 0–7 of the decoded input are skipped without checking the header. Decoded input
     * shorter than 16 bytes throws and so yields "", as does a wrong passphrase whenever the
     * padding check then fails.
     */
    @JvmStatic
    fun decrypt(ciphertext: String, passphrase: String): String {
        try {
            val ctUtf8 = ciphertext.toByteArray(Charset.forName("UTF-8"))
            val ct = Base64.decode(ctUtf8, Base64.DEFAULT)
            val salt = Arrays.copyOfRange(ct, 8, 16)
            val ciphertextOnly = Arrays.copyOfRange(ct, 16, ct.size)

            val keySize = 32
            val ivSize = 16

            // Receives the 32-byte AES key; the 16-byte IV is written to iv separately.
            val keyAndIV = ByteArray(keySize)
            val iv = ByteArray(ivSize)

            val passphraseUtf8 = passphrase.toByteArray(Charset.forName("UTF-8"))
            // Sizes go in as bits (256 and 128) because EvpKDF divides them by 32 to count 4-byte
            // words.
            EvpKDF(passphraseUtf8, keySize * 8, ivSize * 8, salt, keyAndIV, iv)

            val aesCBC = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val key = SecretKeySpec(keyAndIV, "AES")
            val ivSpec = IvParameterSpec(iv)
            aesCBC.init(Cipher.DECRYPT_MODE, key, ivSpec)

            val decryptedData = aesCBC.doFinal(ciphertextOnly)
            return String(decryptedData)  // Chuyển đổi byte[] thành String và trả về kết quả giải mã
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }


    /**
     * Each call draws a new salt, so the same plaintext and passphrase give different output every
     * time.
     */
    fun encrypt(plaintext: String, passphrase: String): String? {
        try {
            val keySize = 32
            val ivSize = 16

            val keyAndIV = ByteArray(keySize)
            val iv = ByteArray(ivSize)

            val salt = generateSalt(8)  // Generate salt
            val passphraseUtf8 = passphrase.toByteArray(Charset.forName("UTF-8"))
            EvpKDF(passphraseUtf8, keySize * 8, ivSize * 8, salt, keyAndIV, iv)

            val aesCBC = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val key = SecretKeySpec(keyAndIV, "AES")
            val ivSpec = IvParameterSpec(iv)
            aesCBC.init(Cipher.ENCRYPT_MODE, key, ivSpec)

            val plaintextUtf8 = plaintext.toByteArray(Charset.forName("UTF-8"))
            // PKCS5 padding adds 1 to 16 bytes, so 5 plaintext bytes become 16 and 16 become 32.
            val encryptedData = aesCBC.doFinal(plaintextUtf8)

            // Layout is header at bytes 0–7, salt at 8–15 and ciphertext from 16 on, the offsets
            // decrypt reads.
            val prefix = "Salted__".toByteArray(Charset.forName("UTF-8"))
            val resultBytes = ByteArray(prefix.size + salt.size + encryptedData.size)
            System.arraycopy(prefix, 0, resultBytes, 0, prefix.size)
            System.arraycopy(salt, 0, resultBytes, prefix.size, salt.size)
            System.arraycopy(encryptedData, 0, resultBytes, prefix.size + salt.size, encryptedData.size)

            val base64Encoded = Base64.encode(resultBytes, Base64.DEFAULT)
            return String(base64Encoded)  // Chuyển đổi byte[] thành String và trả về kết quả mã hóa
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Fills the salt from SecureRandom; encrypt asks for 8 bytes, the size decrypt slices out.
     */
    private fun generateSalt(length: Int): ByteArray {
        val random: Random = SecureRandom()
        val salt = ByteArray(length)
        random.nextBytes(salt)
        return salt
    }

    private fun EvpKDF(password: ByteArray, keySize: Int, ivSize: Int, salt: ByteArray, resultKey: ByteArray, resultIv: ByteArray): ByteArray {
        return EvpKDF(password, keySize, ivSize, salt, 1, "MD5", resultKey, resultIv)
    }

    /**
     * Each round hashes the previous block (none on the first round), the password and the salt,
     * then appends the digest until targetKeySize words are filled. With keySize 256 and ivSize
     * 128 that is 8 + 4 = 12 words (48 bytes); MD5 yields 16 bytes per round, so three rounds fill
     * bytes 0–15, 16–31 and 32–47, and the first 32 become the key and the last 16 the IV.
     */
    private fun EvpKDF(password: ByteArray, keySize: Int, ivSize: Int, salt: ByteArray, iterations: Int, hashAlgorithm: String, resultKey: ByteArray, resultIv: ByteArray): ByteArray {
        val keySize32 = keySize / 32
        val ivSize32 = ivSize / 32
        val targetKeySize = keySize32 + ivSize32
        val derivedKeyBytes = ByteArray(targetKeySize * 4)
        val digest = MessageDigest.getInstance(hashAlgorithm)
        var block: ByteArray? = null
        var offset = 0
        while (offset < targetKeySize) {
            if (block != null) {
                digest.update(block)
            }
            digest.update(password)
            block = digest.digest(salt)
            digest.reset()

            for (i in 1 until iterations) {
                block = digest.digest(block)
                digest.reset()
            }

            // The length cap stops the last block from running past the buffer when fewer bytes
            // remain than one digest holds.
            System.arraycopy(
                block,
                0,
                derivedKeyBytes,
                offset * 4,
                Math.min(block!!.size, (targetKeySize - offset) * 4)
            )

            offset += block.size / 4
        }

        System.arraycopy(derivedKeyBytes, 0, resultKey, 0, keySize32 * 4)
        System.arraycopy(derivedKeyBytes, keySize32 * 4, resultIv, 0, ivSize32 * 4)
        return derivedKeyBytes
    }

    private fun hexStringToByteArray(s: String): ByteArray {
        val len = s.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = (((s[i].digitToIntOrNull(16) ?: -1) shl 4) + s[i + 1].digitToIntOrNull(16)!!).toByte()
            i += 2
        }
        return data
    }

}
