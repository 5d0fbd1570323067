/*
 * Runs the password login screen by showing state from the shared PasswordLoginViewModel and
 * sending user actions back to it. The loginLiveData observer keeps mLoginParam, the saved-account
 * dropdown and the region field in step with the view model, and most handlers edit that same
 * LoginParam and push it back with setLoginParam. The register and region screens both return
 * through one activity-result launcher that picks a branch by result code. Loading, error, lock,
 * countdown and success signals arrive as boolean LiveData and open dialogs or leave the screen.
 * The fragment is also the TextWatcher for all three inputs, so the login button is enabled only
 * while none of them is empty.
 */
package com.dallatia.camviewplus.usermanager.register.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.dallatia.camviewplus.MainActivity
import com.dallatia.camviewplus.R
import com.dallatia.camviewplus.DallaTiaApplication
import com.dallatia.camviewplus.databinding.FragmentPasswordLoginBinding
import com.dallatia.camviewplus.model.data.ActionEvent
import com.dallatia.camviewplus.model.data.RSDefine
import com.dallatia.camviewplus.task.SyncPushTask
import com.dallatia.camviewplus.usermanager.base.BaseViewBindingFragment
import com.dallatia.camviewplus.usermanager.register.activity.ChooseRegionActivity
import com.dallatia.camviewplus.usermanager.register.activity.ForgetPasswordActivity
import com.dallatia.camviewplus.usermanager.register.activity.RegisterActivity
import com.dallatia.camviewplus.usermanager.register.data.LoginParam
import com.dallatia.camviewplus.usermanager.register.model.PasswordLoginViewModel
import com.dallatia.camviewplus.usermanager.register.util.AccountSessionHelper
import com.dallatia.camviewplus.usermanager.register.util.CountryRegionHelper
import com.obrora.uikit.dialog.edit.DialogEditTextListener
import com.obrora.uikit.dialog.edit.ProgressEditDialog
import java.util.Date
import dialog.MessageDialog
import org.greenrobot.eventbus.EventBus

/**
 * Implementing TextWatcher lets this one instance be added to the account, region and password
 * EditTexts in initListener.
 */
class PasswordLoginFragment : BaseViewBindingFragment<FragmentPasswordLoginBinding>(), TextWatcher {

    private val TAG = "PasswordLoginFragment"

    /**
     * Is rebuilt from LoginParam.accounts in the same order, so a dropdown position is also an
     * index into that accounts list.
     */
    private val mAccountList: MutableList<String> = ArrayList()
    /**
     * Is assigned only by the loginLiveData observer; it is lateinit, so a handler that reads it
     * before the first emission throws.
     */
    private lateinit var mLoginParam: LoginParam
    /**
     * Holds the email restored in onViewCreated; null means onResume has nothing to reapply.
     */
    private var mEmail: String? = ""

    /**
     * Is scoped to the host activity, so its state outlives this fragment's view and is shared
     * with other fragments of that activity.
     */
    private val viewModel: PasswordLoginViewModel by activityViewModels()

    private var countryCode: String = ""
    private var progressDialog: ProgressEditDialog? = null

    /**
     * Holds the time of the last back press for the two-press exit check in setOnKeyListener.
     */
    private var firstTime: Long = 0
    /**
     * Is read from the fragment arguments and passed unchanged to pwLogin.
     */
    private var path: String? = null


    // 连续点击计数
    var clickCount = 0
    /**
     * Holds the time in milliseconds of the previous tap counted by continuousClick.
     */
    var time: Long = 0

    /**
     * Counts a tap as consecutive only if it comes less than 1000 ms after the previous one; a
     * longer gap restarts the count at 1. With count 15, fifteen taps 500 ms apart run the action
     * on the fifteenth, but a 1200 ms pause before tap 8 resets the count there.
     */
    private fun continuousClick(count: Int, action: () -> Unit) {
        val currentTimeMillis = Date().time
        if (currentTimeMillis - time < 1000) {
            clickCount++
        } else {
            clickCount = 1
        }
        time = currentTimeMillis
        if (clickCount >= count) {
            clickCount = 0
            action()
        }
    }

