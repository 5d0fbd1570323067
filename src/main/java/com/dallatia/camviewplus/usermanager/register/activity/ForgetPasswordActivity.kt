/*
 * Drives a password-reset screen where the user enters an email, a region, a verification code and
 * a new password twice, then submits the reset request. Text watchers on each field re-run the
 * checks and switch the send-code and confirm buttons on or off. Password validity is held in two
 * boolean flags, and isForgetInfoCorrect combines them with the email, region, code length and
 * whether a code was requested. The confirm button can be enabled only after a code request
 * returned "ok". The region's lowercased ISO2 code is kept in countryCode and sent with both
 * network calls. It is set at creation from the intent's country name and replaced whenever the
 * region picker returns.
 */
package com.dallatia.camviewplus.usermanager.register.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.RegexUtils
import com.module.utils.PasswordChecker
import com.dallatia.camviewplus.R
import com.dallatia.camviewplus.databinding.ActivityForgetPasswordBinding
import com.dallatia.camviewplus.usermanager.base.BaseUserManagerActivity
import com.dallatia.camviewplus.usermanager.register.http.entity.user.ForgetPwdParam
import com.dallatia.camviewplus.usermanager.register.http.entity.user.VerificationCodeParam
import com.dallatia.camviewplus.usermanager.register.http.AuthHttpService
import com.dallatia.camviewplus.usermanager.register.util.CountryRegionHelper
import com.dallatia.camviewplus.utils.LogUtils
import account.AccountHelper
import dialog.TipDialog

class ForgetPasswordActivity : BaseUserManagerActivity()  {

    private val TAG = "ForgetPasswordActivity"

    private lateinit var binding:ActivityForgetPasswordBinding
    /**
     * Set true only by setVerifyCodeInputEnable after a code request returns "ok", and set back to
     * false on a non-ok reply. isForgetInfoCorrect requires it.
     */
    private var hasGetVerifyCode = false
    /**
     * Result of the last checkoutNewPsw run. It is cleared at the start of each run, so any
     * failing rule leaves it false.
     */
    private var setNewPwdCorrect = false
    /**
     * True only when the confirmation passes every password rule and also equals the new password.
     */
    private var setConfirmPwdCorrect = false
    private lateinit var accountEd : EditText
    private lateinit var verifyCode : EditText
    private lateinit var newPwdEd : EditText
    private lateinit var confirmPwdEd : EditText
    private lateinit var countryName : String
    /**
     * Lowercased ISO2 code of the selected region, passed as the country argument to both
     * AuthHttpService calls.
     */
    private lateinit var countryCode: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColor()

        // Region name supplied by the caller. It fills the region field and is used for the
        // country code lookup.
        countryName = intent.getStringExtra("countryName").toString()
        val countryBeanNew = CountryRegionHelper.getContainCountryCode(this, countryName, "")
        countryCode = countryBeanNew?.ISO2.toString().lowercase()

        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

        binding.btnConfirm.setOnClickListener {
            forgetPassword()
        }

        binding.sendCodeView.setOnClickListener {
            getVerifyCode()
        }

        binding.helpToggle.setOnClickListener {
            if (binding.helpContent.visibility == View.VISIBLE) {
                binding.helpContent.visibility = View.GONE
            } else {
                binding.helpContent.visibility = View.VISIBLE
            }
        }

        // Each input widget wraps an inner EditText. The watchers below are attached to these
        // inner fields, not to the wrappers.
        accountEd = binding.edAccount.findViewById(R.id.et_input)
        verifyCode = binding.verificationCodeEd.findViewById(R.id.et_input)
        newPwdEd = binding.edNewPassword.findViewById(R.id.et_password_input)
        confirmPwdEd = binding.edConfirmPassword.findViewById(R.id.et_password_input)

