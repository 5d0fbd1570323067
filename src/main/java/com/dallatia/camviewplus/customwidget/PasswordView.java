/*
 * An EditText that masks or shows its text when its end drawable is tapped. Each constructor calls
 * setup, so the field starts masked. setVisible and toggleVisible both reapply the state, and only
 * toggleVisible calls the listener.
 */
package com.dallatia.camviewplus.customwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A password field with an eye at its end: a tap on the eye shows or masks the text and tells
 * the listener.
 */
public class PasswordView extends AppCompatEditText {
    /**
     * False means masked, and the constructors leave it false.
     */
    private boolean visible;
    private PasswordViewChangeListener listener;

    public PasswordView(Context context) {
        super(context);
        setup();
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /** Applies the masked or shown state to the field. */
    public void setup() {
        // The input type and the transformation method are set together so the keyboard variant
        // and the drawn text agree.
        setInputType(InputType.TYPE_CLASS_TEXT | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        if (getText() != null) {
            // Changing the input type can move the caret, so it is put back at the end of the
            // text.
            setSelection(getText().length());
        }
    }

    public boolean isVisible() {
        return visible;
    }

    /** True shows the text, false masks it. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        setup();
    }

    public void toggleVisible() {
        visible = !visible;
        setup();
        if (listener != null) {
            listener.onEyeVisibleChangeListener();
        }
    }

    public void setPasswordViewChangeListener(PasswordViewChangeListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the relative drawables is the end one; with no end drawable, every touch goes
        // to the normal handling.
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingEnd() - end.getBounds().width()) {
            toggleVisible();
            // Returning true consumes the lift, so the normal touch handling does not run for it.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface PasswordViewChangeListener {
        void onEyeVisibleChangeListener();
    }
}
