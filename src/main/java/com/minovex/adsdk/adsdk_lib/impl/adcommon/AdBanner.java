/*
 * Wraps a platform ad view in a bottom-anchored PopupWindow over an Activity and forwards platform
 * ad events to an IAdListener. Subclasses supply the view and its load, pause, resume and destroy
 * behaviour through the abstract hooks, and this base decides when they run. Public calls post
 * their work to the main thread through ThreadHandler. create must run before loadAd or show do
 * anything, since both skip a null mAdView. show builds the popup lazily and displays it, hide
 * dismisses and drops the popup but keeps the ad view, and destroy ends the banner until create is
 * called again.
 */
package com.minovex.adsdk.adsdk_lib.impl.adcommon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.utils.ThreadHandler;

public abstract class AdBanner {
    private Context mContext;
    private AdBannerSize mAdSize;
    private PopupWindow mPopupWindow;
    private View.OnLayoutChangeListener mLayoutChangeListener;
    private ViewTreeObserver.OnGlobalLayoutListener mViewTreeLayoutChangeListener;
    /**
     * True after hide and false after create or show; the layout-change listener skips
     * repositioning while it is set.
     */
    private boolean mHidden;
    /**
     * Set by destroy; show returns early while it is true, and only create clears it again.
     */
    private boolean mDestroy;
    private int mPositionCode = 1;
    /**
     * The platform view built by CreateInstance; it is null before create and after destroy, which
     * turns loadAd and show into no-ops.
     */
    protected View mAdView;

    private IAdListener mAdListener;

    public AdBanner(Context context, AdBannerSize adSize) {
        this.mContext = context;
        this.mAdSize = adSize;
    }

    public void setAdListener(IAdListener mAdListener) {
        this.mAdListener = mAdListener;
    }

