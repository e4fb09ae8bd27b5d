/*
 * A pause dialog shown during a game: it shows the song title passed in its arguments and offers
 * retry, list, home and resume buttons. Each button, and the back key, dismisses the dialog before
 * calling one PlaybackLifecycle method: retry calls onCreate, list calls onRender, home calls
 * onStop, resume calls onStart, and back calls onPause. The dialog cannot be cancelled by touch
 * outside, so it closes only through these paths. Its window is set to 65% of the screen width in
 * onStart and to 75% on a change to landscape.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.PlaybackLifecycle;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ViewUtils;

import real.guitar.learn.model.R;

public class PauseDialogFragment extends DialogFragment implements View.OnClickListener {

    private View retryBtn;
    private View listBtn;
    private View resumeBtn;
    private View homeBtn;
    private TextView songNameView;
    private String songTitle;

    private PlaybackLifecycle listener;

    public static PauseDialogFragment newInstance(String title) {
        Bundle args = new Bundle();
        PauseDialogFragment fragment = new PauseDialogFragment();
        // The title is stored with putSerializable and read back with getString under the same
        // key; this works because the stored value is a String.
        args.putSerializable("key_game_music", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_Countdown);
        // With no arguments, songTitle stays null and showSongTitle leaves the layout text.
        if (getArguments() != null) {
            songTitle = getArguments().getString("key_game_music");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The window and activity are both checked, because either can be missing while the
        // fragment is not attached.
        if (dialog != null && dialog.getWindow() != null && getActivity() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // For example, a 1080 px wide display gives a 702 px dialog, with the height fitted to
            // content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.65), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_game_pause, container, false);
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Every view field used here is assigned by initViews through ViewUtils.findView.
        initViews(view);
        showSongTitle();
    }

    private void initViews( View view) {
        retryBtn = ViewUtils.findView(view, R.id.retry);
        listBtn = ViewUtils.findView(view, R.id.list);
        songNameView = (TextView) ViewUtils.findView(view, R.id.songName);
        resumeBtn = ViewUtils.findView(view, R.id.resumeBtn);
        homeBtn = ViewUtils.findView(view, R.id.homeBtn);
        retryBtn.setOnClickListener(this);
        listBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);
        resumeBtn.setOnClickListener(this);
        // Not cancelable, so the back key is handled only by handleBackKey, which closes the
        // dialog and calls onPause.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> handleBackKey(dialog,keyCode,event));
    }

    private boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (getDialog() != null && getDialog().isShowing() && keyCode == KeyEvent.KEYCODE_BACK) {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onPause();
            }
        }
        // The key event is always left unconsumed, including the back key after it has closed the
        // dialog.
        return false;
    }

    private void showSongTitle() {
        // An empty or null title keeps whatever text the layout provides.
        if (!StringUtils.isEmpty(songTitle)) {
            songNameView.setText(songTitle);
        }
    }

    /**
     * In every case the dialog is dismissed before the listener is called, and a missing listener
     * only dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry:
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCreate();
                }
                break;
            case R.id.list:
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onRender();
                }
                break;
            case R.id.homeBtn:
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onStop();
                }
                break;
            case R.id.resumeBtn:
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onStart();
                }
                break;
        }
    }

    public void setListener(PlaybackLifecycle listener) {
        this.listener = listener;
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape resizes the window, using 75% rather than the 65% set in onStart; for
        // example, a 1920 px width gives 1440 px. A change to portrait is not handled here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null && getActivity() != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void show( FragmentManager manager,  String tag) {
        try {
            // drop an earlier add of this fragment before showing it again
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            // A failure to show is logged, and the dialog stays hidden.
            e.printStackTrace();
        }
    }
}
