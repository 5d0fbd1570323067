package bean;

import com.google.gson.annotations.SerializedName;

/** The PBKDF2 cipher of a password (sent as "cipher") and the sequence number of its key. */
public class BaseSecondaryAuthentication {
    @SerializedName("cipher")
    public String password;
    public Integer seq;
}
