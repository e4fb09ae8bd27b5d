// Stand-in for the vendor common library's ad logger and helpers (qcom.common, no public
// artifact): logging to the Android log, the channel from manifest meta-data, and resource ids
// looked up by name in the host app.
package qcom.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class AdLog {
    private static final String TAG = "AdLog";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static class AdLogger {
        public static void d(String msg) {
            Log.d(TAG, msg);
        }

        public static void debug(String msg) {
            Log.d(TAG, msg);
        }

        public static void log(String msg) {
            Log.d(TAG, msg);
        }

        public static void i(String msg) {
            Log.i(TAG, msg);
        }

        public static void info(String msg) {
            Log.i(TAG, msg);
        }

        public static void warn(String msg) {
            Log.w(TAG, msg);
        }

        public static void e(String msg) {
            Log.e(TAG, msg);
        }

        public static void error(String msg) {
            Log.e(TAG, msg);
        }
    }

    public static class ChannelUtils {
        /** The string meta-data value under the given key, or "" when there is none. */
        public static String getChannel(Application app, String key) {
            try {
                ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                Object value = meta == null ? null : meta.get(key);
                return value == null ? "" : String.valueOf(value);
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }

        public static String getAppName(Context context) {
            return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        }
    }

    public static class ResourceUtils {
        public static int getId(Context context, String name) {
            return context.getResources().getIdentifier(name, "id", context.getPackageName());
        }

        public static int getViewId(Context context, String name) {
            return getId(context, name);
        }

        public static int getLayoutId(Context context, String name) {
            return context.getResources().getIdentifier(name, "layout", context.getPackageName());
        }

        public static int getLayout(Context context, String name) {
            return getLayoutId(context, name);
        }
    }
}
