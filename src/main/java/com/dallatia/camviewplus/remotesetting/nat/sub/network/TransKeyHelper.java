/*
 * Encrypts a secret for the device. getTransKey requests a transfer key from the device and, in
 * the response mapping, calls encrypt. encrypt derives an AES key from the logged-in account's
 * password and the key's salt and iteration count, then encrypts the secret. The result pairs the
 * key's sequence number with the Base64 ciphertext.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.network;

import android.content.Context;
import android.util.Base64;

import com.dallatia.camviewplus.utils.encrypt.EncryptUtils;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.TransKeyRequestBean;
import com.dallatia.network.dallatia.bean.TransKeyResponseBean;
import com.dallatia.network.dallatia.util.PageDataApi;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import api.TransKey;
import apimodel.RequestWrapper;
import io.reactivex.Observable;

/**
 * Encrypts a secret (a Wi-Fi or e-mail password) for the device: it asks the device for its
 * transfer key (salt, iterations, sequence), derives a 128-bit AES key from the account password
 * with PBKDF2, and encrypts the secret with it (AES/ECB/PKCS5, Base64).
 */
public final class TransKeyHelper {
    /**
     * This is the device path for the transfer-key request.
     */
    static final String TRANS_KEY_PATH = "/API/Maintenance/TransKey/Get";

    private TransKeyHelper() {
    }

    public static Observable<TransKey> getTransKey(Context context, ApiLoginInfo loginInfo, String secret) {
        TransKeyRequestBean request = new TransKeyRequestBean();
        // One key type is requested, and only the first key returned is used.
        request.setType(new String[]{"base_enc_password"});
        RequestWrapper<TransKeyRequestBean> wrapper = new RequestWrapper<>();
        wrapper.setData(request);
        return PageDataApi.getPageData(context, loginInfo, TRANS_KEY_PATH, wrapper, TransKeyRequestBean.class, TransKeyResponseBean.class)
                .map(response -> {
                    // A missing success result, missing data or an empty key list throws here.
                    // Inside map, this ends the Observable with an error that carries the device's
                    // reason.
                    if (!"success".equals(response.getResult()) || response.getData() == null
                            || response.getData().getKeyLists() == null || response.getData().getKeyLists().isEmpty()) {
                        throw new IllegalStateException("no transfer key: " + response.getReason());
                    }
                    TransKeyResponseBean.KeyList key = response.getData().getKeyLists().get(0);
                    // A null sequence number becomes 0.
                    return new TransKey(key.getSeq() == null ? 0 : key.getSeq(), encrypt(loginInfo.getPassword(), key, secret));
                });
    }

    static String encrypt(String accountPassword, TransKeyResponseBean.KeyList key, String secret) throws Exception {
        // The key field holds the salt as Base64.
        byte[] salt = Base64.decode(key.getKey(), Base64.NO_WRAP);
        // The key is 16 bytes, so AES-128, derived with the device's iteration count.
        byte[] aesKey = EncryptUtils.pbkdf2(accountPassword, salt, key.getIter(), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        // A null secret is encrypted as an empty string. PKCS5 padding then still gives one full
        // 16-byte block.
        byte[] out = cipher.doFinal((secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 text on a single line.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
