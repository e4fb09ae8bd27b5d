/*
 * Tells a listener when the user leaves the app through the home key, recent apps or the assist
 * gesture, by watching the ACTION_CLOSE_SYSTEM_DIALOGS broadcast. For each of those three reasons,
 * onReceive sets dialogDismissed and calls the listener if one is set. A screen lock is ignored.
 * The static register and unregister helpers attach any receiver to a Context for that one action.
 */
package com.pridelor.libbase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyReceiver extends BroadcastReceiver {

    private static final String TAG = "HomeReceiver";

    private static final String EXTRA_REASON = "reason";

    private static final String REASON_RECENT_APPS = "recentapps";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_LOCK = "lock";
    private static final String REASON_ASSIST = "assist";

    /**
     * Becomes true in onReceive on the home, recent apps or assist reasons. Only
     * setDialogDismissed can clear it, so a caller that wants to see the next dismissal must reset
     * it itself.
     */
    private boolean dialogDismissed;

    public void setDialogDismissed(boolean b){
        dialogDismissed = b;
    }

    public boolean isDialogDismissed(){
        return dialogDismissed;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // A missing "reason" extra gives null, which matches none of the branches below, so
            // the broadcast has no effect.
            String reason = intent.getStringExtra(EXTRA_REASON);
            if (REASON_HOME_KEY.equals(reason)) {
                dialogDismissed = true;
                // The listener is optional and is read at broadcast time, so it can be set after
                // register.
                if (homePressedListener != null){
                    homePressedListener.onHomePressed();
                }
            } else if (REASON_RECENT_APPS.equals(reason)) {
                dialogDismissed = true;
                if (homePressedListener != null){
                    homePressedListener.onHomePressed();
                }
            } else if (REASON_LOCK.equals(reason)) {
                // screen lock does not count as leaving the app
            } else if (REASON_ASSIST.equals(reason)) {
                dialogDismissed = true;
                if (homePressedListener != null){
                    homePressedListener.onHomePressed();
                }
            }
        }
    }

    private OnHomePressedListener homePressedListener;

    public static void register(Context context, BroadcastReceiver mHomeKeyReceiver) {
        // A null context skips registration silently and leaves the receiver unregistered.
        if (context == null){
            return;
        }
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    public static void unregister(Context context, BroadcastReceiver mHomeKeyReceiver) {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so call this only after register on the same context.
        if (mHomeKeyReceiver != null){
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.homePressedListener = listener;
    }

    public interface OnHomePressedListener {
        void onHomePressed();
    }
}
