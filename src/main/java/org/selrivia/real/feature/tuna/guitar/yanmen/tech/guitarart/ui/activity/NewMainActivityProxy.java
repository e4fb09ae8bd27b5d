/*
 * Static helpers for NewMainActivity: wiring its settings icon to the shared settings screen,
 * checking runtime permissions, and managing a floating hint shown while the audio permission
 * dialog is up. requestRecordAudioPermission and onPermissionResult share the static
 * topFloatingView, so they are meant to be called as a pair: first the request, then the result,
 * which hides the view and clears it.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.scafflibbase.eventproxy.AppCommonEntryProxy;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.view.TopFloatingView;

import real.guitar.learn.model.R;

public class NewMainActivityProxy {
    private static final String TAG = "NewMainActivityProxy";

    /**
     * Non-null only between a request that showed the hint and the matching permission result.
     */
    private static TopFloatingView topFloatingView;

    public static void toSet(NewMainActivity context) {
        QLog.log(TAG,"toSet");
        // Throws if the current layout has no iv_set view, since findViewById then returns null.
        context.findViewById(R.id.iv_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCommonEntryProxy.toSetActivity(context);
            }
        });
    }

    /**
     * Casts the Context to Activity, so callers must pass an Activity; if audio is already granted
     * nothing is shown and the field keeps its previous value.
     */
    public static void requestRecordAudioPermission(Context context) {
        if (!isRecordAudioPermissionGranted(context)) {
            topFloatingView =new TopFloatingView();
            topFloatingView.addRecordAudioFloatingView((Activity) context);
        }
    }

    public static void onPermissionResult(Context context) {
        // The null check makes this a no-op when no hint was shown, and clearing the field makes a
        // second result call harmless.
        if(topFloatingView!=null){
            topFloatingView.hide((Activity) context);
            topFloatingView = null;
        }
    }

    public static boolean isPermissionGranted(String permission, Context context) {
        // Storage counts as granted only when both write and read are granted
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            int selfPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int selfPermission2 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            // Example: write granted but read denied gives false.
            return selfPermission == PackageManager.PERMISSION_GRANTED && selfPermission2 == PackageManager.PERMISSION_GRANTED;
        }
        // Every other permission is a single check.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isRecordAudioPermissionGranted(Context context) {
        return isPermissionGranted(Manifest.permission.RECORD_AUDIO, context);
    }
}