    /**
     * Posts view creation to the main thread, then clears both flags so a banner destroyed earlier
     * can be used again.
     */
    public void create(final String adUnitId) {
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                createAdView(adUnitId, mAdSize);
                mHidden = false;
                mDestroy = false;
            }
        });
    }

    private void createAdView(String adUnitId, AdBannerSize adBannerSize) {
        mAdView = CreateInstance(mContext, adUnitId, AdBannerSize.BANNER);
        // Listener wiring has to follow creation because setListener receives the newly built
        // view.
        registerEvent();
    }

    protected void registerEvent() {
        setListener(mAdView);
    }

    protected void onAdLoaded() {
        // only notify while the popup window is not already showing
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null) {
                        mAdListener.onAdLoaded();
                    }
                }
            });
        }
    }

    /**
     * Each event forwarder checks the listener before posting and again inside the posted task,
     * because setAdListener can replace it before the main thread runs the task.
     */
    protected void onAdFailedToLoad(final String strErr, final int rawErrorCode) {
        if (mAdListener != null) {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null) {
                        mAdListener.onAdFailedToLoad(strErr, rawErrorCode);
                    }
                }
            });
        }
    }

    protected void onAdClick() {
        if (mAdListener != null) {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null) {
                        mAdListener.onAdClick();
                    }
                }
            });
        }
    }

    protected void onAdOpened() {
        if (mAdListener != null) {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null) {
                        mAdListener.onAdOpened();
                    }
                }
            });
        }
    }

    protected void onAdClosed() {
        if (mAdListener != null) {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null) {
                        mAdListener.onAdClosed();
                    }
                }
            });
        }
    }

    protected void onAdLeftApplication() {
        if (mAdListener != null) {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null) {
                        mAdListener.onAdLeftApplication();
                    }
                }
            });
        }
    }


    /**
     * Builds the popup only when none exists; hide and destroy null the field, so the next show
     * wraps the same ad view in a fresh popup. Width fills the parent and height is mAdSize
     * converted to pixels for this activity.
     */
    private void createPopupWindow(final Activity act) {
        if (null == mPopupWindow) {
            mLayoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (!mPopupWindow.isShowing() || mHidden) return;
                    updatePosition(act);
                }
            };
            mViewTreeLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    System.out.println("[dbg]mViewTreeLayoutChangeListener.................");
                }
            };
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            // For BANNER (50 dp) on a screen with density 3.0 this is 150 px.
            int height = mAdSize.getHeightInPixels(act);
            mPopupWindow = new PopupWindow(mAdView, width, height);

            int fullSceenParams = act.getWindow().getAttributes().flags;

            mPopupWindow.getContentView().setSystemUiVisibility(fullSceenParams);

            PluginUtils.setPopUpWindowLayoutType(mPopupWindow, 1002);
        }
    }

    /**
     * Anchors the popup to the activity's root decor view at the bottom edge with zero x and y
     * offsets.
     */
    private void showPopUpWindow(Activity act) {
        View parent = act.getWindow().getDecorView().getRootView();
        int height = parent.getHeight();
        int realHeight = PluginUtils.getRealSceenHeightPix(act);

        Point offset = getPositionInPixels(parent);

        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void loadAd() {
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                if (mAdView != null) doLoadAd(mAdView);
            }
        });
    }

    /**
     * Returns at once for a null activity; the posted task rechecks the destroy flag, the view and
     * whether the activity is already destroyed, since these can change before the main thread
     * runs it.
     */
    public void show(final Activity act) {
        if (act == null) return;
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                if (mDestroy) return;
                if (mAdView == null || act == null) return;
                if (act.isDestroyed()) return;

                createPopupWindow(act);
                mHidden = false;
                // Visibility is restored here because hide and destroy set the view to GONE.
                mAdView.setVisibility(View.VISIBLE);
                mPopupWindow.setTouchable(true);
                mPopupWindow.update();

                // showAtLocation is called only for a popup not yet on screen; one that is already
                // showing just gets the update above.
                if (!mPopupWindow.isShowing()) {
                    showPopUpWindow(act);
                }
                // Resuming follows every show, pairing with the pause done in hide.
                resumeAdView(mAdView);
            }
        });
    }

    /**
     * Hiding dismisses and drops the popup, so the next show builds a new one; the ad view itself
     * is paused, not destroyed.
     */
    public void hide() {
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                mHidden = true;
                destoryWindow();
                if (mAdView != null) pauseAdView(mAdView);
            }
        });
    }

    private void hideWindow() {
        if (mAdView != null) mAdView.setVisibility(View.GONE);
        if (mPopupWindow != null) {
            mPopupWindow.setTouchable(false);
            mPopupWindow.update();
        }
    }

    /**
     * The ad view is detached from its current parent before dismissal so it can become the
     * content of a later PopupWindow, since an Android view can have only one parent.
     */
    private void destoryWindow() {
        if (mAdView != null) mAdView.setVisibility(View.GONE);
        if (mPopupWindow != null) {
            ViewParent parent = mAdView.getParent();
            if (parent != null) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mAdView);
                }
            }
            mPopupWindow.setTouchable(false);
            mPopupWindow.dismiss();

            // Nulling the field is what makes the next createPopupWindow build a new popup.
            mPopupWindow = null;
        }
    }

    /**
     * Runs on the calling thread rather than through ThreadHandler; mDestroy makes repeated calls
     * no-ops. The window is removed before doDestroy so the subclass tears down a view that is no
     * longer attached.
     */
    public void destroy() {
        if (!mDestroy) {
            mDestroy = true;
            if (mAdView != null) {
                destoryWindow();
                doDestroy(mAdView);
            }
            mAdView = null;
        }
    }

    /**
     * Forwards app pause and resume to the subclass hooks, and does nothing before create or after
     * destroy.
     */
    public void OnApplicationPause(Activity act, boolean isPaused) {
        if (mAdView != null) {
            if (isPaused) {
                pauseAdView(mAdView);
            } else {
                resumeAdView(mAdView);
            }
        }

    }

    /**
     * Re-applies the bottom placement on the main thread; nothing happens unless the popup exists
     * and is showing.
     */
    public void setPosition(final Activity act, final int positionCode, final int offset) {

        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                updatePosition(act);

            }
        });
    }

    private void updatePosition(Activity act) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            View parent = act.getWindow().getDecorView().getRootView();
            Point offset = getPositionInPixels(parent);
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Computes x and y offsets for mPositionCode from the ad size in pixels and the anchor's
     * current size, logging all three; PluginUtils maps the code to the offsets.
     */
    private Point getPositionInPixels(View anchorView) {
        int adWidth = mAdSize.getWidthInPixels(mContext);
        int adHeight = mAdSize.getHeightInPixels(mContext);

        ADSDKLog.Log("anchorView ( " + anchorView.getWidth() + " * " +
                anchorView.getHeight() + " )");
        ADSDKLog.Log("adView ( " + adWidth + " * " + adHeight + " )");

        int offsetX = PluginUtils.getHorizontalOffsetForPositionCode(mPositionCode, adWidth, anchorView.getWidth());
        int offsetY = PluginUtils.getVerticalOffsetForPositionCode(mPositionCode, adHeight, anchorView.getHeight());
        ADSDKLog.Log("getPositionInPixels point : ( " + offsetX + " * " + offsetY + " )");
        return new Point(offsetX, offsetY);
    }

    /**
     * Builds the platform ad view for the given unit; it is called from createAdView on the main
     * thread.
     */
    protected abstract View CreateInstance(Context context, String adUnit, AdBannerSize adSize);

    /**
     * Receives each newly created view from registerEvent right after CreateInstance returns.
     */
    protected abstract void setListener(View adView);

    /**
     * Invoked by loadAd on the main thread, and only when a view exists.
     */
    protected abstract void doLoadAd(View adView);

    protected abstract void doDestroy(View adView);

    /**
     * Called after every show and on app resume; pauseAdView is called after hide and on app
     * pause.
     */
    protected abstract void resumeAdView(View adView);

    protected abstract void pauseAdView(View adView);

}
