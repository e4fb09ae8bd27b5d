/*
 * Runs the VIP purchase screen. It builds the page from the cached pay config (HTML header, plan
 * list, image banner, feature carousel, user comments) and lets the user pick one plan. When the
 * user taps to open, the chosen plan goes through an optional PayBeforeCallBack gate, whose
 * continuation is kept in pendingPay until payGoPay or the gate resumes it. toPay then picks
 * WeChat or Alipay, asks the server for order data, and hands off to the payment SDK. After SDK
 * success it polls the server for pay status, refreshes the cached config and notifies every
 * registered callback; each step also goes through payEventReport. The fields needAlarm and
 * isResume decide whether a pause is shown as an overlay warning, and payChannel marks an SDK
 * hand-off that hasn't answered yet.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.data.StatisticsSdk;
import com.pridelor.libbase.paylibrary.PayConstants;
import com.pridelor.libbase.paylibrary.PayDataCache;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.alipay.AliPayManager;
import com.pridelor.libbase.paylibrary.base.BaseNoTitleActivity;
import com.pridelor.libbase.paylibrary.execeptions.PayCancelException;
import com.pridelor.libbase.paylibrary.execeptions.PayFailureException;
import com.pridelor.libbase.paylibrary.execeptions.QueryPayStatusException;
import com.pridelor.libbase.paylibrary.net.data.AliPayData;
import com.pridelor.libbase.paylibrary.net.data.BannerData;
import com.pridelor.libbase.paylibrary.net.data.GoPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.PayStatusData;
import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.pridelor.libbase.paylibrary.net.data.WxPayData;
import com.pridelor.libbase.paylibrary.ui.adapter.ImageAdapter;
import com.pridelor.libbase.paylibrary.ui.adapter.UserCommentsAdapter;
import com.pridelor.libbase.paylibrary.ui.callback.PayExecuteListener;
import com.pridelor.libbase.paylibrary.view.WebViewContainer;
import com.pridelor.libbase.paylibrary.wxpay.QWxPay;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcom.common.AdLog.AdLogger;
import qcom.common.AdLog.ResourceUtils;
import qcom.common.AdLog.StatusBarUtils;
import qcom.common.AdLog.ToastUtils;
import qcom.common.QApiResult;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

/**
 * Views are mostly looked up by resource name through getIDIdentifier, getStringIdentifier and
 * getLayoutIdentifier rather than by R ids, and the layout itself is named by getLayoutName.
 */
public class PayExecuteActivity extends BaseNoTitleActivity {

    private static final String TAG = PayExecuteActivity.class.getSimpleName();
    /**
     * Time in ms of the last Alipay launch, used by startAliPay to drop launches within 3000 ms of
     * each other; it starts at 0, so abs(0 - now) is huge and the first launch always passes.
     */
    private long toAliPayTime; //拉取支付宝时间
    /**
     * Each disposable holds only the latest order request of its channel, because a newer request
     * overwrites it; onDestroy cancels whichever is still set.
     */
    private Disposable aliDisposable;
    private Disposable wxDisposable;

    /**
     * Filled once by the VipAdapter constructor from the cached plan list; the open button pays
     * for the entry whose select flag is true.
     */
    private final List<VipInfo> vipInfos = new ArrayList<>();


    /**
     * Backing list shared with UserCommentsAdapter; it is cleared and refilled in place, so the
     * adapter keeps pointing at the same list.
     */
    private final ArrayList<UserCommentsData> mDatas = new ArrayList<>();
    private UserCommentsAdapter mUserCommentsAdapter;

    private PayExecuteListener mOnPayExecuteListener;

    /**
     * Optional gate run before each payment; onDestroy drops it.
     */
    private PayBeforeCallBack mPayBeforeCallBack;

