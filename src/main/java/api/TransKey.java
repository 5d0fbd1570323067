package api;

import java.io.Serializable;
import java.util.Objects;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TransKey)) {
            return false;
        }
        TransKey other = (TransKey) o;
        return Objects.equals(seq, other.seq) && Objects.equals(cipher, other.cipher);
    }

    @Override
    public int hashCode() {
        return Objects.hash(seq, cipher);
    }
}
