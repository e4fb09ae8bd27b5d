/*
 * Puts a pay entry banner into a host container and sends taps to the right pay screen, reading
 * all state from the shared PayDataCache singleton. Showing the banner first checks that pay
 * config and the HAS_PAY flag are cached. If either is missing, it runs PayManager.fetchPayInfo
 * and renders from that callback. Rendering goes ahead only while the cache's open switch is on. A
 * tap then opens the success screen when HAS_PAY is "1" and the execute screen otherwise. The
 * other public methods are thin reads of the same cache, plus a background goPay refresh.
 */
package com.pridelor.libbase.paylibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.PaySuccessActivity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.AdLog;
import qcom.common.AdLog.ResourceUtils;
import qcom.common.AdLog.ToastUtils;

public class PayEntryController {

    public void showBanner(ViewGroup object) {
        if (object == null) {
            return;
        }

        renderBannerWhenReady(object);
    }

    private void renderBannerWhenReady(ViewGroup flContainer) {
        PayConfigData payConfigData = PayDataCache.getInstance().getPayConfig();
        String hasPay = PayDataCache.getInstance().getString("HAS_PAY");

        // Both cached values are needed: config supplies the icon, and HAS_PAY decides where a tap
        // leads.
        if (payConfigData == null || TextUtils.isEmpty(hasPay)) {
            // The lambda runs only after the config, goPay and banner requests have each started
            // in turn, and only when the goPay body is non-null. A failed or empty fetch therefore
            // leaves the container untouched.
            new PayManager().fetchPayInfo(() -> renderBannerCallback(flContainer));
            return;
        }

        renderBanner(flContainer);
    }

    private void renderBannerCallback(ViewGroup flContainer) {
        renderBanner(flContainer);
    }

    private void renderBanner(ViewGroup flContainer) {
        if (flContainer == null) {
            return;
        }

        // 获取支付开关状态
        boolean isOpen = PayDataCache.getInstance().isOpen();

        AdLog.d("pay isOpen:" + isOpen);

        // 如果未开启支付功能，则不显示banner
        if (!isOpen) {
            return;
        }

        PayConfigData payConfigData = PayDataCache.getInstance().getPayConfig();
        flContainer.setVisibility(View.VISIBLE);

        Context context = flContainer.getContext();
        if (context == null) {
            return;
        }
        // A destroyed Activity is skipped because Glide refuses to load into one.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }
        }


        // 添加banner到容器
        int layoutId = ResourceUtils.getLayoutId(context, "qnet_layout_banner");
        // The view is inflated with attachToRoot false and then added explicitly. The container is
        // not cleared first, so each call appends another banner view.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(layoutId, flContainer, false);
        flContainer.addView(imageView);
        imageView.setOnClickListener(this::onBannerClick);

        String entryIconPath = payConfigData.getEntryIcon();
        AdLog.d("entryIconPath:" + entryIconPath);

        // 加载banner图标
        int placeholderId = ResourceUtils.getDrawableId(context, "qnet_pay_vip");
        // The same drawable serves as placeholder and error image, so a null or failing icon URL
        // still shows the qnet_pay_vip drawable.
        com.bumptech.glide.Glide.with(imageView)
                .load(entryIconPath)
                .placeholder(placeholderId)
                .error(placeholderId)
                .into(imageView);
    }

    private void onBannerClick(View v) {
        Context context = v.getContext();
        openPayPage(context);
    }

    public void openPayPage(Context context) {
        // When the switch is off, a network-error toast is shown and config is re-fetched with
        // no-op callbacks. The next tap can then see a refreshed switch, but this tap is not
        // retried. A null context does nothing.
        if (isPayEnabled()) {
            startPayActivity(context);
        } else if (context != null) {
            ToastUtils.showToast(context, context.getString(R.string.qnet_text_ad_net_error));
            new PayManager().fetchPayConfig(new PayManager.PayCallback() {
                @Override
                public void onNetSuccess() {
                }

                @Override
                public void onNetFailure() {
                }
            });
        }
    }

    private void startPayActivity(Context context) {
        String hasPay = PayDataCache.getInstance().getString("HAS_PAY");
        // The switch is checked again, and HAS_PAY must be present, because the order status
        // chooses the screen.
        if (!isPayEnabled() || TextUtils.isEmpty(hasPay)) {
            if (context != null) {
                ToastUtils.showToast(context, context.getString(R.string.qnet_text_ad_net_error));
                PayStarter.start(null);
            }
            return;
        }

        Intent intent;
        // Only "1", stored when goPay returned a completed order, opens the success screen; "0"
        // from a pre-order opens the execute screen.
        if (hasPay.equals("1")) {
            // 已经支付，跳转成功界面
            intent = new Intent(context, PaySuccessActivity.class);
        } else {
            intent = new Intent(context, PayExecuteActivity.class);
        }
        // NEW_TASK lets a non-Activity context, such as an application context, start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean isPayEnabled() {
        return PayDataCache.getInstance().isOpen();
    }

    public boolean isMustPay(){
        boolean mustPay = PayDataCache.getInstance().isMustPay();
        QLog.debug("mustPay:"+mustPay);
        return mustPay;
    }

    public boolean isPayEntryShown() {
        return PayDataCache.getInstance().isPay();
    }

    public boolean hasPaid() {
        String hasPay = PayDataCache.getInstance().getString("HAS_PAY");
        // Returns true only for "1"; "0" or a missing flag counts as not paid.
        return !TextUtils.isEmpty(hasPay) ? hasPay.equals("1") : false;
    }

    public void preloadPayData() {
        // Refreshes goPay data in the background. The HAS_PAY and ORDER_NUM it stores are later
        // read by startPayActivity and hasPaid, and config is not touched.
        new PayManager().fetchGoPay(new PayManager.PayCallback() {
            @Override
            public void onNetSuccess() {
            }
        });
    }
}