    /**
     * Holds "201" (WeChat) or "202" (Alipay) from just before the SDK hand-off until any SDK
     * callback clears it. If it is still set when the activity returns from onStop, onResume
     * reports the payment as cancelled.
     */
    String payChannel;
    /**
     * Set in onStop and consumed by the next onResume, which then checks for an SDK hand-off with
     * no answer.
     */
    private boolean onStop;
    /**
     * True between onResume and onPause; the delayed runnable in onResume reads it to decide
     * whether to re-arm needAlarm.
     */
    private boolean isResume;


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AdLogger.d(TAG, "hasFocus:" + hasFocus);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the start callback's onStart is called. initData also
        // goes through this path when no pay config is cached.
        super.onBackPressed();
        PaySdk.PayStartCallback callback = PaySdk.getInstance().getStartCallback();
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected void initData() {
        // Event 101 (page shown) is reported before the config check, so it is sent even when the
        // page closes at once for lack of config.
        QLog.info("LoginText", "initData");
        payEventReport("101", "");
        PayConfigData data = PayDataCache.getInstance().getPayConfig();
        if (data == null) {
            // Without a config nothing on the page can be built, so the page leaves through the
            // back path and the rest of initData is skipped.
            onBackPressed();
            return;
        }


        String buyHtml = data.getBuyHtml();
        WebViewContainer loginWebView = (WebViewContainer) findViewById(R.id.qnet_pay_web_container);
        loginWebView.setOnResetPayListener(new PayExecuteListener() {

            @Override
            public void onResetPay() {
                // The listener is read when the reset fires, not when it is registered, so a
                // listener set after initData still receives it.
                PayExecuteListener listener = getPayExecuteListener();
                if (listener != null) {
                    listener.onResetPay();
                }
            }
        });
        loginWebView.loadHtml(buyHtml, true);

        RecyclerView recyclerView = findViewById(getIDIdentifier("qnet_pay_recycler_view"));
        // Building the adapter fills vipInfos from the cache and selects the first plan.
        recyclerView.setAdapter(new VipAdapter());

        int bannerRes = getIDIdentifier("qnet_banner");
        View dividerView = findViewById(getIDIdentifier("qnet_view_divider"));

        ImageView imageView = findViewById(bannerRes);
        BannerData bannerData = PayDataCache.getInstance().getBanner();
        // The banner image and the divider become visible only when a non-empty image URL is
        // cached; otherwise they keep the visibility the layout gives them.
        if (bannerData != null) {
            String imageUrl = bannerData.imageUrl;
            if (!TextUtils.isEmpty(imageUrl)) {
                imageView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                Glide.with(this).load(imageUrl)
                        .placeholder(R.mipmap.qnet_pay_bottom_banner)
                        .error(R.mipmap.qnet_pay_bottom_banner)
                        .into(imageView);
            }
        }
        imageView.setOnClickListener(v -> {
            // The banner data is read again at click time, so the link follows the current cache
            // and not the one present when the image was loaded.
            BannerData bannerData1 = PayDataCache.getInstance().getBanner();
            if (bannerData1 != null) {
                String adLink = bannerData1.adLink;
                if (!TextUtils.isEmpty(adLink)) {
                    Intent intent = new Intent(this, BrowserActivity.class);
                    // NEW_TASK lets the browser start as its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(adLink));
                    startActivity(intent);
                }
            }
        });

        TextView nameTextView = findViewById(getIDIdentifier("qnet_tv_member_name"));
        nameTextView.setText(PayDataCache.getInstance().getString("BUY_INFO "));

        TextView aliTextView = findViewById(getIDIdentifier("qnet_tv_ali_pay"));
        // The Alipay price is inserted into the qnet_pay_price format string.
        aliTextView.setText(getString(getStringIdentifier("qnet_pay_price"), PayDataCache.getInstance().getString("ALI_PRICE")));

        TextView openPayView = findViewById(getIDIdentifier("qnet_tv_open"));
        openPayView.setOnClickListener(v -> {
            // The overlay warning is turned off first, because the payment SDK is about to cover
            // this screen and pause it.
            setNeedAlarmFalse();
            payEventReport("106", "");
            VipInfo curVipInfo = null;
            // The loop keeps the last selected entry; selectVip leaves at most one selected. When
            // no plan is selected, for example when the plan list is empty, the tap only reports
            // event 106.
            for (VipInfo vipInfo : vipInfos) {
                if (vipInfo.isSelect()) {
                    curVipInfo = vipInfo;
                }
            }
            if (curVipInfo != null) {
                startPay(curVipInfo);
            }
        });

        findViewById(R.id.qnet_page_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TypedArray icons = getApplication().getResources()
                .obtainTypedArray(PaySdk.getInstance().getBannerIconRes());
        // The carousel length comes from the int view of the array, while the icon ids come from
        // the TypedArray, with a default icon for entries that aren't resources. The titles array
        // must have at least as many entries, or titles[i] throws.
        int[] icons2 = getResources().getIntArray(PaySdk.getInstance().getBannerIconRes());

        String[] titles = getResources().getStringArray(PaySdk.getInstance().getBannerTitleRes());
        // With an empty icon array the carousel is left unconfigured.
        if (icons2.length > 0) {
            List<VipFeature> list = new ArrayList<>();
            for (int i = 0; i < icons2.length; i++) {
                int ic = icons.getResourceId(i, R.mipmap.qent_ic_pay_login_header);
                String titles2 = titles[i];
                VipFeature vipFeature = new VipFeature(ic, titles2);
                list.add(vipFeature);
            }
            ((Banner) findViewById(R.id.qnet_page_banner))
                    .addBannerLifecycleObserver(this)
                    .setAdapter(new ImageAdapter(list))

                    .setIndicator(new CircleIndicator(this));

        }
        // The TypedArray is recycled on both paths because it was obtained before the length
        // check.
        icons.recycle();
        initUserCommmentsView();

        if (getPayExecuteListener() != null) {
            // onPageReady fires once the views are wired up, while the user comments are still
            // loading in the background.
            getPayExecuteListener().onPageReady();
        }

        // 设置支付服务协议点击事件
        TextView agreementText = findViewById(R.id.tv_pay_service_agreement);
        if (agreementText != null) {
            agreementText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the agreement page pauses this one, so the overlay warning is turned
                    // off first.
                    setNeedAlarmFalse();//跳转新页面防止提示信息
                    startPayServiceAgreement(PayExecuteActivity.this);
                }
            });
        }
    }

    public void setLoginText(String loginText) {
        // Does nothing when the web container isn't in the layout.
        WebViewContainer loginWebView = (WebViewContainer) findViewById(R.id.qnet_pay_web_container);
        if (loginWebView != null) {
            loginWebView.setLoginText(loginText);
        }
    }

    public void setLoginHeaderVisible() {
        // When PaySdk reports that it is showing, the login header is revealed; otherwise the only
        // effect is clearing needAlarm, which silences the warning on the next pause.
        boolean showing = PaySdk.getInstance().isShowing();
        if (showing) {
            WebViewContainer loginWebView = (WebViewContainer) findViewById(R.id.qnet_pay_web_container);
            if (loginWebView != null) {
                loginWebView.showLoginHeader();
            }
        } else {
            setNeedAlarmFalse();
        }

    }

    public void setLoginHeaderGone() {
        // Counterpart of setLoginHeaderVisible; it hides the header and leaves needAlarm
        // untouched.
        WebViewContainer loginWebView = (WebViewContainer) findViewById(R.id.qnet_pay_web_container);
        if (loginWebView != null) {
            loginWebView.hideLoginHeader();
        }
    }

    /**
     * The comments title and list are shown only when the load returns a non-empty list; on error,
     * null or empty, both are hidden.
     */
    private void initUserCommmentsView() {
        ImageView iv_user_comments_title = findViewById(R.id.iv_user_comments_title);
        RecyclerView rv_user_comments_list = findViewById(R.id.rv_user_comments_list);
        rv_user_comments_list.setLayoutManager(new LinearLayoutManager(this));
        mUserCommentsAdapter = new UserCommentsAdapter(this, mDatas);
        rv_user_comments_list.setAdapter(mUserCommentsAdapter);


        // A new PayManager per load; the callback captures the two views found above.
        PayManager payManager = new PayManager();
        payManager.loadUserComments(new SimpleCallBack<ArrayList<UserCommentsData>>() {
            @Override
            public void onError(ApiException e) {
                iv_user_comments_title.setVisibility(View.GONE);
                rv_user_comments_list.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ArrayList<UserCommentsData> userCommentsDatas) {
                if (userCommentsDatas != null && !userCommentsDatas.isEmpty()) {
                    iv_user_comments_title.setVisibility(View.VISIBLE);
                    rv_user_comments_list.setVisibility(View.VISIBLE);

                    mDatas.clear();
                    mDatas.addAll(userCommentsDatas);
                    // The adapter was created just above, so this check only guards a callback
                    // that arrives with the field unset.
                    if (mUserCommentsAdapter != null) {
                        mUserCommentsAdapter.notifyDataSetChanged();
                    }
                } else {
                    iv_user_comments_title.setVisibility(View.GONE);
                    rv_user_comments_list.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Listens for the close-system-dialogs broadcast. The reasons "homekey" (Home pressed) and
     * "recentapps" (Home long-pressed) clear needAlarm, so leaving by Home doesn't show the
     * overlay warning in onPause.
     */
    private final BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        final String SYSTEM_REASON = "reason";
        final String SYSTEM_HOME_KEY = "homekey";//home key
        final String SYSTEM_RECENT_APPS = "recentapps";//long home key

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast with no action would make action null here, so matching relies on the
            // filter registered in registerHomeReceiver.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //表示按了home键
                    setNeedAlarmFalse();

                } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
                    //表示长按home键
                    setNeedAlarmFalse();
                }
            }
        }

    };

    /**
     * Registered in onStart and unregistered in onStop, so each start/stop pair holds a single
     * registration.
     */
    private void registerHomeReceiver() {
        if (mHomeKeyEventReceiver != null) {
            IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(mHomeKeyEventReceiver, homeFilter);
        }
    }

    @Override
    protected String getLayoutName() {
        return "qnet_activity_pay_execute";
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdLogger.d(TAG, "onResume");
        // The dark status bar style is applied on every resume when the boolean resource asks for
        // it.
        if (getResources().getBoolean(R.bool.is_dark_status_bar)) {
            StatusBarUtils.setStatusBar(PayExecuteActivity.this, true, true, 0);
        }
        isResume = true;
        // needAlarm is re-armed 500 ms after resume, and only if the page is still resumed then.
        // For example, a resume at t=0 and a pause at t=300 leave isResume false at t=500, so
        // needAlarm keeps its cleared value.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResume) {
                    needAlarm = true;
                }
            }
        }, 500);
        if (onStop) {
            onStop = false;
            // The 500 ms delay lets an SDK callback that arrives right after resume clear
            // payChannel first, in which case nothing is reported. Otherwise the hand-off is
            // reported as event 104 with the channel name and then cleared.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(payChannel)) {
                        AdLogger.d(TAG, "onResume onPayCancel");
                        payEventReport("104", payChannel, "用户退出了" + PayConstants.getChannelName(payChannel));
                        cleanPayChannel();
                    }
                }
            }, 500);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerHomeReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The home receiver is removed while stopped; onResume reads the onStop flag on return.
        unregisterReceiver();
        onStop = true;
        AdLogger.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        // Only the two order requests are cancelled here; status polling and event reports already
        // sent still run their callbacks.
        super.onDestroy();
        AdLogger.d(TAG, "onDestroy");
        if (aliDisposable != null) {
            EasyHttp.cancelSubscription(aliDisposable);
        }
        if (wxDisposable != null) {
            EasyHttp.cancelSubscription(wxDisposable);
        }
        if (mPayBeforeCallBack != null) {
            mPayBeforeCallBack = null;
        }
    }

    private void unregisterReceiver() {
        if (mHomeKeyEventReceiver != null) {
            unregisterReceiver(mHomeKeyEventReceiver);
        }
    }


    private void startPay(VipInfo selectVipInfo) {
        // The continuation is stored in pendingPay as well as handed to the gate with the order
        // number, so either the gate or payGoPay can resume it. proceed clears pendingPay first,
        // so the stored continuation runs at most once through payGoPay, and it skips toPay once
        // the activity is destroyed.
        if (mPayBeforeCallBack != null) {
            mPayBeforeCallBack.beforePay(pendingPay = new PayContinuation() {
                @Override
                public void proceed() {
                    pendingPay = null;
                    if (!isDestroyed()) {
                        toPay(selectVipInfo);
                    }
                }
            }, PayDataCache.getInstance().getString("ORDER_NUM"));
        } else {
            toPay(selectVipInfo);
        }
    }

    private void toPay(VipInfo selectVipInfo) {
        // The pay type list decides the channel. Null or empty shows the chooser dialog. A single
        // entry "Wx" goes straight to WeChat, and any other single entry goes to Alipay; for
        // example ["Ali"] calls aliPayClick. Two or more entries show the dialog.
        List<String> payTypeList = PayDataCache.getInstance().getPayConfig().getPayTypeList();
        if (payTypeList == null || payTypeList.isEmpty()) {
            showPayDialog(selectVipInfo);
        } else {
            if (payTypeList.size() < 2) {
                String s = payTypeList.get(0);
                if ("Wx".equals(s)) {
                    wxPayClick(selectVipInfo);
                } else {
                    aliPayClick(selectVipInfo);
                }
            } else {
                showPayDialog(selectVipInfo);
            }
        }
    }

    private void showPayDialog(VipInfo selectVipInfo) {
        PayDialog payDialog = PayDialog.create();
        payDialog.setPrice(selectVipInfo);
        payDialog.setPayListener(new PayDialog.PayClickListener() {
            @Override
            public void onPayClick(int pos, VipInfo vipInfo) {
                // Position 0 in the dialog is Alipay; every other position is WeChat.
                if (pos == 0) {
                    aliPayClick(vipInfo);
                } else {
                    wxPayClick(vipInfo);
                }
            }
        });
        payDialog.show(getSupportFragmentManager(), "PayDialog");
    }


    /**
     * Refreshes the pay data and checks the cached HAS_PAY flag. When it is "1" the execute
     * callback gets onCancel, and a live activity opens the success page and finishes. Otherwise a
     * purchase held by the gate is resumed. Only onNetSuccess is handled here, so a failed refresh
     * neither closes the page nor resumes the purchase.
     */
    public void payGoPay() {
        PayManager payManager = new PayManager();
        payManager.fetchGoPay(new PayManager.PayCallback() {
            @Override
            public void onNetSuccess() {
                String hasPay = PayDataCache.getInstance().getString("HAS_PAY");
                if (hasPay.equals("1")) {
                    PaySdk.PayExecuteCallback payExecuteCallback = PaySdk.getInstance().getExecuteCallback();
                    if (payExecuteCallback != null) {
                        payExecuteCallback.onCancel();
                    }
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    startActivity(new Intent(PayExecuteActivity.this, PaySuccessActivity.class));
                    finish();
                } else if (pendingPay != null) {
                    // Not paid yet: the purchase that waited for the login goes on.
                    pendingPay.proceed();
                }
            }
        });
    }

    private PayContinuation pendingPay;

    public PayExecuteListener getPayExecuteListener() {
        // Read through this getter each time, so replacing the listener takes effect for later
        // events.
        return mOnPayExecuteListener;
    }

    public void setPayExecuteListener(PayExecuteListener OnPayExecuteListener) {
        this.mOnPayExecuteListener = OnPayExecuteListener;
    }

    public void setPayBeforeCallBack(PayBeforeCallBack onPayBeforeCallBack) {
        this.mPayBeforeCallBack = onPayBeforeCallBack;
    }

    public void aliPayClick(VipInfo info) {
        // A direct call counts as a user tap and reports event 102.
        aliPayClick(info, true);
    }

    public void aliPayClick(VipInfo info, boolean isUserClick) {
        // A call that isn't from the user (the WeChat error fallback) reports event 107, a user
        // tap reports 102; both are on channel 202.
        if (!isUserClick) {
            payEventReport("107", "202");
        } else {
            payEventReport("102", "202");
        }
        goAliPay(info);

    }

    private void goAliPay(VipInfo info) {
        // One attempt with no retries, sending the cached order number and the plan's vipTypeNum.
        // On success the returned order string goes to the Alipay SDK; on failure event 105 is
        // reported with code, message and order number, and the user is not told.
        aliDisposable = EasyHttp.get("pay/goAliPay")
                .retryCount(0)
                .params("orderNum", PayDataCache.getInstance().getString("ORDER_NUM"))
                .params("vipTypeNum", info.getVipTypeNum())
                .execute(new CallBackProxy<QApiResult<AliPayData>, AliPayData>(new SimpleCallBack<AliPayData>() {
                    @Override
                    public void onSuccess(AliPayData s) {
                        startAliPay(s.getOrderInfo(), info);
                    }

                    @Override
                    public void onError(ApiException e) {
                        String errorCode = e.getCode() + ":" + e.getMessage() + "：支付宝支付:订单号：" + PayDataCache.getInstance().getString("ORDER_NUM");
                        payEventReport("105", "202", errorCode);
                    }
                }) {
                });
    }

    public void wxPayClick(VipInfo info) {
        // A direct call counts as a user tap and reports event 102.
        wxPayClick(info, true);
    }

    public void wxPayClick(VipInfo info, boolean isUserClick) {
        // Same split as the Alipay path, on channel 201: 107 for the fallback-style call, 102 for
        // a user tap.
        if (!isUserClick) {
            payEventReport("107", "201");
        } else {
            payEventReport("102", "201");
        }

        goWxPay(info);
    }

    private void goWxPay(VipInfo info) {
        // One attempt with the same parameters as the Alipay request. On success the six WeChat
        // signing fields are unpacked and passed to startWXPay in SDK order.
        wxDisposable = EasyHttp.get("pay/goWxPay")
                .retryCount(0)
                .params("orderNum", PayDataCache.getInstance().getString("ORDER_NUM"))
                .params("vipTypeNum", info.getVipTypeNum())
                .execute(new CallBackProxy<QApiResult<WxPayData>, WxPayData>(new SimpleCallBack<WxPayData>() {
                    @Override
                    public void onSuccess(WxPayData s) {
                        String appId = s.getAppid();
                        String partnerId = s.getPartnerid();
                        String prepayId = s.getPrepayid();
                        String nonceStr = s.getNoncestr();
                        String timeStamp = s.getTimestamp();
                        String sign = s.getSign();
                        startWXPay(appId, partnerId, prepayId, nonceStr, timeStamp, sign, info);
                    }

                    @Override
                    public void onError(ApiException e) {
                        String errorCode = e.getCode() + ":" + e.getMessage() + "：微信支付:订单号：" + PayDataCache.getInstance().getString("ORDER_NUM");
                        payEventReport("105", "201", errorCode);
                    }
                }) {
                });
    }

    private void cleanPayChannel() {
        // Clearing payChannel tells onResume that the SDK has answered, so no cancel gets reported
        // for this hand-off.
        payChannel = null;
    }

    public void startAliPay(String orderInfo, VipInfo info) {
        // The order may come back after the page is gone; that case is reported as event 105 and
        // the SDK is not started.
        if (isDestroyed()) {
            payEventReport("105", "202", "2023调取支付宝之前页面已被销毁");
            return;
        }
        // Launches within 3000 ms of the previous one are dropped silently. For example, with
        // toAliPayTime at 10000 and now at 11500, abs is 1500, so nothing happens; at 13500 abs is
        // 3500 and the SDK is launched.
        long abs = Math.abs(toAliPayTime - System.currentTimeMillis());
        if (abs > 3000) {
            toAliPayTime = System.currentTimeMillis();
            // Set before the SDK call so that a return from onStop without a callback is reported
            // as a cancel.
            payChannel = "202";
            AliPayManager.getInstance(this).pay(orderInfo, new AliPayManager.AliPayCallback() {

                @Override
                public void onSuccess() {
                    // Each SDK callback clears payChannel first. Success then goes to server-side
                    // status polling rather than being trusted as final.
                    cleanPayChannel();
                    getPayStatus("202", info);
                }

                @Override
                public void onError(int code, String message) {
                    cleanPayChannel();
                    String errorCode = "" + code + ":" + message;
                    payEventReport("105", "202", errorCode);
                    // On an SDK error the user sees the SDK's raw message.
                    Toast.makeText(PayExecuteActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(String failureMessage) {
                    AdLogger.d(TAG, "onPayCancel");
                    cleanPayChannel();
                    payEventReport("104", "202", failureMessage);

                    int stringResId = ResourceUtils.getStringId(PayExecuteActivity.this, "qnet_pay_cancel");
                    Toast.makeText(PayExecuteActivity.this, stringResId, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void startWXPay(String appId, String partnerId, String prepayId
            , String nonceStr, String timeStamp, String sign, VipInfo info) {
        // Same destroyed check as startAliPay, but the WeChat path has no time-based debounce.
        if (isDestroyed()) {
            payEventReport("105", "201", "2024:调取Wx之前页面已被销毁");
            return;
        }
        payChannel = "201";
        QWxPay.getInstance(this).toWxPay(appId, partnerId, prepayId, nonceStr, timeStamp, sign,
                new QWxPay.WxPayListener() {

                    @Override
                    public void onPaySuccess() {
                        cleanPayChannel();
                        getPayStatus("201", info);
                    }

                    @Override
                    public void onPayError(int errorCode, String message) {
                        cleanPayChannel();
                        String errorCodeStr = "" + errorCode + ":" + message;
                        payEventReport("105", "201", errorCodeStr);
                        // An SDK error code of 1 switches to Alipay for the same plan, counted as
                        // a non-user call (event 107); any other code only shows the message.
                        if (errorCode == 1) {
                            aliPayClick(info, false);
                        } else {
                            Toast.makeText(PayExecuteActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPayCancel(String failureMessage) {
                        cleanPayChannel();
                        payEventReport("104", "201", failureMessage);

                        int stringResId = ResourceUtils.getStringId(PayExecuteActivity.this, "qnet_pay_cancel");
                        Toast.makeText(PayExecuteActivity.this, stringResId, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    final void payEventReport(final String eventType, final String payChannel) {
        // Two-argument form: no error message, so only event types 104, 105 and 108 fill in a
        // default reason.
        payEventReport(eventType, payChannel, "");
    }


    // 内部指标定义
    // 101 # 展示充值页面
    // 102 # 点击支付
    // 103 # 支付完成
    // 104 # 取消支付
    // 105 # 支付错误
    // 106 # 点击开通会员
    // 107 # 跳转支付
    // 108 # 回调错误

    final void payEventReport(final String eventType, final String payChannel, String errorMessage) {
        // Logs the event, then builds the statistics map keyed by the payment method. Types 104,
        // 105 and 108 replace an empty reason with a fixed placeholder and report a matching
        // exception to CrashReporter. 105 and 108 also send reportPayError. Any other type keeps
        // its message, which may be empty.
        String orderNum = PayDataCache.getInstance().getString("ORDER_NUM");
        String eventDescription = PayConstants.getEventDescription(eventType);
        QLog.info("payEventReport,eventType:" + eventDescription + ":payChannel:" + PayConstants.getChannelName(payChannel) + ":errorMessage:" + errorMessage + ":订单号：" + orderNum);
        Map<String, Object> params = new HashMap<>();
        params.put("支付方式", payChannel);
        if ("105".equals(eventType)) {
            // 105 # 支付错误
            errorMessage = TextUtils.isEmpty(errorMessage) ? "没有原因" : errorMessage;
            PayManager payManager = new PayManager();
            payManager.reportPayError(eventType, errorMessage);
            params.put("失败原因", errorMessage);
            CrashReporter.reportException(new PayFailureException(eventDescription));
        } else if ("104".equals(eventType)) {
            // 104 # 取消支付
            errorMessage = TextUtils.isEmpty(errorMessage) ? "没有原因" : errorMessage;
            params.put("取消原因", errorMessage);
            CrashReporter.reportException(new PayCancelException(eventDescription));
        } else if ("108".equals(eventType)) {
            // 108 # 回调错误
            errorMessage = TextUtils.isEmpty(errorMessage) ? "没有原因" : errorMessage;
            PayManager payManager = new PayManager();
            payManager.reportPayError(eventType, errorMessage);
            params.put("失败原因", errorMessage);
            CrashReporter.reportException(new QueryPayStatusException(eventDescription));
        }

        // The same event goes to the statistics SDK and to two server endpoints with identical
        // parameters. Server failures are ignored, so reporting never interrupts the payment flow.
        StatisticsSdk.onEventMap(this, eventDescription, params);
        EasyHttp.post("pay/eventReport")
                .params("eventType", eventType)
                .params("payChannel", payChannel)
                .params("orderNum", orderNum)
                .params("failureReason", errorMessage)
                .execute(new CallBackProxy<QApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        AdLogger.print(eventType + payChannel + orderNum);
                    }

                    @Override
                    public void onError(ApiException e) {
                        //do nothing
                    }
                }) {
                });

        EasyHttp.post("pay/payReport")
                .params("eventType", eventType)
                .params("payChannel", payChannel)
                .params("orderNum", orderNum)
                .params("failureReason", errorMessage)
                .execute(new CallBackProxy<QApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        AdLogger.print(eventType + payChannel + orderNum);
                    }

                    @Override
                    public void onError(ApiException e) {
                        //do nothing
                    }
                }) {
                });
    }


    private void getPayStatus(final String payChannel, final VipInfo info) {
        // Polling is skipped once the page is gone; otherwise a non-cancellable progress dialog
        // covers the page until a result arrives.
        if (isDestroyed()) {
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(getStringIdentifier("qnet_downloading_data")));
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setIndeterminate(true);
        dialog.show();

        // The status query is sent 2000 ms after SDK success. Status true reports 103 on the
        // channel, stores HAS_PAY "1" and refreshes the pay data, and success handling runs
        // whether or not the refresh works. A false or null status dismisses the dialog and
        // reports 108 with the reason. A network error only dismisses and shows a toast.
        new Handler().postDelayed(() -> EasyHttp.get("pay/getPayStatus")
                .params("orderNum", PayDataCache.getInstance().getString("ORDER_NUM"))
                .execute(new CallBackProxy<QApiResult<PayStatusData>, PayStatusData>(new SimpleCallBack<PayStatusData>() {

                    @Override
                    public void onSuccess(PayStatusData s) {
                        if (s != null && s.isStatus()) {
                            String payType;
                            // Only "201" counts as WeChat; any other channel is reported and named
                            // as Alipay.
                            if (payChannel.equals("201")) {
                                payEventReport("103", "201");
                                payType = "wechat";
                            } else {
                                payEventReport("103", "202");
                                payType = "ali";
                            }
                            // HAS_PAY is set locally before the refresh, so payGoPay sees the
                            // purchase as done even if the refresh fails.
                            PayDataCache.getInstance().putString("HAS_PAY", "1");
                            PayManager payManager1 = new PayManager();
                            payManager1.fetchGoPay(new PayManager.PayCallback() {
                                @Override
                                public void onNetSuccess() {
                                    handlePaySuccess(payType, info, dialog);
                                }

                                @Override
                                public void onNetFailure() {
                                    handlePaySuccess(payType, info, dialog);
                                }
                            });
                        } else {
                            dismissDialog(dialog);
                            if (s != null) {
                                String errorCode = "PayStatusData:" + s.isStatus();
                                payEventReport("108", payChannel, errorCode);
                                AdLogger.e("QNet---", String.valueOf(s.isStatus()));
                            } else {
                                payEventReport("108", payChannel, "PayStatusData==null");
                                AdLogger.e("QNet---", "PayStatusData==null");
                            }
                        }
                    }

                    // Notification order: the onPaySuccess hook, then the global PaySdk callback,
                    // then the per-activity listener; after that the dialog is dismissed. The
                    // success page opens only when PaySdk is not in its showing mode, where it
                    // closes this page instead.
                    final void handlePaySuccess(String payType, VipInfo info, ProgressDialog dialog) {
                        onPaySuccess(payType, info);
                        PaySdk.PayExecuteCallback payExecuteCallback = PaySdk.getInstance().getExecuteCallback();
                        if (payExecuteCallback != null) {
                            payExecuteCallback.onPaySuccess(payType, info);
                        }
                        if (onActivityPayListener != null) {
                            onActivityPayListener.onPaySuccess(payType, info);
                        }
                        dismissDialog(dialog);
                        if (PaySdk.getInstance().isShowing()) {
                            // 展示dialog的情况,不需要再打开成功页面
                        } else {
                            startActivity(PaySuccessActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissDialog(dialog);
                        ToastUtils.show(PayExecuteActivity.this, getStringIdentifier("qnet_pay_error"));
                    }

                }) {
                }), 2000);
    }

    private void dismissDialog(ProgressDialog dialog) {
        // Dismissing after destroy is skipped, because the dialog's window belongs to this
        // activity.
        if (!isDestroyed()) {
            dialog.dismiss();
        }
    }


    /**
     * A second success listener tied to this activity, notified after the global PaySdk callback.
     */
    PaySdk.PayExecuteCallback onActivityPayListener;

    public PaySdk.PayExecuteCallback getOnActivityPayListener() {
        return onActivityPayListener;
    }

    public void setOnActivityPayListener(PaySdk.PayExecuteCallback executeCallback) {
        this.onActivityPayListener = executeCallback;
    }

    /**
     * Gate run before each payment. The implementer receives the order number and must call
     * proceed to continue; until then the purchase waits in pendingPay, where payGoPay resumes it
     * if the refreshed data shows no payment. A new tap replaces it.
     */
    public interface PayBeforeCallBack {
        /**
         * 支付前回调
         *
         * @param payContinuation 继续
         */
        void beforePay(PayContinuation payContinuation, String orderNum);
    }

    /**
     * Resumes a purchase held by the gate; the activity's version ignores calls after destroy.
     */
    public interface PayContinuation {
        /**
         * 支付继续
         */
        void proceed();
    }

    /**
     * Empty hook run first on confirmed success, before the external callbacks.
     */
    public void onPaySuccess(final String payType, VipInfo vipInfo) {
        //do nothing
    }

    /**
     * Serializable plan model built from the cached plan list; vipTypeNum is sent as the plan id
     * to both order endpoints, and selectVip manages isSelect.
     */
    public static class VipInfo implements Serializable {

        private String vipTypeNum;

        /**
         * 是否选中
         */
        private boolean isSelect;

        /**
         * 标题
         */
        private String title;

        /**
         * 价格
         */
        private String price;

        /**
         * 描述
         */
        private String description;

        /**
         * Promotion tag text; the row shows it only when it is non-empty.
         */
        private String promote;

        /**
         * 是否删除线
         */
        private boolean isDeleteLine;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getPromote() {
            return promote;
        }

        public void setPromote(String promote) {
            this.promote = promote;
        }


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isDeleteLine() {
            return isDeleteLine;
        }

        public void setDeleteLine(boolean deleteLine) {
            isDeleteLine = deleteLine;
        }

        public String getVipTypeNum() {
            return vipTypeNum;
        }

        public void setVipTypeNum(String vipTypeNum) {
            this.vipTypeNum = vipTypeNum;
        }
    }

    /**
     * Holds one plan row's views, found by resource name, except the item background, which uses
     * its R id.
     */
    class VipViewHolder extends RecyclerView.ViewHolder {

        ImageView backgroundImage;

        TextView promoteText;

        TextView titleText;

        TextView priceText;

        TextView describeText;

        View itemBackground;


        public VipViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundImage = itemView.findViewById(getIDIdentifier("qnet_vip_background"));
            promoteText = itemView.findViewById(getIDIdentifier("qnet_vip_promote"));
            titleText = itemView.findViewById(getIDIdentifier("qnet_vip_title"));
            priceText = itemView.findViewById(getIDIdentifier("qnet_vip_price"));
            describeText = itemView.findViewById(getIDIdentifier("qnet_vip_describe"));
            itemBackground = itemView.findViewById(R.id.qnet_vip_item_backgroud);
        }

    }

    /**
     * Renders vipInfos and keeps exactly one entry selected once the first one is preselected.
     */
    class VipAdapter extends RecyclerView.Adapter<VipViewHolder> {

        @NonNull
        @Override
        public VipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int vipTypeLayout = getLayoutIdentifier("qnet_item_vip");
            View itemView = LayoutInflater.from(parent.getContext()).inflate(vipTypeLayout, parent, false);
            return new VipViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull VipViewHolder holder, int position) {
            // The selected flag is pushed to every view in the row so that selector drawables can
            // style the chosen plan. The position is stored as the background image's content
            // description.
            VipInfo vipInfo = vipInfos.get(position);
            holder.titleText.setText(vipInfo.getTitle());
            holder.titleText.setSelected(vipInfo.isSelect());
            holder.backgroundImage.setContentDescription(String.valueOf(position));
            holder.backgroundImage.setSelected(vipInfo.isSelect());
            holder.itemBackground.setSelected(vipInfo.isSelect());
            holder.promoteText.setSelected(vipInfo.isSelect());
            holder.priceText.setSelected(vipInfo.isSelect());
            if (!TextUtils.isEmpty(vipInfo.getPromote())) {
                holder.promoteText.setVisibility(View.VISIBLE);
                holder.promoteText.setText(vipInfo.getPromote());
            } else {
                holder.promoteText.setVisibility(View.GONE);
            }

            // The price goes through the same qnet_pay_price format as the Alipay label. Only the
            // first character (span 0 to 1) is set to 12dp, measured with the system display
            // metrics rather than the activity's.
            int priceRes = ResourceUtils.getStringId(PayExecuteActivity.this, "qnet_pay_price");
            String vipPrice = getString(priceRes, vipInfo.getPrice());
            SpannableString spannableString = new SpannableString(vipPrice);
            AbsoluteSizeSpan priceSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                    , 12, Resources.getSystem().getDisplayMetrics()));
            spannableString.setSpan(priceSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.priceText.setText(spannableString);

            holder.describeText.setText(vipInfo.getDescription());
            // Both branches are needed because holders are recycled. setFlags overwrites the whole
            // paint flag mask rather than adding the strike-through bit.
            if (vipInfo.isDeleteLine()) {
                holder.describeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.describeText.getPaint().setFlags(0);
            }
            // 点击选中
            holder.itemView.setOnClickListener(v -> selectVip(vipInfo, v));
        }

        private void selectVip(VipInfo vipInfo, View view) {
            // Tapping the plan that is already selected does nothing, which avoids a needless full
            // refresh.
            if (vipInfo.isSelect()) {
                return;
            }

            for (VipInfo info : vipInfos) {
                // VipInfo doesn't override equals, so this matches the tapped object itself. All
                // other selected entries are cleared, and the whole list is redrawn because both
                // the old row and the new row change.
                if (info.equals(vipInfo)) {
                    info.setSelect(true);
                } else if (info.isSelect) {
                    info.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return vipInfos.size();
        }

        public VipAdapter() {
            // A null or empty cache leaves vipInfos empty, and the open button then does nothing.
            List<GoPayData.VipTypeInfo> vipTypeInfos = PayDataCache.getInstance().getVipTypeInfoList();
            if (vipTypeInfos != null && !vipTypeInfos.isEmpty()) {
                for (GoPayData.VipTypeInfo vipTypeInfo : vipTypeInfos) {
                    VipInfo vipInfo = new VipInfo();
                    vipInfo.setTitle(vipTypeInfo.getTitle());
                    vipInfo.setPrice(vipTypeInfo.getPrice());
                    vipInfo.setDescription(vipTypeInfo.getDescription());
                    vipInfo.setDeleteLine(vipTypeInfo.isDeleteLine());
                    vipInfo.setPromote(vipTypeInfo.getPromote());
                    vipInfo.setVipTypeNum(vipTypeInfo.getVipTypeNum());
                    // indexOf returns the entry's first occurrence, so the plan at position 0
                    // starts selected.
                    int index = vipTypeInfos.indexOf(vipTypeInfo);
                    vipInfo.setSelect(index == 0);
                    vipInfos.add(vipInfo);
                }
            }
        }
    }

    /**
     * When true, the next onPause warns that the payment screen was covered. Exits the code
     * expects clear it: finish, the back and home keys, the home broadcast, the open button, the
     * agreement link, and setLoginHeaderVisible when PaySdk isn't showing. It is re-armed 500 ms
     * after each resume.
     */
    private boolean needAlarm = true;

    @Override
    public void finish() {
        // Cleared before super.finish so that the pause caused by finishing doesn't show the
        // warning.
        setNeedAlarmFalse();
        super.finish();
    }

    private void setNeedAlarmFalse() {
        needAlarm = false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Only the first key-down event counts; held-key repeats are ignored.
            if (event.getRepeatCount() == 0) {
                setNeedAlarmFalse();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        AdLogger.d(TAG, "onResume:" + needAlarm);
        isResume = false;
        if (needAlarm) {
            // The toast uses the application context, so it can still be shown after this activity
            // loses the foreground.
            ToastUtils.showText(getApplicationContext(), "您的支付界面被覆盖，请确认支付环境是否安全");
        }
        super.onPause();
    }


    /**
     * 支付服务协议
     */
    public static String PAY_SERVICE_AGREEMENT = System.getProperty("server.pay_agreement", "https://agreement.pay.example/") + "pay/agreement/i18n";

    /**
     * A null context is ignored. The agreement address is read from the server.pay_agreement
     * system property, with a built-in default, when the class loads.
     */
    public static void startPayServiceAgreement(Context context) {
        if (context == null) {
            return;
        }
        PayServiceAgreementActivity.start(context, PayExecuteActivity.PAY_SERVICE_AGREEMENT);
    }

}
