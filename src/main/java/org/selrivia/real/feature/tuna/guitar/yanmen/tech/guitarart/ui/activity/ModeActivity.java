/*
 * Shows one sheet: its page loads in a WebView built in code, and its chords are listed in a
 * horizontal RecyclerView. The SheetModel comes from the KEY_SHEET extra that start places.
 * onCreate counts visits in preferences, creates the WebView and sets up the chord list before it
 * loads the sheet, an order that loadSheet depends on. Tapping the speed text cycles the playback
 * speed, and the page is driven through javascript: URLs that call changePlaySpeed and stop.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minovex.library.util.PrefUtils;
import com.log.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.SheetModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter.SimpleChordImageAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.MultiStatusLayout;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.MyWebView;

import real.guitar.learn.model.R;

public class ModeActivity extends BaseActivity {


    /**
     * Speed steps; a speedIndex of 2 starts playback at 1.0.
     */
    private float[] speeds = new float[]{0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};
    private int speedIndex = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        recordEnterCount();
        setupWebView();
        setupChordList();
        loadSheet();
    }

    /**
     * Counts visits in KEY_ENTER_MODE_TIMES and logs the new total, so a stored 4 becomes 5 and is
     * logged as 5. It also wires the toolbar back arrow and shows the initial 1.0 speed.
     */
    private void recordEnterCount() {
        int enterTimes = PrefUtils.getInt("KEY_ENTER_MODE_TIMES", 0);
        enterTimes++;
        EventTracker.sendEventWithParam(TAG, "EnterTimes", enterTimes + "");
        PrefUtils.putInt("KEY_ENTER_MODE_TIMES", enterTimes);
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        updateSpeedText(speedIndex);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The WebView is created in code and added to the bound container, which onDestroy later
     * removes it from. JavaScript is enabled because speed and stop commands are sent as
     * javascript: URLs. Returning true from the long-click listener consumes long presses, so the
     * view's default long-press handling does not run.
     */
    private void setupWebView() {
        webView = new MyWebView(this);
        webView.setBackgroundColor(getResources().getColor(com.pridelor.common.R.color.colorAccent));

        webViewContainer.addView(webView);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);

        webView.setWebChromeClient(new ModeWebChromeClient());
        webView.setWebViewClient(new ModeWebViewClient());
        webView.setOnLongClickListener(v -> consumeLongClick(v));
    }

    private static boolean consumeLongClick(View v) {
        return true;
    }

    /**
     * The adapter starts with null data, which loadSheet fills in.
     */
    private void setupChordList() {
        mChordImageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        chordImageAdapter = new SimpleChordImageAdapter(R.layout.item_simple_chord_image, null);

        mChordImageList.setAdapter(chordImageAdapter);
    }

    /**
     * Requires the KEY_SHEET extra; with none, model is null and this throws. Status 1 is set
     * before loading and is replaced by 5 when the page finishes or 4 on an error. Retry calls
     * this method again, which reloads both the chords and the page.
     */
    private void loadSheet() {
        mStatusLayout.setStatus(1);
        SheetModel model = (SheetModel) getIntent().getSerializableExtra("KEY_SHEET");
        setChordData(convertChords(model.getChordSet()));
        webView.loadUrl(model.getUrl());
        toolbar.setTitle(model.getTitle());

    }

    /**
     * Advances cyclically: from 2.0 (index 6) the index wraps to 0, which shows 0.5. The page
     * function is called without the chosen value.
     */
    public void changeSpeed() {
        speedIndex++;
        if (speedIndex >= speeds.length) {
            speedIndex = 0;
        }
        updateSpeedText(speedIndex);
        runOnUiThread(new Runnable() {
            public void run() {
                webView.loadUrl("javascript:changePlaySpeed()");
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        EventTracker.sendScreenView(TAG);
    }

    /**
     * The label is the speed string resource followed by the value, so index 3 shows that text
     * plus 1.25.
     */
    public void updateSpeedText(int speedIndex) {
        mSpeedTv.setText(getString(R.string.speed) + String.valueOf(speeds[speedIndex]));
    }


    private void setChordData(List<Chord> list) {
        chordImageAdapter.setNewData(list);
    }

    /**
     * Maps each sheet chord in order: its name becomes the full name and its chords become the
     * frets. An empty list gives an empty result.
     */
    private List<Chord> convertChords(ArrayList<SheetModel.SheetChord> array) {
        List<Chord> chords = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            SheetModel.SheetChord sheetChord = array.get(i);
            Chord chord = new Chord();
            chord.setFull(sheetChord.getName());
            chord.setFrets(sheetChord.getChords());

            chords.add(chord);
        }
        return chords;
    }


    /**
     * Stops playback in the page on every pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:stop()");
            }
        });
    }

    /**
     * On API 21 and up the view is detached from its container before it is destroyed; below 21 it
     * is destroyed first, then detached. The field is nulled afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.clearCache(true);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                if (webViewContainer != null) {
                    webViewContainer.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            } else {
                webView.removeAllViews();
                webView.destroy();
                if (webViewContainer != null) {
                    webViewContainer.removeView(webView);
                }
            }
            webView = null;
        }
    }


    /**
     * Passes the model as a Serializable extra, which loadSheet reads back.
     */
    public static void start(Context context, SheetModel model) {
        Intent intent = new Intent(context, ModeActivity.class);
        intent.putExtra("KEY_SHEET", model);

        context.startActivity(intent);
    }

    private MyWebView webView;
    private static final String TAG =  "ModeActivity";

    Toolbar toolbar;
    RecyclerView mChordImageList;
    RelativeLayout webViewContainer;
    TextView mSpeedTv;
    MultiStatusLayout mStatusLayout;
    private SimpleChordImageAdapter chordImageAdapter;

    /**
     * Drives the status layout from the page load results.
     */
    private class ModeWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            mStatusLayout.setStatusWithRetry(4, v -> retryLoad(v));

        }

        private void retryLoad(View v)
        {
            loadSheet();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mStatusLayout.setStatus(5);
        }
    }

    /**
     * Only logs load progress.
     */
    private class ModeWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.log("WebViewActivity", "onProgressChanged: " + newProgress);
        }


    }
}
