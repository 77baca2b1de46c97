/*
 * encrypt and decrypt share one layout: 16 salt bytes, 12 IV bytes, then the GCM ciphertext with
 * its 16-byte tag appended, all Base64 with no line breaks. Both derive the key in key() from the
 * password and the salt carried in the message, so only the password has to be shared. A wrong
 * password or altered data fails the tag check in doFinal with AEADBadTagException.
 */
package com.velrator.utils.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password-based AES-GCM: the key is derived from the password with PBKDF2 and a random salt;
 * the result is Base64 of salt, IV and ciphertext.
 */
public class CryptoUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 12;
    private static final int ITERATIONS = 10000;

    public static String encrypt(String password, String plain) throws GeneralSecurityException {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[SALT_LENGTH];
        byte[] iv = new byte[IV_LENGTH];
        // A fresh salt and IV for each call, so the same text encrypted twice gives different
        // output; GCM needs a new IV for every message under one key.
        random.nextBytes(salt);
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A 128-bit tag, which doFinal appends to the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, key(password, salt), new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(plain.getBytes(UTF8));
        // Example: 5 plain bytes give 5 + 16 tag bytes, so out holds 16 + 12 + 21 = 49 bytes.
        byte[] out = new byte[SALT_LENGTH + IV_LENGTH + encrypted.length];
        System.arraycopy(salt, 0, out, 0, SALT_LENGTH);
        System.arraycopy(iv, 0, out, SALT_LENGTH, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, SALT_LENGTH + IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String password, String cipherText) throws GeneralSecurityException {
        // Malformed Base64 throws IllegalArgumentException here, not GeneralSecurityException.
        byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
        // Input of 28 bytes or fewer holds no ciphertext, so it is rejected before any key work.
        if (in.length <= SALT_LENGTH + IV_LENGTH) {
            throw new GeneralSecurityException("cipher text too short");
        }
        byte[] salt = Arrays.copyOfRange(in, 0, SALT_LENGTH);
        byte[] iv = Arrays.copyOfRange(in, SALT_LENGTH, SALT_LENGTH + IV_LENGTH);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key(password, salt), new GCMParameterSpec(128, iv));
        // Decrypts from offset 28 to the end; nothing is returned unless the tag checks out.
        return new String(cipher.doFinal(in, SALT_LENGTH + IV_LENGTH, in.length - SALT_LENGTH - IV_LENGTH), UTF8);
    }

    private static SecretKeySpec key(String password, byte[] salt) throws GeneralSecurityException {
        // PBKDF2 with 10000 iterations yields 256 bits, an AES-256 key; the same password and salt
        // always give the same key.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return new SecretKeySpec(key, "AES");
    }
}