    /**
     * Handles results from both ChooseRegionActivity and RegisterActivity: code 100 carries a
     * chosen country name, code 101 carries a registered email and region, and any other code is
     * ignored.
     */
    private val requestDataLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == 100) {
            // Without a countryName extra the handler returns and leaves the current region
            // unchanged.
            val countryName = it.data?.getStringExtra("countryName") ?: return@registerForActivityResult
            val country = CountryRegionHelper.getContainCountryCode(requireContext(), countryName, "")
            // Stores the ISO2 code in lower case, so "US" becomes "us".
            countryCode = country?.iso2.toString().lowercase()
            mLoginParam.lastRegionCode = countryCode
            mLoginParam.lastRegion = countryName
            viewModel.setLoginParam(mLoginParam)
        } else if (it.resultCode == 101) {
            val email = it.data?.getStringExtra("email_address")
            val region = it.data?.getStringExtra("region")
            // A code-101 result must carry a region extra, because the !! throws if it is missing.
            val country = CountryRegionHelper.getContainCountryCode(requireContext(), region!!, "")
            countryCode = country?.iso2.toString().lowercase()
            mLoginParam.lastRegion = region
            mLoginParam.lastUserEmail = email
            mLoginParam.lastRegionCode = countryCode
            // Sets the email field directly because the observer fills that field only on its
            // first emission.
            binding.ilLoginEmail.setText(email)
            viewModel.setLoginParam(mLoginParam)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        path = arguments?.getString("path")
        // On back press the default database is loaded before the activity closes.
        handleOnBackPressed {
            AccountSessionHelper.onLoadDefaultDb()
            activity?.finish()
        }
        // Starts loading login state; LiveData also gives its latest value to the observer
        // registered below if that value is already set.
        viewModel.initData()
        // Is captured by the observer so the email is prefilled only on the first emission; later
        // emissions, such as after removing an account, leave the user's typing alone.
        var isFir = true
        viewModel.loginLiveData.observe(viewLifecycleOwner) {
            mLoginParam = it
            // An empty accounts list keeps whatever dropdown list was set before.
            if (it.accounts.isNotEmpty()) {
                mAccountList.clear()
                it.accounts.forEach {
                    mAccountList.add(it.account)
                }
                binding.ilLoginEmail.setList(mAccountList)
            }
            if(isFir){
                binding.ilLoginEmail.setText(it.lastUserEmail)
                isFir = false
            }
            binding.ilLoginCountry.setText(it.lastRegion)
        }
        // Removes the same index from the view model's accounts and then sends mLoginParam, which
        // the observer took from that value, so the dropdown and LoginParam stay aligned.
        binding.ilLoginEmail.setRemoveListener { position ->
            viewModel.loginLiveData.value!!.accounts.removeAt(position)
            viewModel.setLoginParam(mLoginParam)
        }
        viewModel.mShowLoading.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                dismissLoading()
            }
        }
        // Only true values act in these observers; false values are ignored, so these dialogs are
        // opened here and never dismissed here.
        viewModel.mShowErrorPwdDialog.observe(viewLifecycleOwner) {
            if (it) {
                showErrorPwdDialog()
            }
        }
        viewModel.mShowPwdLockDialog.observe(viewLifecycleOwner) {
            if (it) {
                showPwdLockDialog()
            }
        }
        viewModel.loginSuccess.observe(viewLifecycleOwner) {
            if (it) {
                onLoginSuccess()
            }
        }
        viewModel.showProgressDialog.observe(viewLifecycleOwner) {
            if (it) {
                // Reads the countdown from the view model when the signal arrives.
                showProgressDialog(viewModel.countdown)
            }
        }

        initListener()

        // Builds the "no account" prompt with only the sign-up part underlined and coloured,
        // because the spans cover spannableString1 alone and it is appended after the plain text
        // and a space.
        val spannableString1 = SpannableString(getString(R.string.login_sign_up))
        spannableString1.setSpan(UnderlineSpan(), 0, spannableString1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString1.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.user_manager_tips_text_color)),
            0,
            spannableString1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvSignUp.append(getString(R.string.login_no_account))
        binding.tvSignUp.append(" ")
        binding.tvSignUp.append(spannableString1)

        // 游客模式：登出并加载默认数据库后进入主界面
        binding.btnSkip.apply {
            visibility = View.VISIBLE
            // Guest entry logs out, loads the default database, runs SyncPushTask and opens
            // MainActivity, then finishes this activity.
            setOnClickListener {
                AccountSessionHelper.onLogout()
                AccountSessionHelper.onLoadDefaultDb()
                SyncPushTask(DallaTiaApplication.getInstance()).execute()
                startActivity(Intent(requireContext(), MainActivity::class.java))
                activity?.finish()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a first creation savedInstanceState is null, so mEmail becomes null and onResume
        // skips the restore.
        mEmail = savedInstanceState?.getString("mEmail")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mEmail = null
        // Saves the typed email so it can be restored after the fragment is recreated.
        outState.putString("mEmail", binding.ilLoginEmail.getInputText())
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // Runs after onStart, when LiveData observers get their first value, so a restored email
        // replaces the first-emission prefill.
        if (mEmail != null)
            binding.ilLoginEmail.setText(mEmail)
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        val etAccount: EditText = binding.ilLoginEmail.findViewById(R.id.et_input)
        val etCountry: EditText = binding.ilLoginCountry.findViewById(R.id.et_input)
        // The password widget may use either EditText id; whichever one exists now gets the
        // watcher and the editor action.
        val etPassword: EditText = if (binding.ilLoginPassword.get_isShowPasswordEditText()) {
            binding.ilLoginPassword.findViewById(R.id.et_password_input)
        } else {
            binding.ilLoginPassword.findViewById(R.id.et_input)
        }
        etAccount.addTextChangedListener(this)
        etCountry.addTextChangedListener(this)
        etPassword.addTextChangedListener(this)
        // Done or Enter only hides the keyboard and consumes the event; it does not start a login.
        etPassword.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE
                || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                KeyboardUtils.hideSoftInput(v)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        binding.tvForgetPassword.setOnClickListener {
            Intent(requireContext(), ForgetPasswordActivity::class.java).apply {
                putExtra("countryName", binding.ilLoginCountry.getInputText())
                ActivityUtils.startActivity(this)
            }
        }

        binding.ivLogo.setOnClickListener {
            // debugModeAction(this) is evaluated on every tap to build the lambda, but that lambda
            // runs only on the fifteenth consecutive tap.
            continuousClick(15, debugModeAction(this))
        }

        binding.tvSignUp.setOnClickListener {
            val intent = Intent(requireContext(), RegisterActivity::class.java)
            requestDataLauncher.launch(intent)
        }
        // Removing the key listener and setting TYPE_NULL stops typing in the region field, so
        // only ChooseRegionActivity results change it.
        binding.ilLoginCountry.getEditTextView().setOnKeyListener(null)
        binding.ilLoginCountry.getEditTextView().setInputType(InputType.TYPE_NULL)
        // Returning false after launching on ACTION_DOWN lets the EditText still handle the touch
        // as usual.
        binding.ilLoginCountry.getEditTextView().setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val intent = Intent(requireContext(), ChooseRegionActivity::class.java)
                requestDataLauncher.launch(intent)
            }
            return@setOnTouchListener false
        }

        // Rebuilds the dropdown from mLoginParam; with no saved accounts the existing list stays.
        binding.ilLoginEmail.rightIconClick {
            mAccountList.clear()
            mLoginParam.accounts.forEach {
                mAccountList.add(it.account)
            }
            if (mAccountList.isNotEmpty()) {
                binding.ilLoginEmail.setList(mAccountList)
            }
        }
        binding.ilLoginCountry.rightIconClick {
            requestDataLauncher.launch(Intent(requireContext(), ChooseRegionActivity::class.java))
        }

        // Selecting a saved account records its position and fills the region from that account's
        // regionCode. A null regionCode leaves region as the empty string, which clears the region
        // field.
        binding.ilLoginEmail.setClickCallback {
            viewModel.clickPosition = it
            val regionCode = viewModel.loginLiveData.value!!.accounts[it].regionCode

            var region = ""
            if (regionCode != null) {
                region = "${CountryRegionHelper.getContainCountryCode(requireContext(), "", regionCode)?.name}"
            }

            // Writes into the current LiveData value without setValue, so no observer emission
            // follows.
            viewModel.loginLiveData.value!!.lastRegionCode = regionCode
            viewModel.loginLiveData.value!!.lastRegion = region

            binding.ilLoginCountry.setText(region)
        }


        // The account is sent as typed while the password is trimmed; the outcome comes back
        // through the loading, dialog and loginSuccess observers.
        binding.btnLogin.setOnClickListener {
            // 登录
            val account = binding.ilLoginEmail.getInputText()
            val password = binding.ilLoginPassword.getInputText().trim()
            viewModel.pwLogin(requireContext(), account, password, path)
        }
    }

    private fun onLoginSuccess() {
        startActivity(Intent(requireContext(), MainActivity::class.java))
        // A sticky post keeps the refresh event for subscribers that register after MainActivity
        // starts.
        EventBus.getDefault().postSticky(ActionEvent(RSDefine.ActionEventType.RefreshDevList))
        activity?.finish()
    }

    /**
     * Makes the root view focusable and focused so it gets key events. A first back press shows a
     * toast and consumes the event; a second one within 2000 ms finishes the activity.
     */
    private fun setOnKeyListener() {
        // 设置键盘点击事件 退出软件
        requireView().setFocusableInTouchMode(true)
        requireView().requestFocus()
        requireView().setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    val secondTime = System.currentTimeMillis()
                    if (secondTime - firstTime > 2000) {
                        firstTime = secondTime
                        ToastUtils.showShort(R.string.login_toast_press_again_to_exit)
                        return@setOnKeyListener true
                    } else {
                        activity?.finish()
                    }
                }
            }
            return@setOnKeyListener false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * Any change in any watched field rechecks all three, including region text set from code, and
     * disables login if any of them is empty.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val isEmpty =
            binding.ilLoginEmail.getInputText().isEmpty() || binding.ilLoginPassword.getInputText().isEmpty() || binding.ilLoginCountry.getInputText().isEmpty()
        binding.btnLogin.setEnabled(!isEmpty)
    }

    override fun afterTextChanged(s: Editable?) {}
    override fun inflateViewBinding(inflater: LayoutInflater): FragmentPasswordLoginBinding {
        return FragmentPasswordLoginBinding.inflate(inflater)
    }


    /**
     * Shows a non-cancelable dialog with stacked buttons that either asks the view model for a
     * verification code or opens ForgetPasswordActivity with the current region.
     */
    private fun showPwdLockDialog() {
        MessageDialog(requireContext(), Gravity.CENTER)
            .create()
            .setTitleResource(R.string.SERVERLIST_ALERTOR_TITLER)
            .setMessage(R.string.login_dialog_pwd_lock_msg)
            .setStacked()
            .setPositiveButton(R.string.uikit_get_verification_code) {
                viewModel.getVerificationCode()
            }
            .setSecondButton(R.string.IDS_SETTINGS_SYS_LOAD_DEFAULT_RESET) {
                Intent(requireContext(), ForgetPasswordActivity::class.java).apply {
                    putExtra("countryName", binding.ilLoginCountry.getInputText())
                    ActivityUtils.startActivity(this)
                }
            }.setCancelable(false).show()
    }

    /**
     * "Try again" has an empty handler and only closes the dialog; the reset button opens
     * ForgetPasswordActivity with the current region.
     */
    private fun showErrorPwdDialog() {
        MessageDialog(requireContext(), Gravity.CENTER)
            .create()
            .setTitleResource(R.string.login_dialog_pwd_error_title)
            .setMessage(R.string.login_dialog_pwd_error_msg)
            .setPositiveButton(R.string.remote_setting_try_again) {}
            .setSecondButton(R.string.IDS_SETTINGS_SYS_LOAD_DEFAULT_RESET) {
                Intent(requireContext(), ForgetPasswordActivity::class.java).apply {
                    putExtra("countryName", binding.ilLoginCountry.getInputText())
                    ActivityUtils.startActivity(this)
                }
            }.setCancelable(false).show()
    }

    /**
     * 显示验证码输入对话框，并更新倒计时
     */
    @SuppressLint("SetTextI18n")
    private fun showProgressDialog(countdown: Float) {

        // Builds the dialog once and reuses it. The login button passes the entered code with a
        // VerificationCodeCallback that wraps the dialog, and resend requests a new code.
        if (progressDialog == null) {
            progressDialog = ProgressEditDialog(requireContext(), Gravity.CENTER)
                .create()
                .setTitleResource(R.string.login_dialog_pwd_error_title)
                .setMessage(R.string.login_verification_code_msg)
                .setCountdown(countdown)
                .setPositiveButton(R.string.login_btn_login, object : DialogEditTextListener {
                    override fun getEditTextContent(dialog: DialogInterface, content: String) {
                        viewModel.verificationCodeLogin(requireContext(), content, VerificationCodeCallback(dialog))
                    }
                })
                .setSecondButton(R.string.uikit_get_verification_code_resend) {
                    viewModel.getVerificationCode()
                }
                .setCancelable(false)
        }
        // Each signal updates the countdown on the reused dialog before showing it again.
        progressDialog!!.setCountdown(countdown).show()
    }
}
