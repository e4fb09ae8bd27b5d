package com.pridelor.libbase.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pridelor.libbase.R;

/**
 * The tip shown at the top of the screen while the system asks for a permission, telling the user
 * what the permission is used for.
 */
public class PermissionDialogHelper {
    private TextView tipView;

    public void showStorageTip(Activity activity) {
        show(activity, R.string.text_permission_storage_use, R.string.text_permission_storage_desc);
    }

    public void showPhoneStateTip(Activity activity) {
        show(activity, R.string.text_permission_phone_state, R.string.text_permission_phone_state_desc);
    }

    public void showRecordAudioTip(Activity activity) {
        show(activity, R.string.text_permission_record_audio, R.string.text_permission_record_audio_desc);
    }

    public void showCameraTip(Activity activity) {
        show(activity, R.string.text_permission_camera, R.string.text_permission_camera_desc);
    }

    private void show(Activity activity, int title, int desc) {
        // Removing any earlier tip first keeps only one on screen when requests follow each other.
        dismiss(activity);
        tipView = new TextView(activity);
        tipView.setText(activity.getString(title) + "\n" + activity.getString(desc));
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0xE0333333);
        // 16 dp in pixels. At density 3.0 this is 48 px.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        tipView.setPadding(pad, pad, pad, pad);
        // android.R.id.content is a FrameLayout, and Gravity.TOP in the FrameLayout params pins
        // the tip to its top.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void dismiss(Activity activity) {
        // With no tip shown, or with one already detached, this only clears the field.
        if (tipView != null && tipView.getParent() != null) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        tipView = null;
    }
}
