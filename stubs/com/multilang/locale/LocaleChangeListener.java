// Stand-in for the multi-language library's listener (MultiLanguages, not served).
package com.multilang.locale;

import java.util.Locale;

public interface LocaleChangeListener {
    void onAppLocaleChanged(Locale oldLocale, Locale newLocale);

    void onSystemLocaleChanged(Locale oldLocale, Locale newLocale);
}
