// Plain stand-in for libpd's AudioParameters (Pure Data audio set-up; not served).
package org.puredata.android.io;

import android.content.Context;

public final class AudioParameters {
    private AudioParameters() {
    }

    public static void init(Context context) {
    }

    public static int suggestSampleRate() {
        return 44100;
    }
}
