// Stand-in for PhoneTextWatcher's callback (com.github.jaydroid1024:PhoneTextWatcher, JitPack only,
// not served): the number without separators and whether it is a whole mobile number.
package com.jay.phone_text_watcher;

public interface TextChangeCallback {
    void afterTextChanged(String phone, boolean isPhone);
}
