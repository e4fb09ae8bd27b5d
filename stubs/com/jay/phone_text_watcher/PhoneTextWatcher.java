// Stand-in for PhoneTextWatcher (com.github.jaydroid1024:PhoneTextWatcher, JitPack only, not
// served): shows a mobile number as 3-4-4 digit groups while it is typed, and reports the bare
// number and whether it is complete (11 digits starting with 1).
package com.jay.phone_text_watcher;

import android.text.Editable;
import android.text.TextWatcher;

public class PhoneTextWatcher implements TextWatcher {
    private TextChangeCallback callback;
    private boolean formatting;

    public void setTextChangedCallback(TextChangeCallback callback) {
        this.callback = callback;
    }

    /** The number without the group separators. */
    public String getPhoneNumber(String text) {
        return text == null ? "" : text.replace(" ", "");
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
        String digits = s.toString().replaceAll("\\D", "");
        if (digits.length() > 11) {
            digits = digits.substring(0, 11);
        }
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), grouped);
            formatting = false;
        }
        if (callback != null) {
            callback.afterTextChanged(digits, digits.length() == 11 && digits.charAt(0) == '1');
        }
    }
}
