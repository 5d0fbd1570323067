/*
 * Builds a titled input row from an inflated layout that shows either a plain EditText or a
 * PasswordEditText, chosen by a styled flag. The row also has a clear button, an error line, a
 * right-hand status image and an underline that follows focus. Both inputs feed the same touch and
 * text listeners, so the clear button and status image react the same way whichever input is
 * shown. A tap near the plain field's right compound drawable either opens a ListPopupWindow of
 * strings under the underline or runs a caller-supplied callback. Choosing an item writes it into
 * the plain field, and the list reaches the popup through setList or showPop.
 */
package com.obrora.uikit.edittext

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.obrora.uikit.R

class CustomEditLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    AdapterView.OnItemClickListener, View.OnTouchListener, TextWatcher {

    private var _textTitle: TextView
    private var _editText: EditText
    private var _passwordEditText: PasswordEditText
    private var _imageDelete: ImageView
    private var _errorText: TextView
    private var _rightImage: ImageView
    private var _viewUnderscore: View

    /**
     * Assumed height of one popup row in dp, used only to estimate whether the whole list fits
     * below the anchor.
     */
    private val LPW_ITEM_HEIGHT = 50.0f
    private var adapter: CustomAdapter
    private val lpw: ListPopupWindow

    /**
     * Set once a right drawable is installed. Only the constructor reads it, to decide whether to
     * add extra end spacing for the delete button.
     */
    private var isSetEditIcon = false
    private var _isShowImageDelete = true
    /**
     * Picks which input is visible and which one setText, getInputText and the delete button act
     * on. The setter only stores the flag and does not re-run showEditTextType, so visibility
     * stays as the constructor set it.
     */
    private var _isShowPasswordEditText = false
    private var useDropdown = false

    /**
     * _hideIcon turns off all right-icon tap handling in onTouch. _hideRightIcon makes every
     * status method use GONE instead of INVISIBLE or VISIBLE.
     */
    private var _hideIcon = false
    private var _hideRightIcon = false

    /**
     * Checked with isInitialized before use, so if it is never set the tap simply falls through to
     * normal editing.
     */
    private lateinit var _iconClick: () -> Unit
    /**
     * Receives the chosen popup position before the item text is written into the field.
     */
    private var clickCallback: ((Int) -> Unit)? = null

