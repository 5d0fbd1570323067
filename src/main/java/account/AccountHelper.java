package account;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Account helpers. */
public final class AccountHelper {
    private AccountHelper() {
    }

    /**
     * The terminal id of an account on this app: a name-based UUID of "account@region", stable for
     * the same pair; "" when either part is missing.
     */
    public static String getAccountUuid(String account, String regionCode) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(regionCode)) {
            return "";
        }
        return UUID.nameUUIDFromBytes((account + "@" + regionCode).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
