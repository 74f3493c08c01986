/*
 * Input filter that strips spaces from typed or pasted text.
 */
package com.taltanor.sdkcore.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 输入框工具
 */
public class EditTextUtil {

    /**
     * 禁止输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        // setFilters replaces any filters the field already had.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                // Returning null keeps the input unchanged. Pasting "ab c" inserts "abc".
                return input.contains(" ") ? input.replace(" ", "") : null;
            }
        }});
    }
}
