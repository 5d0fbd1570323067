/*
 * Gives the app one shared AppCipher. The first getCipher call reads the 32-byte AES key from
 * private preferences, or creates and saves it if there is none, and later calls return the cached
 * instance. AppCipher encrypts under a fresh 12-byte IV per call and decrypts by taking that IV
 * back off the front. Losing the stored key leaves every earlier value undecryptable.
 */
package com.dallatia.common.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import camview.exception.CipherException;

/**
 * The stored-value cipher: AES-256/GCM under an app key made once at random and kept in the app's
 * private preferences. encrypt gives Base64 of (12-byte IV + cipher text); decrypt reverses it.
 */
public final class CipherProvider {
    private static final String PREFS = "cipher_provider";
    private static final String KEY_PREF = "app_key";
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Volatile so the double-checked locking in getCipher hands other threads a fully built
     * instance; it is set once per process.
     */
    private static volatile AppCipher cipher;

    private CipherProvider() {
    }

    public static AppCipher getCipher(Context context) throws CipherException {
        if (cipher == null) {
            synchronized (CipherProvider.class) {
                // Checked again under the lock so that two first callers build one AppCipher and
                // read or create the key only once.
                if (cipher == null) {
                    cipher = new AppCipher(loadKey(context.getApplicationContext() != null ? context.getApplicationContext() : context));
                }
            }
        }
        return cipher;
    }

    /** A random key of the given length from letters and digits. */
    public static String generateRandomKey(int length) {
        // A length of 0 gives an empty string; a negative length makes this constructor throw.
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    private static byte[] loadKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_PREF, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] key = new byte[32];
        RANDOM.nextBytes(key);
        // commit writes before returning, so the key is saved before its first use; if it were not
        // saved, values encrypted now would not decrypt after a restart.
        prefs.edit().putString(KEY_PREF, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        return key;
    }

    public static final class AppCipher {
        private final SecretKeySpec key;

        AppCipher(byte[] key) {
            this.key = new SecretKeySpec(key, "AES");
        }

        public String encrypt(String plain) throws CipherException {
            if (plain == null) {
                throw new CipherException("nothing to encrypt");
            }
            try {
                // A fresh IV on each call, because GCM must not reuse one under the same key; as a
                // result the same text encrypts differently each time.
                byte[] iv = new byte[12];
                RANDOM.nextBytes(iv);
                Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
                // The 128-bit tag adds 16 bytes: "hello" (5 bytes) gives a 21-byte body, 33 bytes
                // with the IV, and 44 Base64 characters.
                c.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
                byte[] body = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
                byte[] out = new byte[iv.length + body.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(body, 0, out, iv.length, body.length);
                return Base64.encodeToString(out, Base64.NO_WRAP);
            } catch (Exception e) {
                throw new CipherException("encrypt failed", e);
            }
        }

        public String decrypt(String encrypted) throws CipherException {
            try {
                byte[] all = Base64.decode(encrypted, Base64.NO_WRAP);
                // Anything shorter than the IV plus one byte is rejected here; a wrong key or
                // altered bytes fail the tag check in doFinal and become "decrypt failed".
                if (all.length < 13) {
                    throw new CipherException("not an encrypted value");
                }
                Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
                c.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, all, 0, 12));
                return new String(c.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
            } catch (CipherException e) {
                throw e;
            } catch (Exception e) {
                throw new CipherException("decrypt failed", e);
            }
        }
    }
}
