package com.welberix.food_knowledge_c.widget.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for amounts: at most one decimal point and at most the given number of digits after
 * it. A leading point becomes "0.", so typing "." gives "0.". Edits that would break these rules are
 * dropped.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int decimalDigits;

    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String inserted = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + inserted + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (result.equals(".") && inserted.equals(".")) {
            return "0.";
        }
        int point = result.indexOf('.');
        if (point >= 0) {
            if (result.indexOf('.', point + 1) >= 0) {
                // a second decimal point
                return dest.subSequence(dstart, dend);
            }
            if (decimalDigits <= 0 || result.length() - point - 1 > decimalDigits) {
                // too many digits after the point
                return dest.subSequence(dstart, dend);
            }
        }
        return null;
    }
}
