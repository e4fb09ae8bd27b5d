/*
 * Hosts the rating dialog: it shows EvaluateDialogFragment, sends the dialog's feedback button to
 * the feedback web page, and finishes when the dialog is dismissed. It also sets the static flag
 * that AppCommonEntryProxy checks before launching it.
 */
package com.pridelor.libbase.scafflibbase.ui.evaluate;

import android.os.Build;
import android.os.Bundle;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.dialog.EvaluateDialogFragment;
import com.pridelor.libbase.scafflibbase.R;

public class EvaluateActivity extends BaseActivity {

    public static boolean isEvaluateShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 26 alone keeps the default orientation; every other level takes the fixed value from
        // resources.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(getResources().getInteger(R.integer.screen_orientation));
        }
        EvaluateDialogFragment dialogFragment = (EvaluateDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("EvaluateDialogFragment");
        // After recreation the dialog is already re-added under this tag, so it is reused and not
        // shown twice. The listeners are set on both paths so they reach this instance.
        boolean restored = dialogFragment != null;
        if (!restored) {
            dialogFragment = EvaluateDialogFragment.newInstance();
        }
        dialogFragment.setFeedBackListener(new EvaluateDialogFragment.FeedBackListener() {
            @Override
            public void onFeedBack() {
                BrowserActivity.open(EvaluateActivity.this, BrowserActivity.FEEDBACK_URL);
            }
        });
        dialogFragment.setDismissListener(new EvaluateDialogFragment.DismissListener() {
            @Override
            public void onDismissed() {
                finish();
            }
        });
        if (!restored) {
            dialogFragment.show(getSupportFragmentManager(), "EvaluateDialogFragment");
        }
        isEvaluateShown = true;
    }
}
