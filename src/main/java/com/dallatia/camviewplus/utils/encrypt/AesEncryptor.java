package com.dallatia.camviewplus.utils.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import crypto.EncryptException;

/**
 * AES-256-CBC with PKCS5 padding. The key text is hashed with SHA-256 into the key; the IV is the
 * first 16 bytes of its MD5. The result is Base64 without line breaks.
 */
public final class AesEncryptor {
    private AesEncryptor() {
    }

    public static String encrypt(String plainText, String key) throws EncryptException {
        try {
            byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] iv = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            byte[] out = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new EncryptException("AES encryption failed", e);
        }
    }
}
