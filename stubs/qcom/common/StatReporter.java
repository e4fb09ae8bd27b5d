// Stand-in for the vendor common library's statistics reporter (analytics, not rebuilt): accepts
// the reports and writes them to the Android log.
package qcom.common;

import android.content.Context;
import android.util.Log;

public class StatReporter {
    private static final StatReporter INSTANCE = new StatReporter();

    public static StatReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String channel) {
        Log.i("StatReporter", "init " + channel);
    }

    public void report(Context context, String event, String value) {
        Log.i("StatReporter", event + ":" + value);
    }

    public void init(Context context) {
        Log.i("StatReporter", "init " + context.getPackageName());
    }
}
