/*
 * Guitar tuner screen. onCreate binds views, starts binding PdService and preselects the A string
 * at MIDI note 45. Once the service connects, audio starts with one input and two output channels,
 * and the tuner.pd patch is copied from raw resources to storage and opened. Pitch values from the
 * patch's "pitch" receiver move the TuneIndicatorView, which calls back onInTune, onOffTune,
 * onFarOffTune or onOutOfRange to restyle the indicator text. Tapping a string plays its reference
 * note, shows its label and sends the target MIDI note as "midinote". An in-tune result stops
 * audio and plays a green-line animation whose end starts it again.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.tune;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.puredata.android.io.AudioParameters;
import org.puredata.android.service.PdService;
import org.puredata.android.utils.PdUiDispatcher;
import org.puredata.core.PdBase;
import org.puredata.core.PdListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ScreenUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ExternalStorage;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.tune.view.TuneIndicatorView;

import real.guitar.learn.model.R;

public class TuneActivity extends BaseActivity implements TuneIndicatorView.TunerStateListener {

    RadioButton chordA;
    RadioButton chordB;
    RadioButton chordD;
    RadioButton chordE;
    RadioButton chordG;
    RadioButton chordE2;
    TextView chordLabel;

    /**
     * Side buttons checked together with the matching chord button in click: A, D and E on the
     * left, B, E2 and G on the right.
     */
    RadioButton leftA;
    RadioButton leftD;
    RadioButton leftE;

    TuneIndicatorView pitchView;

    TextView indicatorTv;

    ImageView greenLine;

    ImageView mBackImg;

    RadioButton rightB;
    RadioButton rightE2;
    RadioButton rightG;


    ImageView topLine;
    TextView tvA;
    TextView tvB;
    TextView tvD;
    TextView tvE;
    TextView tvEh;
    TextView tvG;
    ImageView bottomLine;

    /**
     * Plays the reference sound of the selected string.
     */
    private NoteSoundPlayer tuner;

    private PdUiDispatcher dispatcher;

    /**
     * Stays null until onServiceConnected; onInTune and onDestroy check for that before using it.
     */
    private PdService pdService = null;

    /**
     * Zero means no patch is open, so onDestroy closes only a nonzero handle.
     */
    private int patchHandle = 0;

    private ObjectAnimator pitchAnimator;

    private ObjectAnimator alphaAnimator;

    /**
     * A disconnect leaves pdService as it was.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            pdService = ((PdService.PdBinder) service).getService();
            // initAudio runs first so audio and the message dispatcher exist before the patch
            // opens; an IOException from either step closes the screen.
            try {
                initAudio();
                openPatch();
            } catch (IOException e) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tune);
        ButterKnife.bind(this);
        // Binding is asynchronous, so all audio setup waits for onServiceConnected.
        bindService(new Intent(this, PdService.class), serviceConnection, BIND_AUTO_CREATE);
        initViews();
    }

    private void initViews() {
        hideAllNotes();
        // 45 is the MIDI note that click sends for A, so the initial target matches the
        // preselected A buttons.
        pitchView.setCenterPitch(45f);
        pitchView.setTunerStateListener(this);
        chordLabel.setText("A");
        chordA.setChecked(true);
        leftA.setChecked(true);
        tvA.setVisibility(View.VISIBLE);

        tuner = new NoteSoundPlayer(this);
        // The indicator is half the screen width minus 160 px wide and 0.6 of that high; a 1920 px
        // screen gives 800 by 480.
        int width = (ScreenUtils.getScreenWidth(this)) / 2;
        width -= 160;
        double height = width;
        height *= 0.6;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pitchView.getLayoutParams();
        layoutParams.height = (int) height;
        layoutParams.width = width;
        pitchView.setLayoutParams(layoutParams);
    }

    private void hideAllNotes() {
        tvA.setVisibility(View.GONE);
        tvB.setVisibility(View.GONE);
        tvD.setVisibility(View.GONE);
        tvE.setVisibility(View.GONE);
        tvEh.setVisibility(View.GONE);
        tvG.setVisibility(View.GONE);
    }

    private void initAudio() throws IOException {
        AudioParameters.init(this);
        int sampleRate = AudioParameters.suggestSampleRate();
        // Uses the suggested sample rate with one input channel, two output channels and a 10 ms
        // buffer.
        pdService.initAudio(sampleRate, 1, 2, 10.0f);
        startAudioService();
        dispatcher = new PdUiDispatcher();
        // PdUiDispatcher delivers messages on the main thread, so the pitch listener can update
        // the view directly.
        PdBase.setReceiver(dispatcher);
        dispatcher.addListener("pitch", new PdListener.Adapter() {

            @Override
            public void receiveFloat(String source, float x) {
                // The difference is computed only for the log line; the view derives its own
                // offset from the current pitch.
                float differ = x - pitchView.getCenterPitch();
                com.log.util.Logger.log("dector:" + x + "     differ:" + differ);
                pitchView.setCurrentPitch(x);
            }
        });
    }

    private void startAudioService() {
        // Audio is started only when it is not already running; the intent lets the service's
        // notification reopen this screen.
        if (!pdService.isRunning()) {
            Intent intent = new Intent(this, TuneActivity.class);
            pdService.startAudio(intent, R.drawable.icon_tune, "GuitarTuner", "Return to GuitarTuner.");
        }
    }

    private void openPatch() throws IOException {
        // The patch file is rewritten from the bundled resource on every connect before it is
        // opened.
        String path = ExternalStorage.getStoragePath(this);
        File patchFile = new File(path, "tuner.pd");
        copyStream(getResources().openRawResource(R.raw.tuner), patchFile);
        patchHandle = PdBase.openPatch(patchFile);
    }

    /**
     * Copies in 8 KB chunks until read returns -1, then closes both streams.
     */
    public void copyStream(InputStream from, File outputFile) throws IOException {
        OutputStream to = new FileOutputStream(outputFile);
        byte[] buf = new byte[8192];
        int len;
        while ((len = from.read(buf, 0, buf.length)) != -1) {
            to.write(buf, 0, len);
        }
        to.close();
        from.close();
    }

    /**
     * Setting the centre pitch together with the patch's target makes the indicator measure
     * offsets from the newly chosen string.
     */
    private void sendMidiNote(int note) {
        float pitch = note;
        PdBase.sendFloat("midinote", pitch);
        pitchView.setCenterPitch(pitch);
    }

    /**
     * All checks and labels are cleared first so only the tapped string's buttons and label end up
     * set; an unlisted id leaves everything cleared. The MIDI notes are those of standard tuning:
     * E 40, A 45, D 50, G 55, B 59, high E 64.
     */
    public void click(View v) {
        clearChordSelection();
        hideAllNotes();
        switch (v.getId()) {
            case R.id.chordA:
                leftA.setChecked(true);
                chordA.setChecked(true);
                chordLabel.setText("A");
                tuner.playNote(NoteSoundPlayer.GuitarString.A);
                tvA.setVisibility(View.VISIBLE);
                sendMidiNote(45);
                break;
            case R.id.chordB:
                rightB.setChecked(true);
                chordB.setChecked(true);
                chordLabel.setText("B");
                tuner.playNote(NoteSoundPlayer.GuitarString.B);
                tvB.setVisibility(View.VISIBLE);
                sendMidiNote(59);
                break;
            case R.id.chordD:
                leftD.setChecked(true);
                chordD.setChecked(true);
                chordLabel.setText("D");
                tuner.playNote(NoteSoundPlayer.GuitarString.D);
                tvD.setVisibility(View.VISIBLE);
                sendMidiNote(50);
                break;
            case R.id.chordE:
                leftE.setChecked(true);
                chordE.setChecked(true);
                chordLabel.setText("E");
                tvE.setVisibility(View.VISIBLE);
                tuner.playNote(NoteSoundPlayer.GuitarString.E);
                sendMidiNote(40);
                break;
            case R.id.chordE2:
                rightE2.setChecked(true);
                chordE2.setChecked(true);
                chordLabel.setText("E");
                tuner.playNote(NoteSoundPlayer.GuitarString.E2);
                tvEh.setVisibility(View.VISIBLE);
                sendMidiNote(64);
                break;
            case R.id.chordG:
                rightG.setChecked(true);
                chordG.setChecked(true);
                chordLabel.setText("G");
                tuner.playNote(NoteSoundPlayer.GuitarString.G);
                tvG.setVisibility(View.VISIBLE);
                sendMidiNote(55);
                break;
        }
    }

    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the end listener keeps a running animation from calling startAudioService after
        // teardown.
        if (alphaAnimator != null) {
            alphaAnimator.removeAllListeners();
        }
        if (dispatcher != null) {
            dispatcher.release();
        }
        if (patchHandle != 0) {
            PdBase.closePatch(patchHandle);
            patchHandle = 0;
        }
        // Teardown runs in reverse of setup: dispatcher, patch, audio, PdBase, then the service
        // binding.
        if (pdService != null) {
            pdService.stopAudio();
        }
        PdBase.release();
        unbindService(serviceConnection);
    }

    public void clearChordSelection() {
        chordA.setChecked(false);
        chordB.setChecked(false);
        chordD.setChecked(false);
        chordE.setChecked(false);
        chordG.setChecked(false);
        chordE2.setChecked(false);
        leftA.setChecked(false);
        leftD.setChecked(false);
        leftE.setChecked(false);
        rightB.setChecked(false);
        rightE2.setChecked(false);
        rightG.setChecked(false);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, TuneActivity.class));
    }

    @Override
    public void onOutOfRange() {
        // Resets the indicator to the default background, with no text and no shift from centre.
        indicatorTv.setBackgroundResource(R.drawable.tune_default);
        indicatorTv.setText("");
        indicatorTv.setTranslationX(0);
    }

    @Override
    public void onInTune(float offSet) {
        // The indicator is recentred, and audio stops while the green line animates.
        indicatorTv.setBackgroundResource(R.drawable.ic_tune_right);
        indicatorTv.setText("");
        indicatorTv.setTranslationX(0);
        if (pdService != null) {
            pdService.stopAudio();
        }
        animateGreenLine();
    }

    @Override
    public void onOffTune(float offSet) {
        // One offset unit moves the indicator a twelfth of half the view width; with an 800 px
        // view that is 33 px, so an offset of 1.5 shifts it 49.5 px and shows 3.
        int width = pitchView.getWidth() / 2;
        int translation = (int) ((float) width / 12);
        indicatorTv.setBackgroundResource(R.drawable.ic_yellow_indicator);
        // The doubled offset is cut to an int, so 1.7 shows as 3.
        indicatorTv.setText(String.valueOf(((int) (offSet * 2))));
        indicatorTv.setTranslationX(0);
        float temp = offSet * (float) translation;
        indicatorTv.setTranslationX(temp);
    }

    @Override
    public void onFarOffTune(float offSet) {
        // Same placement and text as onOffTune, with a red background instead of yellow.
        int width = pitchView.getWidth() / 2;
        int translation = (int) ((float) width / 12);
        indicatorTv.setBackgroundResource(R.drawable.ic_red_indicator);
        indicatorTv.setText(String.valueOf(((int) (offSet * 2))));
        indicatorTv.setTranslationX(0);
        float temp = offSet * (float) translation;
        indicatorTv.setTranslationX(temp);
    }

    public void animateGreenLine() {
        // Scale and alpha animations run together for 300 ms; at the end the line is hidden again
        // and audio restarts.
        greenLine.setVisibility(View.VISIBLE);
        // One end listener at a time, so a match restarts the audio once.
        getAlphaAnimator().removeAllListeners();
        getAlphaAnimator().addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                greenLine.setVisibility(View.INVISIBLE);
                startAudioService();
            }
        });
        getPitchAnimator().start();
        getAlphaAnimator().start();
    }

    /**
     * Created on first use and reused afterwards; stretches the green line horizontally from 0 to
     * full width.
     */
    public ObjectAnimator getPitchAnimator() {
        if (pitchAnimator == null) {
            pitchAnimator = ObjectAnimator.ofFloat(greenLine, View.SCALE_X, 0.f, 1.f);
            pitchAnimator.setDuration(300);
            pitchAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        return pitchAnimator;
    }

    /**
     * Created on first use; onDestroy reads the field rather than this getter, so teardown never
     * creates one.
     */
    public ObjectAnimator getAlphaAnimator() {
        if (alphaAnimator == null) {
            alphaAnimator = ObjectAnimator.ofFloat(greenLine, View.ALPHA, 0f, 1f);
            alphaAnimator.setDuration(300);
            alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        return alphaAnimator;
    }
}
