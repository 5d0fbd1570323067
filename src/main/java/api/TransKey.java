package api;

import java.io.Serializable;

/**
 * A secret sent to the device encrypted with its transfer key: the key's sequence number and the
 * secret's cipher text (Base64).
 */
public class TransKey implements Serializable {
    private Integer seq;
    private String cipher;

    public TransKey() {
    }

    public TransKey(Integer seq, String cipher) {
        this.seq = seq;
        this.cipher = cipher;
    }

    public Integer getSeq() {
        return seq;
    }

    public String getCipher() {
        return cipher;
    }
}
