/*
 * Shows a dialog built from the appbase_dialog_video_edit_save layout. Tapping its ll_ad view runs
 * the optional save callback and then closes the dialog. The host registers the callback through
 * setSaveListener before the tap; with none set, the tap only closes the dialog.
 */
package com.pridelor.libbase.appbase.ad.dialog;

import android.os.Bundle;
import android.view.View;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.appbase.R;

public class VideoEditSaveDialog extends BaseDialogFragment {

    private static final String TAG = "VideoEditSaveDialog";

    private OnSaveListener saveListener;

    @Override
    protected int getLayoutId() {
        return R.layout.appbase_dialog_video_edit_save;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        View root = view.findViewById(R.id.ll_ad);
        root.setOnClickListener(this::onNavigationClick);
    }

    /**
     * The callback runs before the dismiss call, so the host acts while the dialog is still
     * showing. dismissAllowingStateLoss lets the dismissal go through even after the host's state
     * has been saved, where a plain dismiss would throw.
     */
    private void onNavigationClick(View v) {
        if (saveListener != null) {
            saveListener.onSave();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume(){
        super.onResume();
    }
    public void setSaveListener(OnSaveListener listener) {
        this.saveListener = listener;
    }

    @Override
    public String getPageName() {
        return "看视频免费保存弹框";
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    public interface OnSaveListener {
        void onSave();
    }
}
