/*
 * Full-screen splash that shows one promoted app's image, passed as the "app_model" extra. It
 * reports its events to the splash callback held by PromotionManager. The close button becomes
 * visible only after the image loads. A failed load reports an error and closes the screen. The
 * "clickable_area" extra decides which action buttons open the app. Each exit path reports to the
 * callback: close, click, error or back. onDestroy always tells the manager that the splash has
 * gone.
 */
package com.minovex.promotion.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.log.util.Logger;
import com.minovex.promotion.PromotionManager;
import com.minovex.promotion.PromotionUtils;
import com.minovex.promotion.R;
import com.minovex.promotion.bean.AppModel;

public class PromotionSplashActivity extends AppCompatActivity {

    private ImageView bgImage;
    private ImageView closeImage;
    private ProgressBar progressBar;
    private Button actionButton0;
    private Button actionButton1;
    private Button actionButton2;
    private Button actionButton3;
    private Button actionButton4;
    private Button actionButton5;

    private PromotionManager.Callback callback;
    private AppModel appModel;
    /**
     * Selects which action buttons respond to taps. It defaults to 5 when the extra is absent.
     */
    private int clickableArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_promotion_splash);

        initViews();
        loadSplash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every exit, whether by close, click, load failure or back.
        PromotionManager.getInstance().onSplashDestroyed();
    }

    private void initViews() {
        Intent intent = getIntent();
        appModel = (AppModel) intent.getSerializableExtra("app_model");
        clickableArea = intent.getIntExtra("clickable_area", 5);

        // Read once here, so callbacks set on the manager after this point are not seen by this
        // screen.
        callback = PromotionManager.getInstance().getSplashCallback();

        bgImage = findViewById(R.id.bgImage);
        closeImage = findViewById(R.id.closeImg);
        progressBar = findViewById(R.id.progressBar);
        actionButton0 = findViewById(R.id.actionBtn0);
        actionButton1 = findViewById(R.id.actionBtn1);
        actionButton2 = findViewById(R.id.actionBtn2);
        actionButton3 = findViewById(R.id.actionBtn3);
        actionButton4 = findViewById(R.id.actionBtn4);
        actionButton5 = findViewById(R.id.actionBtn5);

        bgImage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bgImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    /**
     * With no app model the method returns early, leaving the close button and action buttons
     * unbound and no image loading.
     */
    private void loadSplash() {
        if (appModel == null) {
            Logger.d("Promoter", "mAppModel is null !");
            return;
        }

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }
                finish();
            }
        });

        // Values 0 to 5 make only that one button clickable, and 2017 makes all six clickable. Any
        // other value falls back to button 5, the same as the default.
        switch (clickableArea) {
            case 0:
                bindActionButton(actionButton0);
                break;
            case 1:
                bindActionButton(actionButton1);
                break;
            case 2:
                bindActionButton(actionButton2);
                break;
            case 3:
                bindActionButton(actionButton3);
                break;
            case 4:
                bindActionButton(actionButton4);
                break;
            case 5:
                bindActionButton(actionButton5);
                break;
            case 2017:
                bindActionButton(actionButton0);
                bindActionButton(actionButton1);
                bindActionButton(actionButton2);
                bindActionButton(actionButton3);
                bindActionButton(actionButton4);
                bindActionButton(actionButton5);
                break;
            default:
                bindActionButton(actionButton5);
        }

        // On failure the screen hides the spinner, reports the error and closes itself. On success
        // it shows the close button, calls onShow and reports a "splash" show event with the app's
        // url and image. Both methods return false, so Glide still handles the image itself.
        Glide.with(this)
                .load(appModel.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        if (callback != null) {
                            callback.onError(new Throwable("image load failed"));
                        }
                        finish();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        closeImage.setVisibility(View.VISIBLE);
                        if (callback != null) {
                            callback.onShow(appModel);
                        }
                        PromotionManager.getInstance().getEventReporter().reportShow("splash", appModel.url, appModel.image);
                        return false;
                    }
                })
                .centerCrop()
                .into(bgImage);
    }

    /**
     * A null button is skipped. A tap reports the click first, then opens the app and closes the
     * splash.
     */
    private void bindActionButton(Button clickButton) {
        if (clickButton != null) {
            clickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onClick(appModel);
                    }
                    Context context = PromotionSplashActivity.this;
                    PromotionUtils.openApp(context, appModel);
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The callback is cleared after onClose so that it is not reported again to the same
        // object.
        super.onBackPressed();
        if (callback != null) {
            callback.onClose();
            callback = null;
        }
    }

}
