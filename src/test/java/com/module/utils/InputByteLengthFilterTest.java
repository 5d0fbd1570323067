package com.module.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import com.module.utils.inputfilter.InputByteLengthFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputByteLengthFilterTest {
    @Test
    public void limitsInputByUtf8ByteLength() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new InputByteLengthFilter(10)});
        field.append("你好");          // 6 bytes
        field.append("abcdef");        // only 4 bytes are left
        assertEquals("你好abcd", field.getText().toString());
        field.append("x");             // full
        assertEquals("你好abcd", field.getText().toString());

        // replacing a selection frees its bytes; text that starts with an emoji and does not fit is
        // dropped whole
        field.getText().replace(2, 6, "xyz12345");
        assertEquals("你好xyz1", field.getText().toString());
        field.getText().replace(2, 6, "\uD83D\uDE00abcd");
        assertEquals("你好", field.getText().toString());
    }
}
