package com.dallatia.camviewplus.utils.encrypt;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/** Key derivation for the device's secondary authentication. */
public final class EncryptUtils {
    private EncryptUtils() {
    }

    /** PBKDF2 (HMAC-SHA256) of the password with the salt: keyLength bytes. */
    public static byte[] pbkdf2(String password, byte[] salt, int iterations, int keyLength) throws Exception {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, keyLength * 8);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
    }
}
