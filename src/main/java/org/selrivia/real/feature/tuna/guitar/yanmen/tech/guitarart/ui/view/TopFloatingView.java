/*
 * Shows one banner at the top of an activity's window with a title and a description, and slides
 * it in and out. addFloatView removes any earlier banner, attaches a new hidden one through the
 * activity's WindowManager, and animates it down into view. hide animates it up and then detaches
 * it. The window manager and the current view live in fields that show, hide and removeFloatView
 * all use. The setters only work after addFloatView has created the view, and the four add*
 * helpers at the end each pair the banner with a title and a description string resource.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.pridelor.common.R;
import com.pridelor.libbase.utils.DensityUtil;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ScreenUtils;

/**
 *  顶部悬浮窗
 */
public class TopFloatingView {

    /**
     * Window manager of the activity last passed to addFloatView; the animation listeners use it
     * for layout updates.
     */
    private WindowManager mWindowManager;
    /**
     * The banner now attached, or null once removed; hide compares against it to tell whether its
     * view is still the current one.
     */
    private View floatView;

    /**
     * Replaces any current banner, so each instance has at most one attached. Must run before
     * setTopTitle or setTopDesc, which dereference floatView.
     */
    public void addFloatView(final Activity activity){
        removeFloatView(activity);

        mWindowManager = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // 10dp in pixels, e.g. 30px at density 3; used on both sides, so the banner is the screen
        // width minus 60px and sits 30px from the left.
        int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,
                activity.getResources().getDisplayMetrics());

        params.width = ScreenUtils.getScreenWidth(activity) - margin * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = margin;
        // Starts 100px above the top edge; show animates y from this same -100 down to 5dp.
        params.y = -100;

        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Not focusable, so key input stays with the activity; the layout flags let the window sit
        // outside the usual decor bounds, which the negative starting y needs.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        params.format = PixelFormat.TRANSPARENT;

        floatView = LayoutInflater.from(activity).inflate(R.layout.layout_top_floating, null);
        // Attached as GONE so that show's visibility check passes and the banner appears only when
        // the slide starts.
        floatView.setVisibility(View.GONE);
        mWindowManager.addView(floatView, params);
        show(activity);
    }

    public void setTopTitle(String title){
        ((TextView) floatView.findViewById(R.id.tv_top_title)).setText(title);
    }

    public void setTopDesc(String desc){
        ((TextView) floatView.findViewById(R.id.tv_top_desc)).setText(desc);
    }

    /**
     * Runs only when a view exists and is not yet visible; each frame writes the new y into the
     * shared LayoutParams and pushes it with updateViewLayout.
     */
    private void show(final Activity context){
        if(floatView != null && floatView.getVisibility() != View.VISIBLE){

            final LayoutParams params = (LayoutParams) floatView.getLayoutParams();

            ValueAnimator animator = ValueAnimator.ofInt(-100, DensityUtil.dp2px(context,5f));
            animator.setDuration(200);
            animator.addUpdateListener(animation -> {
                // Frames are skipped once the activity is finishing, so no update reaches a window
                // being torn down.
                if(floatView != null && !context.isFinishing()){
                    params.y = (int) animation.getAnimatedValue();
                    mWindowManager.updateViewLayout(floatView,params);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    if(floatView != null && !context.isFinishing()){
                        floatView.setVisibility(View.VISIBLE);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Slides a visible banner up by 150dp from its current y over 200ms, then sets it GONE and
     * detaches it; does nothing when no banner is showing.
     */
    public void hide(final Activity context){
        if(floatView != null && floatView.getVisibility() == View.VISIBLE){
            final LayoutParams params = (LayoutParams) floatView.getLayoutParams();
            // Captured so that a banner added by a later addFloatView call is neither moved nor
            // removed by this older animation.
            final View view = floatView;
            final int start = params.y;

            ValueAnimator animator = ValueAnimator.ofInt(0, DensityUtil.dp2px(context,150f));
            animator.setDuration(200);
            animator.addUpdateListener(animation -> {
                if(floatView == view && !context.isFinishing()){
                    // The offset is taken from the starting y, e.g. start 15px at density 3 ends
                    // at 15 - 450 = -435px.
                    params.y = start - (int) animation.getAnimatedValue();
                    mWindowManager.updateViewLayout(floatView,params);
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if(floatView == view && !context.isFinishing()){
                        floatView.setVisibility(View.GONE);
                        removeFloatView(context);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Detaches only if the activity is not finishing and the view is still attached; whenever a
     * view existed, the field is cleared, so the next add starts fresh.
     */
    private void removeFloatView(Activity activity) {
        if(floatView != null){
            if(!activity.isFinishing()){
                // Looked up from the given activity rather than from mWindowManager, because the
                // first addFloatView calls this before that field is set.
                WindowManager windowMgr = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
                if(floatView.isAttachedToWindow()){
                    // Synchronous removal, so the old view is gone before a replacement is added.
                    windowMgr.removeViewImmediate(floatView);
                }
            }
            floatView = null;
        }
    }

    /**
     * The texts are set after addFloatView because that call creates the view they are written
     * into.
     */
    public void addReadPhoneStateFloatingView(Activity activity) {
        addFloatView(activity);
        setTopTitle(activity.getString(R.string.text_permission_phone_state));
        setTopDesc(activity.getString(R.string.text_permission_phone_state_desc));
    }

    public void addCameraFloatingTop(Activity activity) {
        addFloatView(activity);
        setTopTitle(activity.getString(R.string.text_permission_camera));
        setTopDesc(activity.getString(R.string.text_permission_camera_desc));
    }

    public void addStorageFloatingView(Activity activity) {
        addFloatView(activity);
        setTopTitle(activity.getString(R.string.text_permission_storage_use));
        setTopDesc(activity.getString(R.string.text_permission_storage_desc));
    }

    public void addRecordAudioFloatingView(Activity activity) {
        addFloatView(activity);
        setTopTitle(activity.getString(R.string.text_permission_record_audio));
        setTopDesc(activity.getString(R.string.text_permission_record_audio_desc));
    }
}
