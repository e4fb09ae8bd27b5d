package com.pridelor.libbase.adlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.adlibrary.report.AdReport;

import qcom.common.web.BrowserActivity;

/**
 * The full-screen red-envelope ad: its image opens the ad link. When extra_close_ad is set, the
 * close button opens the link as well.
 */
public class RedPaperActivity extends Activity {
    private AdReport report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent extras = getIntent();
        String link = extras.getStringExtra("extra_ad_link");
        // When true, the screen cannot be left by its own buttons without a click being reported.
        boolean closeOpensAd = extras.getBooleanExtra("extra_close_ad", false);
        report = new AdReport(extras.getStringExtra("extra_adslot_id"), extras.getStringExtra("extra_advertise_name"),
                extras.getStringExtra("extra_adtype_name"));

        FrameLayout root = new FrameLayout(this);
        // Black at alpha 0x99, so the screen underneath shows through.
        root.setBackgroundColor(0x99000000);
        ImageView image = new ImageView(this);
        Glide.with(this).load(extras.getStringExtra("extra_ad_image_url")).into(image);
        // The image always opens the link, whatever extra_close_ad says.
        image.setOnClickListener(v -> openAd(link));
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(this);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setTextSize(24);
        close.setPadding(48, 48, 48, 48);
        close.setOnClickListener(v -> {
            if (closeOpensAd) {
                openAd(link);
            } else {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        // Start and success are reported together as soon as the view is set, because the image
        // counts as shown at once.
        report.onStart();
        report.onSuccess();
    }

    private void openAd(String link) {
        // The click is reported before the null check, so a missing link still counts as a click
        // and still closes the screen.
        report.onClick();
        if (link != null) {
            startActivity(new Intent(this, BrowserActivity.class).setData(Uri.parse(link)));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including after a click, so a click is always followed by a
        // close. A recreated Activity reports start, success and close again.
        report.onClose();
    }
}
