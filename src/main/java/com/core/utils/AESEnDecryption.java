/*
 * Encrypts and decrypts bytes with AES in CBC mode with PKCS5 padding, either from raw IV and key
 * bytes or from two seed strings hashed into them. The seed overloads derive a 16-byte IV with MD5
 * and a 32-byte key with SHA-256, then delegate to the byte-array overloads. The string helpers
 * add UTF-8 conversion and Base64 on top, so text from encryptStrAndToBase64 round-trips through
 * decryptStrAndFromBase64 given the same two seeds.
 */
package com.core.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEnDecryption {

    public static byte[] decrypt(String ivSeed, String keySeed,
                                 byte[] ciphertext) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // MD5 yields 16 bytes, matching the AES block size required for the CBC IV; the seed is
        // encoded with the platform default charset, so both sides must encode seeds alike.
        MessageDigest ivMessageDigest = MessageDigest.getInstance("MD5");
        ivMessageDigest.update(ivSeed.getBytes());
        byte[] iv = ivMessageDigest.digest();

        // SHA-256 yields 32 bytes, which selects AES-256.
        MessageDigest keyMessageDigest = MessageDigest.getInstance("SHA-256");
        keyMessageDigest.update(keySeed.getBytes());
        byte[] key = keyMessageDigest.digest();
        return decrypt(iv, key, ciphertext);
    }


    public static String decryptStrAndFromBase64(String ivSeed,
                                                 String keySeed, String ciphertext) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // Input that is not valid Base64 makes decode throw IllegalArgumentException before any
        // decryption.
        byte[] cipBytes = Base64.decode(ciphertext.getBytes("UTF-8"),
                Base64.DEFAULT);
        byte[] bytes = decrypt(ivSeed, keySeed, cipBytes);
        return new String(bytes, "UTF-8");
    }

    public static byte[] encrypt(String ivSeed, String keySeed,
                                 byte[] plaintext) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        MessageDigest ivMessageDigest = MessageDigest.getInstance("MD5");
        ivMessageDigest.update(ivSeed.getBytes());
        byte[] iv = ivMessageDigest.digest();

        MessageDigest keyMessageDigest = MessageDigest.getInstance("SHA-256");
        keyMessageDigest.update(keySeed.getBytes());
        byte[] key = keyMessageDigest.digest();
        return encrypt(iv, key, plaintext);
    }


    public static String encryptStrAndToBase64(String ivSeed,
                                               String keySeed, String plaintext) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] bytes = encrypt(ivSeed, keySeed, plaintext.getBytes("UTF-8"));
        // Base64.DEFAULT breaks long output into lines; stripping "\n" gives a single line.
        // Example: 5 plaintext bytes pad to 16 ciphertext bytes, encoded as 24 characters.
        return new String(Base64.encode(bytes, Base64.DEFAULT), "UTF-8").replace(
                "\n", "");
    }

    public static byte[] decrypt(byte[] iv, byte[] key,
                                 byte[] ciphertext) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec newKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // A wrong key or IV usually fails padding removal in doFinal with BadPaddingException;
        // ciphertext whose length is not a multiple of 16 gives IllegalBlockSizeException.
        cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec);
        return cipher.doFinal(ciphertext);
    }

    public static byte[] encrypt(byte[] iv, byte[] key,
                                 byte[] plaintext) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec newKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec);
        // Output length is the input rounded up to the next multiple of 16, and a full extra block
        // is added when the input already is one: 16 bytes become 32.
        return cipher.doFinal(plaintext);
    }
}
