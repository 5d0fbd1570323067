package account;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;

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

    /** Tells the user what an account server error ret means. */
    public static void exceptionHandling(String ret) {
        int message;
        if ("e_account_not_exist".equals(ret)) {
            message = R.string.account_error_not_exist;
        } else if ("e_verification_code_error".equals(ret)) {
            message = R.string.account_error_verification_code;
        } else if ("e_account_locked".equals(ret)) {
            message = R.string.login_dialog_pwd_lock_msg;
        } else if ("e_password_error".equals(ret)) {
            message = R.string.login_dialog_pwd_error_msg;
        } else {
            message = R.string.account_error_unknown;
        }
        ToastUtils.showShort(message);
    }
}
