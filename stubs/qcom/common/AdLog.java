// Stand-in for the vendor common library's ad logger and helpers (qcom.common, no public
// artifact): logging to the Android log, the channel from manifest meta-data, and resource ids
// looked up by name in the host app, toasts and the status bar style.
package qcom.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

public class AdLog {
    private static final String TAG = "AdLog";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String msg) {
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

        public static void d(String tag, String msg) {
            Log.d(tag, msg);
        }

        public static void e(String tag, String msg) {
            Log.e(tag, msg);
        }

        public static void print(String msg) {
            Log.i(TAG, msg);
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

        public static int getDrawableId(Context context, String name) {
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }

        public static int getStringId(Context context, String name) {
            return context.getResources().getIdentifier(name, "string", context.getPackageName());
        }
    }

    public static class ToastUtils {
        public static void show(Context context, String text) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }

        public static void show(Context context, int resId) {
            show(context, context.getString(resId));
        }

        public static void showToast(Context context, String text) {
            show(context, text);
        }

        public static void showText(Context context, String text) {
            show(context, text);
        }
    }

    public static class StatusBarUtils {
        /** Dark or light status bar icons, drawing under the status bar, and the bar's colour. */
        public static void setStatusBar(Activity activity, boolean darkFont, boolean drawUnder, int color) {
            Window window = activity.getWindow();
            int flags = window.getDecorView().getSystemUiVisibility();
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (drawUnder) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(color);
        }
    }
}
