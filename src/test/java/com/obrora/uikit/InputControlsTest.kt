/*
 * Robolectric tests for the text-input controls. editLayout builds a CustomEditLayout from
 * attribute pairs and lays it out at 700 x 300 on the activity. Tests then work it through its
 * setters and its child views by id. Icon taps are sent with the touch helper at points just
 * inside the right edge, where the trailing icons sit.
 */
package com.obrora.uikit

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.obrora.uikit.edittext.CustomEditLayout
import com.obrora.uikit.edittext.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class InputControlsTest {
    private val activity = startApp()

    private fun editLayout(vararg attrs: Pair<Int, String>): CustomEditLayout {
        val set = Robolectric.buildAttributeSet()
        attrs.forEach { set.addAttribute(it.first, it.second) }
        return activity.show(CustomEditLayout(activity, set.build()), 700, 300)
    }

    @Test
    fun customEditLayoutShowsTitleClearIconStatusAndError() {
        val field = editLayout(R.attr.textTitle to "Email", R.attr.textHint to "you@example.com")
        val title = field.findViewById<TextView>(R.id.tv_title)
        assertEquals(View.VISIBLE, title.visibility)
        assertEquals("Email", title.text.toString())
        assertEquals("you@example.com", field.getHintText())

        field.setText("  me@example.com ")
        assertEquals("me@example.com", field.getInputText())
        val delete = field.findViewById<View>(R.id.iv_delete)
        assertEquals(View.VISIBLE, delete.visibility)
        // The delete icon clears the text and, with the text now empty, hides itself.
        delete.performClick()
        assertEquals("", field.getInputText())
        assertEquals(View.GONE, delete.visibility)

        field.showErrorText("Not an email address")
        val error = field.findViewById<TextView>(R.id.tv_error_text)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Not an email address", error.text.toString())
        // Switching to the success icon hides the error text and shows the right icon.
        field.showSuccessIcon()
        assertEquals(View.GONE, error.visibility)
        assertEquals(View.VISIBLE, field.findViewById<View>(R.id.iv_right_icon).visibility)
    }

    @Test
    fun customEditLayoutPasswordInputIsTheOneInUse() {
        val field = editLayout(R.attr.showPassWordEditText to "true")
        // With the password attribute, the plain input is GONE and both setText and getInputText
        // go through the password view.
        assertEquals(View.GONE, field.findViewById<View>(R.id.et_input).visibility)
        field.setText("secret")
        assertEquals("secret", field.getPasswordView().text.toString())
        assertEquals("secret", field.getInputText())
    }

    @Test
    fun customEditLayoutDropdownPicksAndRemovesHistory() {
        // The dropdown opens from the right drawable, so the right drawable must be set for the
        // tap below to hit it.
        val field = editLayout(R.attr.useDropdown to "true", R.attr.rightDrawable to "@drawable/uikit_ic_arrow")
        var picked = -1
        var removed = -1
        field.setList(listOf("a@example.com", "b@example.com"))
        field.setClickCallback { picked = it }
        field.setRemoveListener { removed = it }

        val input = field.getEditTextView()
        // Down then up at the same point, 5 px inside the right edge, counts as a tap on the
        // drawable.
        input.touch(MotionEvent.ACTION_DOWN, input.width - 5f, 10f)
        input.touch(MotionEvent.ACTION_UP, input.width - 5f, 10f)
        // Runs tasks posted by the tap before the popup is looked up.
        passSeconds(1)
        val popup = Shadows.shadowOf(activity.application).latestListPopupWindow
        assertTrue(popup.isShowing)
        val list = popup.listView!!

        list.performItemClick(null, 1, 1)
        assertEquals(1, picked)
        assertEquals("b@example.com", field.getInputText())

        // Row 0 is built straight from the adapter. Its remove icon reports position 0, and the
        // adapter shrinks from 2 entries to 1.
        val row = list.adapter.getView(0, null, list)
        row.findViewById<View>(R.id.iv_dropdown_remove).performClick()
        assertEquals(0, removed)
        assertEquals(1, list.adapter.count)
    }

    @Test
    fun customEditTextClearIconClearsOrCallsItsListener() {
        // compoundDrawables is ordered left, top, right, bottom, so index 2 is the clear icon. x =
        // 595 on a 600 px wide field lands on it.
        val edit = activity.show(CustomEditText(activity), 600, 100)
        edit.requestFocus()
        edit.setText("garage")
        assertNotNull(edit.compoundDrawables[2])
        edit.touch(MotionEvent.ACTION_DOWN, 595f, 50f)
        edit.touch(MotionEvent.ACTION_UP, 595f, 50f)
        assertEquals("", edit.text.toString())
        assertNull("no icon on empty text", edit.compoundDrawables[2])

        var tapped = false
        // With a custom listener set, an up event on the icon calls the listener instead of
        // clearing, so "porch" stays.
        edit.setCustonFunctionListener { tapped = true }
        edit.setText("porch")
        edit.touch(MotionEvent.ACTION_UP, 595f, 50f)
        assertTrue(tapped)
        assertEquals("porch", edit.text.toString())
    }

}
