/*
 * Robolectric tests for the dialog builders. Each test builds a dialog through its setter chain,
 * shows it, then finds it again with shown() and drives its views by resource id. Listener results
 * land in local vars that the asserts read. The main looper is paused, so passSeconds moves the
 * clock forward and the countdowns run without real waiting.
 */
package com.obrora.uikit

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ButtonDialogBuilder
import com.obrora.uikit.dialog.edit.CancelListener
import com.obrora.uikit.dialog.edit.EditDialog
import com.obrora.uikit.dialog.edit.EditTextListener
import com.obrora.uikit.dialog.edit.ProgressEditDialog
import com.obrora.uikit.dialog.menu.MenuDialog
import com.obrora.uikit.edittext.SeparatedEditText
import com.obrora.uikit.progress.CountDownProgressView
import com.obrora.uikit.textview.VerifyCodeTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = startApp()

    /**
     * Returns the most recently created dialog and fails at once if it is not showing, so call it
     * only after the builder's show().
     */
    private fun shown(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /**
     * Wraps a lambda as an EditTextListener, so a test can capture the text a dialog hands to its
     * confirm or positive button.
     */
    private fun textListener(sink: (String) -> Unit) = object : EditTextListener {
        override fun getEditTextContent(content: String) = sink(content)
    }

    @Test
    fun buttonDialogShowsItsButtonsAndATapDismissesItAndCallsTheListener() {
        var tapped: View? = null
        // Only the first and third buttons are set, and the test expects the unset second one to
        // be GONE. The third stays VISIBLE even though its listener is null.
        ButtonDialogBuilder(activity, Gravity.BOTTOM).create()
            .setFirstButton(android.R.string.ok, listener = { tapped = it })
            .setThirdButton(android.R.string.cancel, listener = null)
            .show()
        val dialog = shown()
        val first = dialog.findViewById<TextView>(R.id.first_button)
        // android.R.string.ok resolves to "OK" in Robolectric's default English resources.
        assertEquals("OK", first.text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.second_button).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.third_button).visibility)
        first.performClick()
        assertFalse(dialog.isShowing)
        // The listener receives the clicked button view itself.
        assertSame(first, tapped)
    }

    @Test
    fun editDialogLimitsTheTextAndConfirmPassesIt() {
        var entered: String? = null
        EditDialog(activity).build()
            .setTitle("Device name").setMessage("Name the camera").setHint("Name")
            .setMaxLength(5).setInputTips("1 to 5 characters")
            .setCancelButton(android.R.string.cancel, listener = null)
            .setConfirmButton(android.R.string.ok, listener = textListener { entered = it })
            .show()
        val dialog = shown()
        val input = dialog.findViewById<EditText>(R.id.et_content)
        val confirm = dialog.findViewById<TextView>(R.id.btn_confirm)
        assertEquals("Name", input.hint.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_input_tips).visibility)
        // Confirm starts disabled while the input is empty.
        assertFalse(confirm.isEnabled)
        input.setText("   ")
        // Text made only of spaces still leaves confirm disabled.
        assertFalse("only spaces", confirm.isEnabled)
        input.setText("Garden cam")
        // setMaxLength(5) applies to text set in code too: "Garden cam" is cut to its first five
        // characters, "Garde".
        assertEquals("Garde", input.text.toString())
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        assertEquals("Garde", entered)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun editDialogAddAndVerifyCodeButtons() {
        var added = false
        var asked = false
        val editDialog = EditDialog(activity).build().setTitle("Email")
            .setVerifyButton { asked = true }
            .setAddButton("Add") { added = true }
        editDialog.show()
        val dialog = shown()
        val verify = dialog.findViewById<VerifyCodeTextView>(R.id.btn_verify_code)
        // The click calls the verify listener, disables the button and starts a 120 s countdown
        // shown as "120s". The dialog stays open.
        verify.performClick()
        assertTrue(asked)
        assertFalse(verify.isEnabled)
        assertEquals("120s", verify.text.toString())
        assertTrue("the code button leaves it open", dialog.isShowing)
        // 121 s is one more than the 120 s countdown, so the countdown has ended and the original
        // label is back.
        passSeconds(121)
        assertEquals("Get verification code", verify.text.toString())
        assertTrue(verify.isEnabled)
        // The add button calls its listener and dismisses the dialog.
        dialog.findViewById<View>(R.id.btn_add).performClick()
        assertTrue(added)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun progressEditDialogCountsDownEnablesResendAndConfirmsTheCode() {
        var code: String? = null
        var resent = 0
        // setCountdown takes seconds, so 3f shows as "3s" on the bar and keeps resend disabled
        // until it ends.
        ProgressEditDialog(activity).create()
            .setMessage("Enter the code sent to you")
            .setCountdown(3f)
            .setPositiveButton(android.R.string.ok, textListener { code = it })
            .setSecondButton(android.R.string.cancel) { resent++ }
            .show()
        val dialog = shown()
        val ok = dialog.findViewById<TextView>(R.id.btn_positive)
        val resend = dialog.findViewById<TextView>(R.id.btn_second)
        val bar = dialog.findViewById<CountDownProgressView>(R.id.countdown_progress)
        val input = dialog.findViewById<SeparatedEditText>(R.id.et_code)
        assertEquals("3s", bar.text)
        assertFalse(resend.isEnabled)
        passSeconds(1)
        assertEquals("2s", bar.text)
        // 1 s plus 2 s reaches the 3 s total, so the countdown ends and resend becomes enabled.
        passSeconds(2)
        assertTrue(resend.isEnabled)

        // Pressing resend counts one resend and restarts the 3 s countdown, so the button is
        // disabled again until another 3 s pass.
        resend.performClick()
        assertEquals(1, resent)
        assertFalse(resend.isEnabled)
        passSeconds(3)
        assertTrue("the restarted countdown ends too", resend.isEnabled)

        // The code needs six characters: five keep OK disabled and six enable it.
        input.setText("12345")
        assertFalse(ok.isEnabled)
        input.setText("123456")
        assertTrue(ok.isEnabled)
        ok.performClick()
        assertEquals("123456", code)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun progressEditDialogCloseCancelsAndNeedsAMessageToShow() {
        // Without a message, show() shows nothing. takeIf passes whether no dialog was created or
        // one exists but is hidden.
        ProgressEditDialog(activity).create().show()
        assertNull("no message, no dialog", ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })

        var cancelled = false
        ProgressEditDialog(activity).create().setMessage("Code")
            .setOnCancelCallback(object : CancelListener {
                override fun onCancel() {
                    cancelled = true
                }
            }).show()
        val dialog = shown()
        dialog.findViewById<View>(R.id.iv_close).performClick()
        // Zero seconds still runs tasks already due, so work posted by the close click happens
        // before the asserts.
        passSeconds(0)
        assertTrue(cancelled)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun menuDialogReportsTheSingleChoice() {
        // "High" starts selected, so row 1 shows the tick and row 0 does not.
        val items = listOf(MenuDialog.MenuItemData("Low"), MenuDialog.MenuItemData("High", true))
        var chosen = -1
        val menu = MenuDialog(activity).create().setTitle("Quality").setItems(items)
            .setItemSelectListener(object : MenuDialog.ItemSelectListener {
                override fun onItemSelected(position: Int) {
                    chosen = position
                }
            })
        menu.show()
        val list = shown().findViewById<RecyclerView>(R.id.rv_menu)
        // A RecyclerView creates child rows only once it is measured and laid out, so the 600 x
        // 600 layout must come before getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 600)
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.iv_menu_selected).visibility)
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById<View>(R.id.iv_menu_selected).visibility)
        // Tapping row 0 reports position 0 and moves the selected flag on these same item objects
        // from "High" to "Low". It also closes the menu.
        list.getChildAt(0).performClick()
        assertEquals(0, chosen)
        assertTrue(items[0].isSelected())
        assertFalse(items[1].isSelected())
        assertFalse(menu.isShowing())
    }
}
