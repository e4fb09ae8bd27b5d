/*
 * Shows the post-payment screen from values cached in PayDataCache: the success HTML from the pay
 * config, the order number and the current order's expiry. It also shows an optional image banner
 * and a carousel of feature slides built from resource arrays named by PaySdk. initData sets up
 * the views and finishes the activity at once when no pay config is cached. Controls let the user
 * copy the order number, open a group-join link, follow the banner link, see PayTipDialog or go
 * back to PayExecuteActivity.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.PayDataCache;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.base.BaseNoTitleActivity;
import com.pridelor.libbase.paylibrary.net.data.BannerData;
import com.pridelor.libbase.paylibrary.net.data.GoPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.pridelor.libbase.paylibrary.ui.adapter.ImageAdapter;
import com.pridelor.libbase.paylibrary.view.WebViewContainer;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import qcom.common.AdLog.StatusBarUtils;
import qcom.common.AdLog.ToastUtils;

public class PaySuccessActivity extends BaseNoTitleActivity {

    @Override
    protected String getLayoutName() {
        return "qnet_activity_pay_success";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs in onResume so the status bar call is repeated each time the screen returns, and
        // only when the boolean resource is_dark_status_bar is true.
        if (getResources().getBoolean(R.bool.is_dark_status_bar)) {
            StatusBarUtils.setStatusBar(this, true, true, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // The PaySdk finish callback runs after the default back handling, which finishes this
        // activity.
        super.onBackPressed();
        PaySdk.PayFinishCallback finishCallback = PaySdk.getInstance().getFinishCallback();
        if (finishCallback != null) {
            finishCallback.onFinish();
        }
    }

    @Override
    protected void initData() {
        PayConfigData payConfig = PayDataCache.getInstance().getPayConfig();
        // Nothing on this screen can be filled without the config, so the activity closes and the
        // rest of setup is skipped.
        if (payConfig == null) {
            finish();
            return;
        }
        String successHtml = payConfig.getSuccessHtml();
        WebViewContainer pageWebView = findViewById(R.id.qnet_pay_web_container);
        pageWebView.loadHtml(successHtml, false);

        TextView tvAtOnce = findViewById(getIDIdentifier("qnet_tv_at_once"));
        tvAtOnce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the payment screen and closes this one; this button is made visible
                // below only when the order has an expiry time.
                Intent intent = new Intent(PaySuccessActivity.this, PayExecuteActivity.class);
                startActivity(intent);
                finish();
            }
        });

        int tipExpireId = getIDIdentifier("qnet_tv_vip_type");
        ImageButton ibTip = findViewById(getIDIdentifier("qnet_ib_tip"));
        TextView tvTipExpire = findViewById(tipExpireId);
        GoPayData.Order order = PayDataCache.getInstance().getCurrentOrder();
        int stringIdentifier = getStringIdentifier("qnet_pay_category");
        // Example: an order with expireTime set shows qnet_pay_expire formatted with that time and
        // reveals the tip and return buttons. With no order or an empty expiry, the plain
        // qnet_pay_category text is shown and those buttons keep their layout visibility.
        if (order != null) {
            String expireTime = order.getExpireTime();
            if (!TextUtils.isEmpty(expireTime)) {
                tvTipExpire.setText(getString(getStringIdentifier("qnet_pay_expire"), expireTime));
                ibTip.setVisibility(View.VISIBLE);
                tvAtOnce.setVisibility(View.VISIBLE);
            } else {
                tvTipExpire.setText(getString(stringIdentifier));
            }
        } else {
            tvTipExpire.setText(getString(stringIdentifier));
        }
        ibTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayTipDialog.create().show(getSupportFragmentManager(), "PayTipDialog");
            }
        });

        int tvSuccessId = getIDIdentifier("qnet_tv_success");
        int tvMemberIdId = getIDIdentifier("qnet_tv_member_id");

        TextView tvSuccess = findViewById(tvSuccessId);
        TextView tvMemberId = findViewById(tvMemberIdId);

        // The order number is read from the cache under the key ORDER_NUM; the copy button copies
        // whatever this view holds at click time.
        tvSuccess.setText(PayDataCache.getInstance().getString("ORDER_NUM"));
        TextView tvCopy = findViewById(R.id.qnet_pay_success_tv_copy);
        tvCopy.setOnClickListener(view -> onCopyClick(tvSuccess, view));
        int tipServiceNumId = getIDIdentifier("qnet_tv_service_number");
        int tipServiceId = getIDIdentifier("qnet_tv_service");

        TextView tvServiceNum = findViewById(tipServiceNumId);
        TextView tvService = findViewById(tipServiceId);

        TextView tvQQ = findViewById(R.id.qnet_pay_success_tv_qq);
        tvQQ.setOnClickListener(view -> onQqClick(view));

        int ivBannerId = getIDIdentifier("qnet_banner");
        int dividerId = getIDIdentifier("qnet_pay_success_view_divider");

        ImageView ivBanner = findViewById(ivBannerId);
        View divider = findViewById(dividerId);
        BannerData banner = PayDataCache.getInstance().getBanner();
        // The image banner and its divider are only made visible for a non-empty image URL; Glide
        // shows the bundled banner image while loading and on failure.
        if (banner != null) {
            String imageUrl = banner.imageUrl;
            if (!TextUtils.isEmpty(imageUrl)) {
                ivBanner.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                Glide.with(this).load(imageUrl)
                        .placeholder(R.mipmap.qnet_pay_bottom_banner).error(R.mipmap.qnet_pay_bottom_banner)
                        .into(ivBanner);
            }
        }

        ivBanner.setOnClickListener(view -> onBannerClick(view));

        findViewById(R.id.qnet_page_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The same array resource is read twice: as a TypedArray for drawable ids, and as an int
        // array used only for its length. Titles come from a parallel string array with the same
        // indexing, so that array needs at least as many entries as the icon array.
        TypedArray imgs = getApplication().getResources().obtainTypedArray(PaySdk.getInstance().getBannerIconRes());
        int[] icons = getResources().getIntArray(PaySdk.getInstance().getBannerIconRes());
        String[] titles = getResources().getStringArray(PaySdk.getInstance().getBannerTitleRes());
        if (icons.length > 0) {
            List<VipFeature> data = new ArrayList<>();
            for (int i = 0; i < icons.length; i++) {
                // Falls back to qent_ic_pay_login_header when an entry is not a resource.
                int imgId = imgs.getResourceId(i, R.mipmap.qent_ic_pay_login_header);
                String title = titles[i];
                data.add(new VipFeature(imgId, title));
            }

            Banner bannerContainer = findViewById(R.id.qnet_page_banner);
            bannerContainer
                    .addBannerLifecycleObserver(this)//添加生命周期观察者
                    .setAdapter(new ImageAdapter(data))
                    .setIndicator(new CircleIndicator(this));
        }

        // Recycled once the ids are copied into the VipFeature list, and also when the arrays are
        // empty and no carousel is built.
        imgs.recycle();

    }


    private void onCopyClick(TextView textView, View view) {
        copyToClipboard(textView);
    }

    private void onQqClick(View view) {
        joinQq();
    }

    private void onBannerClick(View view) {
        // The cache is reread at click time, and a missing banner or empty link makes the tap do
        // nothing.
        BannerData bannerData = PayDataCache.getInstance().getBanner();
        if (bannerData != null) {
            String adLink = bannerData.adLink;
            if (!TextUtils.isEmpty(adLink)) {
                Intent starter = new Intent(this, BrowserActivity.class);
                starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                starter.setData(Uri.parse(adLink));
                startActivity(starter);
            }
        }
    }

    //复制文本到剪贴板并弹出Toast
    private void copyToClipboard(TextView textView) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager
                .setPrimaryClip(ClipData.newPlainText("Label", textView.getText().toString()));
        ToastUtils.show(this, "已复制");
    }

    // 通过手Q打开加群页面
    private void joinQq() {
        // The link is a fixed prefix with the key from string resource qnet_pay_vip_join_qq_key
        // appended as is, with no further encoding.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=" +
                "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + getResources().getString(R.string.qnet_pay_vip_join_qq_key)));
        try {
            startActivity(intent);
        } catch (Exception e) {
            // 无法打开手Q时忽略
        }
    }

}
