/*
 * Binds ModeActivity's toolbar, chord list, WebView container, speed label and status layout, and
 * routes taps on the speed label to changeSpeed; unbind clears them again. The ids come from two R
 * classes: toolbar and webView from com.pridelor.common.R, and the rest from the app's own R.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridelor.common.R;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.MultiStatusLayout;

public class ModeActivity_ViewBinding implements Unbinder {
  private ModeActivity target;

  private View speedTvView;

  public ModeActivity_ViewBinding(final ModeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mChordImageList = Utils.findRequiredViewAsType(source, real.guitar.learn.model.R.id.chordImageList, "field 'mChordImageList'", RecyclerView.class);
    // The id named webView is the RelativeLayout that holds the WebView ModeActivity creates in
    // code.
    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webViewContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, real.guitar.learn.model.R.id.speedTv, "field 'mSpeedTv' and method 'changeSpeed'");
    target.mSpeedTv = Utils.castView(view, real.guitar.learn.model.R.id.speedTv, "field 'mSpeedTv'", TextView.class);
    speedTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSpeed();
      }
    });
    target.mStatusLayout = Utils.findRequiredViewAsType(source, real.guitar.learn.model.R.id.multiLayout, "field 'mStatusLayout'", MultiStatusLayout.class);
  }

  @Override
  public void unbind() {
    ModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mChordImageList = null;
    target.webViewContainer = null;
    target.mSpeedTv = null;
    target.mStatusLayout = null;

    speedTvView.setOnClickListener(null);
    speedTvView = null;
  }
}