        accountEd.isSingleLine = true
        accountEd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        accountEd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // checkoutAccount updates the field's error or success display, and the button states
            // are then worked out again. A valid email enables sending a code, but the confirm
            // button still needs every condition in isForgetInfoCorrect.
            override fun afterTextChanged(p0: Editable?) {
                checkoutAccount()
                val legal = RegexUtils.isEmail(p0.toString().trim())
                if (legal) {
                    binding.sendCodeView.isEnabled = true
                    binding.btnConfirm.isEnabled = isForgetInfoCorrect()
                } else {
                    binding.sendCodeView.isEnabled = false
                    binding.btnConfirm.isEnabled = false
                }
            }
        })

        val et: EditText = binding.edRegion.getEditTextView()
        et.setText(countryName)
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The picker sets this text, so this runs after each region choice. A blank region
            // disables both buttons.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    binding.sendCodeView.isEnabled = !it.isBlank() && RegexUtils.isEmail(accountEd.text.toString().trim())
                    binding.btnConfirm.isEnabled = if (!it.isBlank() && isForgetInfoCorrect()) true else false
                }
            }
        })

        // The region field cannot be typed into; touching it opens the region picker
        et.setOnKeyListener(null)
        // An inputType of 0 is InputType.TYPE_NULL, so the soft keyboard does not open for this
        // field.
        et.inputType = 0

        // Only ACTION_DOWN is consumed to launch the picker, so one tap opens it once. Other
        // events return false and get default handling.
        et.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                val intent = Intent(this, ChooseRegionActivity::class.java)
                requestDataLauncher.launch(intent)
                true
            } else {
                false
            }
        }

        binding.edRegion.rightIconClick {
            requestDataLauncher.launch(Intent(this, ChooseRegionActivity::class.java))
        }

        verifyCode.inputType = InputType.TYPE_CLASS_NUMBER
        // The numeric code field stays disabled until a code request succeeds and
        // setVerifyCodeInputEnable runs.
        verifyCode.isEnabled = false
        verifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                binding.btnConfirm.isEnabled = isForgetInfoCorrect()
            }
        })

        newPwdEd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                checkoutNewPsw()
                // The confirmation is checked again here because its last rule compares it with
                // the new password. Editing the new password can therefore make an earlier match
                // fail, or a mismatch pass.
                checkoutConfirmPwd()
                binding.btnConfirm.isEnabled = isForgetInfoCorrect()
            }

        })

        confirmPwdEd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                checkoutConfirmPwd()
                binding.btnConfirm.isEnabled = isForgetInfoCorrect()
            }

        })
    }

    /**
     * The launcher is registered in a property initializer so registration happens before the
     * activity starts, as the Activity Result API requires. Only result code 100 is handled, and
     * any other result leaves the region and countryCode unchanged.
     */
    private val requestDataLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 100) {
            val data = result.data?.getStringExtra("countryName")
            data?.let {
                // Setting the text fires the region watcher, which works out both button states
                // again.
                binding.edRegion.setText(it)

                val countryBeanNew = CountryRegionHelper.getContainCountryCode(this, it, "")
                countryCode = countryBeanNew?.ISO2.toString().lowercase()
            }
        }
    }

    /**
     * Blank input only shows the empty-field error and returns. The caller's watcher then disables
     * the send button, because a blank string fails the email check.
     */
    private fun checkoutAccount() {
        if (accountEd.text.toString().isBlank()) {
            binding.edAccount.showErrorText(getString(R.string
                    .register_error_message_email_cannot_be_empty)   )
            return
        }
        if (RegexUtils.isEmail(accountEd.text.toString().trim())) {
            binding.sendCodeView.isEnabled = true
            binding.edAccount.showSuccessIcon()
        } else {
            binding.edAccount.showErrorText(getString(R.string
                    .login_alarm_email_format_error))
            binding.sendCodeView.isEnabled = false
        }
    }

    private fun checkoutConfirmPwd() {
        val pasw = confirmPwdEd.text.toString()
        setConfirmPwdCorrect = false

        if (!PasswordChecker().isLengthValid(pasw)) {
            binding.edConfirmPassword.showErrorText(getString(R.string.person_center_pwd_too_length))
            return
        }
        val account = accountEd.text.toString()
        if (PasswordChecker().isCombinationInsufficient(pasw)) {
            binding.edConfirmPassword.showErrorText(
                getString(R.string.person_center_error_message_password_combination_not_enough)
            )
            return
        }
        if (PasswordChecker().isFormatInvalid(pasw)) {
            binding.edConfirmPassword.showErrorText(getString(R.string.person_center_pwd_format_error))
            return
        }
        if (pasw.contentEquals(account)) {
            binding.edConfirmPassword.showErrorText(getString(R.string.person_center_pwd_cannot_same_username))
            return
        }

        if (pasw == newPwdEd.text.toString()) {
            setConfirmPwdCorrect = true
            binding.edConfirmPassword.showSuccessIcon()
            return
        }
        binding.edConfirmPassword.showErrorText(getString(R.string.person_center_pwd_entered_twice))
    }

    /**
     * Applies the same first four rules as checkoutConfirmPwd but no match check, and sets
     * setNewPwdCorrect only when all of them pass.
     */
    private fun checkoutNewPsw() {
        val newPwd = newPwdEd.text.toString()
        setNewPwdCorrect = false
        if (!PasswordChecker().isLengthValid(newPwd)) {
            binding.edNewPassword.showErrorText(getString(R.string.person_center_pwd_too_length))
            return
        }
        val account = accountEd.text.toString()
        if (PasswordChecker().isCombinationInsufficient(newPwd)) {
            binding.edNewPassword.showErrorText(
                getString(R.string.person_center_error_message_password_combination_not_enough)
            )
            return
        }
        if (PasswordChecker().isFormatInvalid(newPwd)) {
            binding.edNewPassword.showErrorText(getString(R.string.person_center_pwd_format_error))
            return
        }
        if (newPwd.contentEquals(account)) {
            binding.edNewPassword.showErrorText(getString(R.string.person_center_pwd_cannot_same_username))
            return
        }
        setNewPwdCorrect = true
        binding.edNewPassword.showSuccessIcon()
    }

    private fun forgetPassword() {
        val userName = accountEd.text.toString().trim()
        // The confirmation field is sent because the confirm button is enabled only when it equals
        // the new password.
        val pwd = confirmPwdEd.text.toString().trim()
        val verifyCodeStr = verifyCode.text.toString().trim()
        val forgetPwdParam = ForgetPwdParam(userName, pwd, verifyCodeStr)
        val observable = AuthHttpService
            .forgetPassword(forgetPwdParam, countryCode)

        // The four lambdas are, in order, onNext, onError, onComplete and onSubscribe. The last
        // one shows the loading dialog when the subscription starts, and each of the other three
        // dismisses it.
        observable
            .subscribe({
                loadingDialog.dismiss()
                // An "ok" reply opens a dialog whose button closes the screen. Any other ret value
                // goes to AccountHelper.exceptionHandling.
                if (it.ret == "ok") {
                    TipDialog(this).create()
                        .setPositiveButton(R.string.IDS_SCHEDULE_GUIDE_GOTIT) {
                            finish()
                        }
                        .setTitle(R.string.register_alert_congratulation)
                        .setMessage(R.string.register_forget_password_tip)
                        .show()
                } else {
                    AccountHelper.exceptionHandling(it.ret)
                }
            }, { error-> //异常处理
                loadingDialog.dismiss()
                LogUtils.error("TAG", "forgetPassword error: ${error.message}")
            }, {
                loadingDialog.dismiss()
            }, {
                loadingDialog.show()
            })
    }

    /**
     * Requests a code for the trimmed email, passing the path string "/usr/forgot_pwd" and the
     * current countryCode.
     */
    private fun getVerifyCode() {
        val account = accountEd.text.toString().trim()
        val verificationCode = AuthHttpService
            .getVerificationCode(
                VerificationCodeParam(
                    account,
                    "/usr/forgot_pwd"
                ),
                countryCode,
            )
        verificationCode.subscribe({
                loadingDialog.dismiss()
                LogUtils.error(TAG, "it: $it")
                if (it.ret == "ok") {
                    setVerifyCodeInputEnable()
                    // When retryAfterSecs is present, the send button counts down for that many
                    // seconds. When it is absent, no countdown starts.
                    it.retryAfterSecs?.let { it1 -> binding.sendCodeView.sendVerifyCode(it1.toInt()) }
                } else {
                    hasGetVerifyCode = false
                    AccountHelper.exceptionHandling(it.ret)
                }
            }, { error-> //异常处理
                LogUtils.error(TAG, "error: ${error.message}")
                loadingDialog.dismiss()
            }, {
                loadingDialog.dismiss()
                // The "code sent" tip appears on completion, only when the request returned "ok".
                if (hasGetVerifyCode) binding.codeSentTip.visibility = View.VISIBLE
            }, {
                loadingDialog.show()
            })
    }

    /**
     * All six conditions must hold: a valid trimmed email, exactly six characters in the code
     * field, both password flags, a non-blank region and a successful code request. For example,
     * with everything else valid but a five-digit code, it returns false and the confirm button
     * stays disabled.
     */
    private fun isForgetInfoCorrect() : Boolean {

        val isEmailCorrect = RegexUtils.isEmail(accountEd.text.toString().trim())

        if (isEmailCorrect && verifyCode.text.length == 6 && setNewPwdCorrect
            && setConfirmPwdCorrect && !binding.edRegion.getInputText().isBlank() && hasGetVerifyCode) {
            return true
        }
        return false
    }

    /**
     * Called only from the "ok" branch of getVerifyCode. It unlocks the code field and satisfies
     * the code-request condition in isForgetInfoCorrect.
     */
    private fun setVerifyCodeInputEnable() {
        hasGetVerifyCode = true
        verifyCode.isEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the send-code view's pending countdown work when the screen is destroyed.
        binding.sendCodeView.removeRunnable()
    }
}
