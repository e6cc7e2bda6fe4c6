package com.allevo.app.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the digits of an account field as the user types: up to 11 digits as a phone number
 * (3 4 4, e.g. "138 0013 8000"), longer input as a card number in groups of 4.
 */
public class NumSpaceTextWatcher implements TextWatcher {
    private final EditText editText;
    /**
     * s.replace re-enters afterTextChanged; this flag makes that inner call return at once.
     */
    private boolean formatting;

    public NumSpaceTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String raw = s.toString();
        // Only spaces are removed; any other character is kept and grouped like a digit.
        String digits = raw.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Decided by total length: 12 digits become "1234 5678 9012".
            boolean phone = digits.length() <= 11;
            if (i > 0 && (phone ? (i == 3 || i == 7) : i % 4 == 0)) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String formatted = sb.toString();
        // Already formatted: this also ends the pass after our own replace.
        if (formatted.equals(raw)) {
            return;
        }
        // keep the cursor after the same number of non-space characters
        int cursor = editText.getSelectionEnd();
        int kept = 0;
        // Example: raw "1380" with the cursor at 4 keeps 4 characters, and the walk below puts the
        // cursor at 5 in "138 0".
        for (int i = 0; i < Math.min(cursor, raw.length()); i++) {
            if (raw.charAt(i) != ' ') {
                kept++;
            }
        }
        int pos = 0;
        while (pos < formatted.length() && kept > 0) {
            if (formatted.charAt(pos) != ' ') {
                kept--;
            }
            pos++;
        }
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        // Clamped to the current text length.
        editText.setSelection(Math.min(pos, editText.getText().length()));
    }
}
