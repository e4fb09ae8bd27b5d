/*
 * Shows a volume icon next to a seek bar whose width animates between zero and a styled maximum,
 * and tapping the icon opens or closes the bar. Construction inflates the layout, makes this view
 * the listener of the icon and bar, reads the width, then collapses. Expanding arms a 3-second
 * RxJava timer that collapses on the main thread. Each progress change restarts that timer and
 * passes the value to the registered listener.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.volume;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import real.guitar.learn.model.R;

/**
 * Filename:     ModifyVolumeView.java
 * Description:  调节声音的自定义View
 */
public class ModifyVolumeView extends FrameLayout
    implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

  private static final String TAG = "ModifyVolumeView";

  //图标
  private ImageView volumeIcon;
  //进度条
  private SeekBar seekBar;

  private OnVolumeChangeListener volumeChangeListener;

  // 进度条的最大长度
  private int barWidth;
  // 当前进度条到底展开
  private boolean expanded;
  // 进度条自动收起计时器
  private Disposable autoCollapseTimer;

  public ModifyVolumeView(Context context) {
    this(context, null);
  }

  public ModifyVolumeView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ModifyVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  private void init(AttributeSet attrs) {
    initViews();
    bindListeners();
    readAttributes(attrs);
    // Runs after readAttributes because it animates from barWidth down to 0, so the view starts
    // closed and shows ic_volume.
    collapse();
  }

  private void initViews() {
    LayoutInflater.from(getContext())
        .inflate(R.layout.view_modify_volume, this, true);
    seekBar = findViewById(R.id.sbr_volume);
    volumeIcon = findViewById(R.id.img_volume);
  }

  private void bindListeners() {
    seekBar.setOnSeekBarChangeListener(this);
    volumeIcon.setOnClickListener(this);
  }

  private void readAttributes(AttributeSet attrs) {
    final TypedArray typedArray = getContext()
        .obtainStyledAttributes(attrs, R.styleable.ModifyVolumeView);
    barWidth = typedArray.getDimensionPixelSize(0, 0);
    setViewWidth(seekBar, barWidth);
    typedArray.recycle();
  }

  public void expand() {
    expanded = true;
    // Always starts from 0, whatever width the bar has at that moment.
    animateWidth(seekBar, 0, barWidth);
    volumeIcon.setImageResource(R.drawable.ic_close_volume);
    scheduleAutoCollapse();
  }

  public void collapse() {
    expanded = false;
    animateWidth(seekBar, barWidth, 0);
    volumeIcon.setImageResource(R.drawable.ic_volume);
    cancelAutoCollapse();
  }

  private void animateWidth(final View view, int from, int to) {
    // ofInt produces Integer values, which is why applyAnimatedWidth casts the animated value.
    final ValueAnimator animator = ValueAnimator.ofInt(from, to);
    animator.setDuration(
        getResources().getInteger(android.R.integer.config_shortAnimTime));
    animator.addUpdateListener(animation -> applyAnimatedWidth(view, animation));
    animator.start();
  }

  private void applyAnimatedWidth(View view, ValueAnimator animation) {
    setViewWidth(view, (Integer) animation.getAnimatedValue());
  }

  private void setViewWidth(View view, int value) {
    // Requires the view to already have layout params, which inflating it into this parent
    // supplies; setLayoutParams then triggers a relayout.
    final ViewGroup.LayoutParams params = view.getLayoutParams();
    params.width = value;
    view.setLayoutParams(params);
  }

  /**
   * 3秒后收起进度条
   */
  private void scheduleAutoCollapse() {
    // Cancelling first restarts the 3 s window rather than stacking timers. For example, changes
    // at 0 s and 2 s give a single collapse at 5 s.
    cancelAutoCollapse();
    // Emits once after 3 s; observeOn moves the collapse to the main thread because it changes
    // views.
    autoCollapseTimer = Observable.timer(
        3L, TimeUnit.SECONDS
    ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Consumer<Long>) this::onAutoCollapseTick);
  }

  private void onAutoCollapseTick(Long value) throws Exception {
    collapse();
  }

  private void cancelAutoCollapse() {
    // The timer is null until scheduleAutoCollapse first runs.
    if (autoCollapseTimer != null && !autoCollapseTimer.isDisposed()) {
      autoCollapseTimer.dispose();
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Runs for user drags and for setProgress calls from setVolume alike, so each change pushes
    // the collapse back 3 s.
    scheduleAutoCollapse();
    notifyVolumeChanged(progress);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onClick(View view) {
    if (expanded) {
      collapse();
    } else {
      expand();
    }
  }

  public void setOnVolumeChangeListener(OnVolumeChangeListener listener) {
    this.volumeChangeListener = listener;
  }

  private void notifyVolumeChanged(int volume) {
    if (volumeChangeListener != null) {
      volumeChangeListener.onVolumeChanged(this, volume);
    }
  }

  public void setVolume(int volume){
    if(seekBar != null){
      seekBar.setProgress(volume);
      // On top of any report made through onProgressChanged, a volume of 0 is always reported to
      // the listener here.
      if(volume == 0){
        notifyVolumeChanged(0);
      }
    }
  }

  public int getVolume() {
    if (seekBar != null) {
      return seekBar.getProgress();
    }
    // Returned only when the seek bar was never found.
    return 50;
  }

  public interface OnVolumeChangeListener {

    /**
     * volume is the seek bar's progress value.
     */
    void onVolumeChanged(ModifyVolumeView view, int volume);
  }
}
