/*
 * Builds and drives the rows of a device user-account form: enable switch, username, new password,
 * strength meter, confirm password, and optionally a password-sync checkbox and a max-login
 * spinner. setUserRepository must come first, because every method reads the repository.
 * generateItemList must run before setEnable or updatePasswordStrength, because those touch the
 * row fields it fills. Input reaches the model through setters, which strip Chinese characters
 * from passwords. checkPassword and checkUsername validate the input, and onSave verifies the
 * original password before sending the change through the repository. Outcomes reach the UI as
 * ViewEvents keyed by the string constants below.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.base.ViewEvent;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckBoxItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.RemoteSettingEditTipsItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.common.security.CipherProvider;
import com.dallatia.network.dallatia.bean.remotesetting.system.user.UserInfoResponseBean;

import java.util.ArrayList;
import java.util.List;

import rxannotations.NotNullHint;
import camview.exception.CipherException;

public class UserPasswordViewModel extends BaseUserViewModel {

    /**
     * These ids are passed as the labelId of each row. The confirm row reuses PASSWORD.
     */
    public static class ItemType {
        public static final int ENABLE = -1;
        public static final int USERNAME = 0;
        public static final int RESERVED = 1;
        public static final int PASSWORD = 2;
        public static final int PASSWORD_STRENGTH = 3;
        public static final int CONFIRM_PASSWORD = 4;
        public static final int CHANGE_PASSWORD_SYNC = 5;
        public static final int MAX_LOGIN_NUMBER = 6;
    }

    /**
     * Event keys that the UI tells apart. Most validation events also carry a localized message.
     */
    static final String passwordNullEvent = "passwordNull";
    static final String passwordLengthErrEvent = "passwordLengthErr";
    static final String passwordTwiceIncorrectlyEvent = "passwordTwiceIncorrectly";
    static final String originPasswordIncorrectlyEvent = "originPasswordIncorrectly";
    static final String pwdErrEvent = "pwd_err";
    static final String pwdWeakRuleEvent = "pwd_weak_rule";
    static final String usernameNullEvent = "usernameNull";
    static final String updateUiEvent = "updateUI";
    static final String usernameInvalidEvent = "username_invalid";
    static final String paramErrorEvent = "param_error";
    static final String usernameRepeatedEvent = "username_repeated";
    static final String usernamePasswordSameEvent = "username_password_same";

    private UserRepository userRepository;
    private String originPassword;
    /**
     * Start as empty strings, so checkPassword can call length and equals before any setter has
     * run.
     */
    private String newPassword = "";
    private String confirmPassword = "";
    /**
     * checkPassword calls equals on this field, so setUserName must run before it whenever enable
     * is true.
     */
    private String userName;
    private boolean enable;
    /**
     * Decides whether the username row is editable for the ADMIN account, where the enable switch
     * does not control it.
     */
    private boolean usernameEnable = true;
    private SwitchItem userEnableItem;
    private RemoteSettingEditTipsItem userNameEditItem;
    private UserPasswordTipItem newPasswordTipItem;
    private PasswordStrengthItem passwordStrengthItem;
    private ConfirmPasswordItem confirmPasswordItem;
    private final MutableLiveData<List<MultiItemEntity>> itemList = new MutableLiveData<>();
    private SpinnerSettingItem maxLoginNumItem;

    private String passwordTipsText = "";
    private String usernameTipsText = "";

    @Override
    public void onResume(@NonNull @NotNullHint LifecycleOwner owner) {
        // An empty rule and a failed request both fall back to the weak-password text. Either way
        // an updateUI event fires, so the screen refreshes once the rule is known.
        userRepository.getAccountRule()
                .subscribe(s -> {
                    passwordRule = s.isEmpty() ? StringUtils.getString(R.string.IDS_SETTINGS_PASSWORD_TOO_WEAK) : s;
                    setViewEvent(new ViewEvent<>(updateUiEvent));
                },
                        throwable -> {
                    passwordRule = StringUtils.getString(R.string.IDS_SETTINGS_PASSWORD_TOO_WEAK);
                    setViewEvent(new ViewEvent<>(updateUiEvent));
        });
    }

    public void setEnable(boolean enable) {
        this.enable = enable;

        // For non-ADMIN users the username row follows the switch. For ADMIN it stays tied to
        // usernameEnable, so toggling enable does not change it.
        if (!"ADMIN".equals(userRepository.getCurrentUserKey()))
            userNameEditItem.getDisable().setValue(!enable);
        else
            userNameEditItem.getDisable().setValue(!usernameEnable);
        newPasswordTipItem.getDisable().setValue(!enable);
        confirmPasswordItem.getDisable().setValue(!enable);

        // The spinner row exists only when generateItemList found login data, hence the null
        // check.
        if (maxLoginNumItem != null && !"ADMIN".equals(userRepository.getCurrentUserKey()))
            maxLoginNumItem.getDisable().setValue(!this.enable);
    }

    public void setConfirmPassword(String confirmPassword) {
        // Filtered the same way as setNewPassword, so the equality test in checkPassword compares
        // like with like.
        this.confirmPassword = PasswordUtils.removeChinese(confirmPassword);
    }

    public boolean checkPassword() {
        // A disabled user skips all password rules.
        if (!enable) return true;

        int passwordMaxLen = userRepository.getPasswordMaxLen();
        int passwordMinLen = userRepository.getPasswordMinLen();

        if (newPassword.length() == 0) {
            setViewEvent(new ViewEvent<>(passwordNullEvent, StringUtils.getString(R.string.SERVERLIST_MODIFY_DEVICE_NEW_PSW_NULL_TIP)));
            return false;
        }

        // This is an exact, case-sensitive match between the username and the new password.
        if (userName.equals(newPassword)) {
            setViewEvent(new ViewEvent(usernamePasswordSameEvent, StringUtils.getString(R.string.SERVERLIST_MODIFY_DEVICE_VERIFY_USERNAME_PASSWORD_SAME_TIP)));
            return false;
        }

        // The rules run in order, and the first failure emits its event and returns false. For
        // example, with a minimum of 6 and a maximum of 32, "abc" passes the empty and username
        // checks, then fails here with a message built from 6 and 32.
        if (newPassword.length() < passwordMinLen || newPassword.length() > passwordMaxLen) {
            setViewEvent(new ViewEvent<>(passwordLengthErrEvent, StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_PASSWORD_LENGTH_MUST_BE, passwordMinLen, passwordMaxLen)));
            return false;
        }

        if (!newPassword.equals(confirmPassword)) {
            setViewEvent(new ViewEvent<>(passwordTwiceIncorrectlyEvent));
            return false;
        }

        return true;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = PasswordUtils.removeChinese(newPassword);
    }

    public void setOriginPassword(String originPassword) {
        this.originPassword = originPassword;
    }

    public void onSave() {
        // onSave verifies only the original password. checkPassword and checkUsername are not
        // called here.
        if (!checkOriginPassword()) return;

        showLoading();
        userRepository.savePassword(enable, newPassword, originPassword, userName)
                .subscribe(baseBean -> {
                    dismissLoading();
                    // Any result other than "success" is a failure. The device error code picks
                    // the event, and an unknown code falls through to saveFailed. Note that
                    // "pwd_repeated" maps to pwdErrEvent.
                    if (!"success".equals(baseBean.getResult())) {
                        ViewEvent<?> viewEvent;

                        if (pwdWeakRuleEvent.equals(baseBean.getErrorCode()))
                            viewEvent = new ViewEvent<>(pwdWeakRuleEvent, StringUtils.getString(R.string.SERVERLIST_MODIFY_DEVICE_PSW_NOTRULE_TIP));
                        else if ("pwd_repeated".equals(baseBean.getErrorCode()))
                            viewEvent = new ViewEvent<>(pwdErrEvent, StringUtils.getString(R.string.IDS_SETTINGS_PASSWORD_REPEATED));
                        else if ("username_repeat".equals(baseBean.getErrorCode()))
                            viewEvent = new ViewEvent<>(usernameRepeatedEvent, StringUtils.getString(R.string.IDS_SETTINGS_USER_NAME_EXIST));
                        else if ("param_error".equals(baseBean.getErrorCode()))
                            viewEvent = new ViewEvent<>(paramErrorEvent, StringUtils.getString(R.string.IDS_SETTINGS_USER_NAME_ILLEGAL));
                        else if ("username_invalid".equals(baseBean.getErrorCode()))
                            viewEvent = new ViewEvent<>(usernameInvalidEvent, StringUtils.getString(R.string.IDS_SETTINGS_USER_NAME_INVALID));
                        else
                            viewEvent = new ViewEvent<>("saveFailed");

                        setViewEvent(viewEvent);

                    } else {
                        setViewEvent(new ViewEvent<>("saveSuccess"));
                    }
                }, throwable -> {
                    // Loading is dismissed on both the success and error paths before the event is
                    // sent.
                    dismissLoading();
                    setViewEvent(new ViewEvent<>("saveFailed"));
                });
    }

    public void updateSpinnerItem(int index, int selectIndex) {
        // Compares against a string resource id, which serves as the spinner's key. selectIndex
        // indexes getMaxLoginNumList in the same order the spinner labels were built.
        if (index == R.string.IDS_MAX_LOGIN_NUMBER) {
            userRepository.getUserInfo().setLoginNum(userRepository.getMaxLoginNumList().get(selectIndex));
        }
    }

    public void updateCheckItemValue(boolean value) {
        // Writes straight onto the user info object that the repository returns.
        userRepository.getUserInfo().setIpcDevPasswordSync(value);
    }

    private boolean checkOriginPassword() {
        if (originPassword == null || originPassword.length() == 0) {
            setViewEvent(new ViewEvent<>(passwordNullEvent, StringUtils.getString(R.string.SERVERLIST_MODIFY_DEVICE_ORIGINAL_PSW__NO_NULL_TIP)));
            return false;
        }
        // If decryption throws, passwordDb stays "". Since originPassword was already checked to
        // be non-empty, the comparison below then reports an incorrect original password.
        String passwordDb = "";
        try {
            passwordDb = CipherProvider.getCipher(DallaTiaApplication.getInstance()).decrypt(userRepository.getRsDevice().getModel().getEncryptedPassword());
        } catch (CipherException e) {
            e.printStackTrace();
        }
        if (!originPassword.equals(passwordDb)) {
            setViewEvent(new ViewEvent<>(originPasswordIncorrectlyEvent));
            return false;
        }

        return true;
    }

    public void generateItemList() {
        UserInfoResponseBean.UserInfo userInfo = userRepository.getUserInfo();
        // enable is false when user info is missing. usernameEnable additionally needs a non-null
        // Boolean that is true.
        enable = userInfo != null && userRepository.getUserInfo().isUserEnable();
        usernameEnable = userRepository.getUserInfo() != null && userRepository.getUserInfo().getUsernameEnable() != null && userRepository.getUserInfo().getUsernameEnable();

        List<MultiItemEntity> list = new ArrayList<>();

        SwitchItem switchItem = new SwitchItem(ItemType.ENABLE, StringUtils.getString(R.string.IDS_ENABLE));
        switchItem.getLabelValue().setValue(enable);
        userEnableItem = switchItem;
        // ADMIN gets no switch in the list, but userEnableItem is still assigned.
        if (!"ADMIN".equals(userRepository.getCurrentUserKey()))
            list.add(switchItem);

        RemoteSettingEditTipsItem usernameEditTipsItem = new RemoteSettingEditTipsItem(ItemType.USERNAME, StringUtils.getString(R.string.IDS_USERNAME));

        int usernameMaxLen = userRepository.getUsernameMaxLen();
        int usernameMinLen = userRepository.getUsernameMinLen();

        String usernameStr = "";
        // Tips are built one line at a time. A length line appears only when the maximum is
        // positive and the minimum is non-negative. For example, min 1 and max 32 with special
        // characters defined gives a length line followed by a special-character line with no
        // trailing newline.
        if (usernameMinLen >= 0 && usernameMaxLen > 0) {
            usernameStr += StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_THE_LENGTH_MUST_BE, usernameMinLen, usernameMaxLen);
            usernameStr += "\n";
        }

        if (userRepository.getUsernameCharacterCombinations() != null) {
            usernameStr += StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_USERNAME_CHARACTER_COMBINATIONS);
            usernameStr += "\n";
        }

        if (userRepository.getUsernameSpecial() != null) {
            usernameStr += StringUtils.getString(R.string.IDS_SETTINGS_PASSWORD_RULE_SPECIAL_CHAR);
            usernameStr += " " + userRepository.getUsernameSpecial();
        }

        usernameTipsText = usernameStr;
        usernameEditTipsItem.getDisable().setValue(!usernameEnable);
        usernameEditTipsItem.setInputLength(usernameMaxLen);
        usernameEditTipsItem.getLabelValue().setValue(userRepository.getCurrentUserName() != null ? userRepository.getCurrentUserName() : "");
        // Tips are shown only when the username is editable.
        if (usernameEnable)
            usernameEditTipsItem.setTipsText(usernameTipsText);
        userNameEditItem = usernameEditTipsItem;
        list.add(usernameEditTipsItem);

        UserPasswordTipItem passwordTipsItem = new UserPasswordTipItem(ItemType.PASSWORD, StringUtils.getString(R.string.IDS_PASSWORD));

        int passwordMaxLen = userRepository.getPasswordMaxLen();
        int passwordMinLen = userRepository.getPasswordMinLen();

        String passwordStr = "";
        // The same layout as the username tips. The combination line, when present, comes last and
        // has no trailing newline.
        if (passwordMinLen >= 0 && passwordMaxLen > 0) {
            passwordStr += StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_PASSWORD_LENGTH_MUST_BE, passwordMinLen, passwordMaxLen);
            passwordStr += "\n";
        }

        if (userRepository.getNotSameUsername()) {
            passwordStr += StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_PASSWORD_CANNOT_SAME_AS_USERNAME);
            passwordStr += "\n";
        }

        if (userRepository.getPasswordSpecial() != null) {
            passwordStr += StringUtils.getString(R.string.IDS_SETTINGS_PASSWORD_RULE_SPECIAL_CHAR);
            passwordStr += " " + userRepository.getPasswordSpecial();
            passwordStr += "\n";
        }

        if (userRepository.getPasswordCombinationsNum() != null) {
            passwordStr += StringUtils.getString(R.string.IDS_SETTINGS_PASSWORD_RULE_COMBINATION, userRepository.getPasswordCombinationsNum());
        }

        passwordTipsText = passwordStr;

        passwordTipsItem.getDisable().setValue(!enable);
        passwordTipsItem.setInputLength(passwordMaxLen);
        passwordTipsItem.setTipsText(passwordTipsText);
        newPasswordTipItem = passwordTipsItem;
        list.add(passwordTipsItem);

        // The sync checkbox is added only when the device reports a sync value.
        if (userRepository.getUserInfo() != null && userRepository.getUserInfo().getIpcDevPasswordSync() != null) {
            CheckBoxItem checkBoxItem = new CheckBoxItem(ItemType.CHANGE_PASSWORD_SYNC, StringUtils.getString(R.string.IDS_CHANGE_PASSWORD_TIPS));
            checkBoxItem.getLabelValue().setValue(userRepository.getUserInfo().getIpcDevPasswordSync());
            list.add(checkBoxItem);
        }

        passwordStrengthItem = new PasswordStrengthItem(ItemType.PASSWORD_STRENGTH, StringUtils.getString(R.string.IDS_SETTINGS_SYS_USER_PASSWORD_STRENGTH));
        list.add(passwordStrengthItem);

        ConfirmPasswordItem confirmPasswordItem1 = new ConfirmPasswordItem(ItemType.PASSWORD, StringUtils.getString(R.string.SERVERLIST_CONFIRM_PASSWORD));
        confirmPasswordItem1.getDisable().setValue(!enable);
        confirmPasswordItem1.setInputLength(passwordMaxLen);
        confirmPasswordItem = confirmPasswordItem1;
        list.add(confirmPasswordItem1);

        // The spinner needs both a current login count and the list of allowed values.
        if (userRepository.getUserInfo() != null && userRepository.getUserInfo().getLoginNum() != null && userRepository.getMaxLoginNumList() != null) {
            SpinnerSettingItem settingItem = new SpinnerSettingItem(ItemType.MAX_LOGIN_NUMBER, StringUtils.getString(R.string.IDS_MAX_LOGIN_NUMBER));
            List<Integer> loginNumList = userRepository.getMaxLoginNumList();
            List<String> loginStrings = new ArrayList<>();
            for (int i = 0; i < loginNumList.size(); i++) {
                // A value of 0 is shown as the unlimited text. For example, [0, 1, 2] becomes the
                // unlimited label, "1" and "2".
                String text = loginNumList.get(i) == 0 ? StringUtils.getString(R.string.IDS_UNLIMITED) : loginNumList.get(i).toString();
                loginStrings.add(text);
            }
            if (!"ADMIN".equals(userRepository.getCurrentUserKey()))
                settingItem.getDisable().setValue(!enable);
            settingItem.setItems(loginStrings);
            // indexOf returns -1 when the current count is not among the allowed values.
            settingItem.getCheckedPosition().setValue(loginNumList.indexOf(userRepository.getUserInfo().getLoginNum()));
            maxLoginNumItem = settingItem;
            list.add(settingItem);
        }

        // The whole list is published at once, after every row field above has been assigned.
        itemList.setValue(list);
    }

    public void updatePasswordStrength(String value) {
        String password = PasswordUtils.removeChinese(value);
        // Strength is computed on the filtered text, matching what setNewPassword stores.
        passwordStrengthItem.getSelectCount().setValue(PasswordUtils.getPasswordStrength(password));
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public MutableLiveData<List<MultiItemEntity>> getItemList() {
        return itemList;
    }

    public SwitchItem getUserEnableItem() {
        return userEnableItem;
    }

    public RemoteSettingEditTipsItem getUserNameEditItem() {
        return userNameEditItem;
    }

    public UserPasswordTipItem getNewPasswordTipItem() {
        return newPasswordTipItem;
    }

    public ConfirmPasswordItem getConfirmPasswordItem() {
        return confirmPasswordItem;
    }

    public UserRepository getUserRepository() {
        return userRepository;
    }

    public void setUserRepository(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    public boolean checkUsername() {
        // Null and empty both count as missing and emit usernameNull.
        if (userName == null || userName.length() == 0) {
            setViewEvent(new ViewEvent<>(usernameNullEvent, StringUtils.getString(R.string.IDS_NO_USERNAME)));
            return false;
        }

        return true;
    }

    /**
     * Set in onResume to the device's rule text or to the weak-password fallback.
     */
    private String passwordRule;
}