    private var dataList: List<String>? = null // 列表数据

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_edit_layout, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.inputTextView)


        lpw = ListPopupWindow(context)
        _textTitle = findViewById(R.id.tv_title)
        _editText = findViewById(R.id.et_input)
        _passwordEditText = findViewById(R.id.et_password_input)
        _imageDelete = findViewById(R.id.iv_delete)
        _errorText = findViewById(R.id.tv_error_text)
        _rightImage = findViewById(R.id.iv_right_icon)
        _viewUnderscore = findViewById(R.id.view_underscore)

        // 初始化适配器
        adapter = CustomAdapter(context, null)
        lpw.setOnItemClickListener(this)
        lpw.setAdapter(adapter)
        // Anchored to the underline so the list opens directly below the input, and modal so it
        // takes touches until it is dismissed.
        lpw.anchorView = _viewUnderscore
        lpw.isModal = true

        _editText.setOnTouchListener(this)
        _editText.addTextChangedListener(this)
        // The shared underline's selected state follows whichever input last gained or lost focus.
        _editText.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus -> _viewUnderscore.isSelected = hasFocus }
        _passwordEditText.setOnTouchListener(this)
        _passwordEditText.addTextChangedListener(this)
        _passwordEditText.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus -> _viewUnderscore.isSelected = hasFocus }

        // Empties only the visible input. The resulting onTextChanged call then hides the delete
        // button again.
        _imageDelete.setOnClickListener {
            if (_isShowPasswordEditText) {
                _passwordEditText.setText("")
            } else {
                _editText.setText("")
            }
        }

        // Hint and hint colour go to both inputs only when a non-empty hint is styled. The colour
        // falls back to the kit's hint colour resource.
        if (!typedArray.getString(R.styleable.inputTextView_textHint)
                .isNullOrEmpty()
        ) {
            _editText.hint =
                typedArray.getString(R.styleable.inputTextView_textHint)
            val hintColor = ColorUtils.getColor(R.color.edit_layout_text_hint_color)
            _editText.setHintTextColor(
                typedArray.getColor(
                    R.styleable.inputTextView_textHintColor,
                    hintColor
                )
            )
            _passwordEditText.hint =
                typedArray.getString(R.styleable.inputTextView_textHint)
            _passwordEditText.setHintTextColor(
                typedArray.getColor(
                    R.styleable.inputTextView_textHintColor,
                    hintColor
                )
            )
        }

        // A non-zero resource id means a right drawable was styled. Setting it marks
        // isSetEditIcon, so this step must run before the spacing check further down.
        if (typedArray.getResourceId(R.styleable.inputTextView_rightDrawable, 0) != 0) {
            setEditRightIcon(
                typedArray.getResourceId(
                    R.styleable.inputTextView_rightDrawable,
                    0
                )
            )
        }


        // These flags must be read before showEditTextType and the spacing check, because both
        // depend on _isShowPasswordEditText.
        _isShowPasswordEditText =
            typedArray.getBoolean(R.styleable.inputTextView_showPassWordEditText, false)
        _isShowImageDelete =
            typedArray.getBoolean(R.styleable.inputTextView_showImageDelete, true)
        useDropdown =
            typedArray.getBoolean(R.styleable.inputTextView_useDropdown, false)


        val textTitle = typedArray.getString(R.styleable.inputTextView_textTitle)

        if (!TextUtils.isEmpty(textTitle)) {
            // The size defaults to 15sp converted to px. It is applied in px units so the styled
            // dimension, which is already in px, is not scaled again.
            val textSize =
                typedArray.getDimension(R.styleable.inputTextView_textTitleSize, SizeUtils.sp2px(15F).toFloat())
            _textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            _textTitle.setVisibility(VISIBLE)
            _textTitle.setText(textTitle)
        }

        // Every attribute read must happen before this point, because the typed array must not be
        // used after recycle.
        typedArray.recycle()

        // When there is no right drawable and the plain field is shown, the delete button gets a
        // 50px end margin and the field gets 80px of end padding. Both values are raw pixels.
        if (!isSetEditIcon && !_isShowPasswordEditText) {
            val layoutParams =
                _imageDelete.getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams.marginEnd = 50
            _imageDelete.setLayoutParams(layoutParams)
            _editText.setPadding(0, 0, 80, 0)
        }

        showEditTextType()
    }
    /**
     * 调整 PopupWindow 的高度
     */
    private fun resizePopupWindowHeight() {
        // With no items the popup wraps its content. Otherwise it is clipped to the screen space
        // below the anchor whenever the estimated height (item count × 50dp) is larger. Example: a
        // 2000px screen with the anchor at y 1500 and 100px tall leaves 400px; 10 items at 150px
        // each need 1500px, so the height becomes 400.
        lpw.anchorView?.apply {
            if (dataList.isNullOrEmpty()) {
                lpw.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {

                val location = IntArray(2)
                getLocationOnScreen(location)

                val screenHeight = ScreenUtils.getAppScreenHeight()
                val viewY = location[1]
                val viewHeight = height
                val bottomSpace = screenHeight - viewY - viewHeight
                val expectedHeight = dataList!!.size * ConvertUtils.dp2px(LPW_ITEM_HEIGHT)
                if (expectedHeight > bottomSpace) {
                    lpw.height = bottomSpace
                } else {
                    lpw.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }

        // Set again on every resize so the popup is placed where the input method stays usable
        // while the list is shown.
        lpw.inputMethodMode = ListPopupWindow.INPUT_METHOD_NEEDED
    }

    /**
     * Uses the drawable's intrinsic size as its bounds. onTouch later reads that bounds width to
     * find where the icon's tap zone begins.
     */
    private fun setEditRightIcon(drawableId: Int) {
        isSetEditIcon = true
        _editText.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            context.getDrawable(drawableId),
            null
        )
    }

    /**
     * Marks isSetEditIcon like the private setter does. Because only the constructor reads that
     * flag, calling this later does not change the delete-button spacing.
     */
    fun setEditRightIconDrawable(drawable: Drawable) {
        isSetEditIcon = true
        _editText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    private fun showEditTextType() {
        if (_isShowPasswordEditText) {
            _passwordEditText.visibility = VISIBLE
            _editText.visibility = GONE
        } else {
            _passwordEditText.visibility = GONE
            _editText.visibility = VISIBLE
        }
    }

    fun getPasswordView(): PasswordEditText {
        return _passwordEditText
    }

    fun getEditTextView(): EditText {
        return _editText
    }

    fun getTitleTextView(): TextView {
        return _textTitle
    }

    fun getViewUnderscore(): View {
        return _viewUnderscore
    }

    /**
     * Replaces every existing filter on the password field with a single length cap. setInputLimit
     * does the same for the plain field.
     */
    fun setPasswordLimit(maxLength: Int) {
        val inputFilters: Array<InputFilter?> = arrayOfNulls<InputFilter>(1)
        inputFilters[0] = InputFilter.LengthFilter(maxLength)
        _passwordEditText.setFilters(inputFilters)
    }

    fun setInputLimit(maxLength: Int) {
        val inputFilters: Array<InputFilter?> = arrayOfNulls<InputFilter>(1)
        inputFilters[0] = InputFilter.LengthFilter(maxLength)
        _editText.setFilters(inputFilters)
    }

    fun setRightImageClickListener(listener: OnClickListener) {
        _rightImage.setOnClickListener(listener)
    }

    /**
     * This method, clearStatus and showErrorText form three states. Success shows an enabled
     * image. Cleared disables the image and makes it INVISIBLE, so it keeps its space. Error shows
     * a disabled image together with the message.
     */
    fun showSuccessIcon() {
        _errorText.text = ""
        _errorText.visibility = GONE
        _rightImage.visibility = if (!_hideRightIcon) VISIBLE else GONE
        _rightImage.isEnabled = true
    }

    fun clearStatus() {
        _errorText.text = ""
        _errorText.visibility = GONE
        _rightImage.isEnabled = false
        _rightImage.visibility = if (!_hideRightIcon) INVISIBLE else GONE
    }

    fun showErrorText(errorText: String) {
        _rightImage.visibility = if (_hideRightIcon) GONE else VISIBLE
        _rightImage.isEnabled = false
        _errorText.visibility = VISIBLE
        _errorText.text = errorText
    }

    /**
     * Reads the plain field's hint even when the password field is shown. setHintText likewise
     * writes only to the plain field.
     */
    fun getHintText(): String {
        return _editText.getHint().toString()
    }

    /**
     * Returns the visible input's text with leading and trailing whitespace removed, so a field
     * holding only spaces returns an empty string.
     */
    fun getInputText(): String {
        if (_isShowPasswordEditText) {
            if (_passwordEditText.getText().length == 0) {
                return ""
            }
            return _passwordEditText.getText().toString().trim()
        } else {
            if (_editText.getText().length == 0) {
                return ""
            }
            return _editText.getText().toString().trim()
        }
    }

    fun setText(text: String?) {
        if (_isShowPasswordEditText) {
            _passwordEditText.setText(text)
        } else {
            _editText.setText(text)
        }
    }

    fun setHintText(text: String) {
        _editText.hint = text
    }

    /**
     * Writes the item into the plain field even when the password field is the one shown. That
     * write runs onTextChanged, which updates the delete button.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        clickCallback?.invoke(position)
        _editText.setText(dataList?.get(position))
        lpw.dismiss()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Runs for both inputs. Empty text hides the delete button and the status image. Non-empty
     * text shows the delete button only if _isShowImageDelete allows it, and leaves the status
     * image as it is.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.isNullOrEmpty()) {
            _imageDelete.visibility = GONE
            _rightImage.visibility = if (!_hideRightIcon) INVISIBLE else GONE
        } else {
            if (_isShowImageDelete) {
                _imageDelete.visibility = VISIBLE
            } else {
                _imageDelete.visibility = GONE
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Action 1 is ACTION_UP. A tap counts as hitting the right drawable when x is within the
     * icon's width plus 60px of the right edge. For a 600px field with a 48px icon, any x of 492
     * or more qualifies. Returning true consumes the event; returning false lets normal editing go
     * ahead.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (_hideIcon) return false
        when (event?.action) {
            1 -> {
                val editText = v as EditText
                if (editText.compoundDrawables[2] != null) {
                    if (event.x >= editText.width - editText.compoundDrawables[2].bounds.width() - 60) {
                        // The dropdown takes precedence over the icon callback. The keyboard is
                        // hidden first, and the popup is shown 100ms later on the main thread. Its
                        // height is recomputed at that moment against the anchor's current
                        // position.
                        if (useDropdown && !dataList.isNullOrEmpty()) {
                            val imm =
                                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(
                                windowToken,
                                InputMethodManager.RESULT_UNCHANGED_SHOWN
                            )

                            Handler(Looper.getMainLooper()).postDelayed({
                                resizePopupWindowHeight()
                                lpw.show()
                            }, 100)
                            return true
                        } else if (this::_iconClick.isInitialized) {
                            _iconClick.invoke()
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    fun setDataChangedListener(changedListener: (List<String>) -> Unit) {
        adapter.setChangedListener(changedListener)
    }

    fun disableRemove() {
        adapter.setUseRemove(false)
    }

    fun setRemoveListener(removeListener: ((Int) -> Unit)) {
        adapter.setRemoveListener(removeListener)
    }

    /**
     * Replaces the popup data without opening the popup. onItemClick and resizePopupWindowHeight
     * read dataList, so it must match what the adapter holds.
     */
    fun setList(list: List<String>) {
        dataList = list
        adapter.setList(dataList!!)
        adapter.notifyDataSetChanged()
    }

    fun set_isShowPasswordEditText(is_isShowPasswordEditText: Boolean) {
        this._isShowPasswordEditText = is_isShowPasswordEditText
    }

    fun get_isShowPasswordEditText(): Boolean {
        return _isShowPasswordEditText
    }

    fun rightIconClick(iconClick: () -> Unit) {
        _iconClick = iconClick
    }

    fun setClickCallback(clickCallback: ((Int) -> Unit)) {
        this.clickCallback = clickCallback
    }

    /**
     * Does the same as setList, then for a non-empty list hides the keyboard and opens the popup.
     * This happens whether or not useDropdown is set.
     */
    fun showPop(list: List<String>) {
        dataList = list
        adapter.setList(dataList!!)
        adapter.notifyDataSetChanged()
        if (!dataList.isNullOrEmpty()) {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)

            Handler(Looper.getMainLooper()).postDelayed({
                resizePopupWindowHeight()
                lpw.show()
            }, 100)

        }
    }

    /**
     * Removes the plain field's compound drawables and stops onTouch from handling icon taps on
     * either input.
     */
    fun hideIcon() {
        _hideIcon = true
        _editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    /**
     * From now on every status method keeps the image GONE.
     */
    fun hideRightIcon() {
        _rightImage.visibility = GONE
        _hideRightIcon = true
    }
}
