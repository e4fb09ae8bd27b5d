/*
 * Base for scrolling notes: a group that, while active, is drawn and acted and moves horizontally
 * by speed times delta each frame. In scoring mode it marks a hit when it crosses the hit zone and
 * deactivates past the target. Otherwise it moves until the guide zone, then asks its
 * GameplayStage parent to pause notes and posts a guide-pause event. Deactivating with a pending
 * completion posts a chord-complete event and resets the parent's chord. Subclasses supply the
 * note type and how color codes tint their images.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.log.util.Logger;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.GameChordCompleteEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.MusicGameGuidePauseEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;

public abstract class NoteActor extends Group implements Pool.Poolable {
    public enum NoteType {
        TYPE_SWEEP_UP, TYPE_SWEEP_DOWN, TYPE_CHORDS, TYPE_NONE
    }

    protected boolean hit;
    protected boolean reverse;

    private String text;
    private String chordId;

    private boolean active;
    private boolean pendingComplete;
    private boolean scoring;

    private NoteTiming timing;
    /**
     * Speed is read from timing once, in the constructor, while the zone thresholds are read from
     * timing on every check.
     */
    private float speed;


    private boolean stopped;
    private boolean locked;

    private int[] keys;
    private int strikeIndex;

    public abstract NoteType getType();
    public abstract void setColorCode(String colorCode);
    public abstract void setColor(Color color);

    NoteActor(NoteTiming timing) {
        this.timing = timing;
        this.speed = timing.getSpeed();
    }

    public boolean isActive() {
        return active;
    }

    /**
     * A pending completion fires at most once because it is cleared after posting. Activating
     * clears hit, so a pooled note can score again.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (!active && pendingComplete) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new GameChordCompleteEvent());
            pendingComplete = false;

            if (getParent() != null && getParent() instanceof GameplayStage) {
                ((GameplayStage)getParent()).resetChord();
            }
        }

        if (active) {
            hit = false;
        }
    }

    public void setStrikeIndex(int strikeIndex) {
        this.strikeIndex = strikeIndex;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active) {
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public void act(float delta) {

        if (active) {

            // A NullPointerException from child actions is logged and ends this frame's update,
            // skipping movement and every zone check.
            try {
                super.act(delta);

            }catch (NullPointerException e){
                Logger.log(e.toString());
                return;
            }


            if (scoring) {

                // 1.未停止时继续移动
                if (!stopped) {
                    setX(getX() + speed * delta);

                    // 2.到达打击区域时标记为打击
                    if (!hit && isPastHitZone()) {
                        markHit();


                        // Chord notes stay visible after the hit, highlighted white, and
                        // deactivate only once they are also past the target; later frames, with
                        // hit already set, reach the past-target branch below.
                        if (getType() == NoteType.TYPE_CHORDS) {
                            // 和弦类型

                            // 设置高光
                            setColor(Color.WHITE);
                            if (isPastTarget()) {
                                setActive(false);
                            }

                        } else {
                            setActive(false);
                        }
                    } else if (isPastTarget()) {
                        setActive(false);
                    }
                }

            } else {
                //移动引导区域
                if (isPastGuideZone()) {

                    // 到达引导位置
                    if (!stopped) {
                        // 暂停音符（吉他）
                        ((GameplayStage) getParent()).pauseNotes(this, true);

                        // stopped changes only through setStopped, so this event and the pause
                        // call above repeat every frame until stopped is set.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MusicGameGuidePauseEvent(true));
                    }

                } else {
                    if (!isStopped()) setX(getX() + speed * delta);
                }
            }
        }
    }

    /**
     * In the normal direction a smaller x counts as further along, and reverse flips the
     * comparison. The same rule holds in the hit-zone and guide-zone checks, each comparing x
     * directly with its timing value.
     */
    private boolean isPastTarget() {
        if (reverse) {
            return getX() > timing.getTargetTime();
        } else {
            return getX() < timing.getTargetTime();
        }
    }

    private boolean isPastHitZone() {
        if (reverse) {
            return getX() > timing.getHitZone();
        } else {
            return getX() < timing.getHitZone();
        }
    }

    // 是否已经到达引导区域
    private boolean isPastGuideZone() {
        if (reverse) {
            return getX() > timing.getGuideZone();
        } else {
            return getX() < timing.getGuideZone();
        }
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
    }

    public void setPendingComplete(boolean pendingComplete) {
        this.pendingComplete = pendingComplete;
    }

    @Override
    public void reset() {
        // Going through setActive means a completion still pending is posted when the note is
        // reset; the note is then placed at (-100, 0).
        hit = false;
        setActive(false);
        setPosition(-100, 0);
    }

    private void markHit() {
        hit = true;
    }

    public void setScoring(boolean scoring) {
        this.scoring = scoring;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * The text doubles as a color code. Empty text is ignored and keeps the previous text. Only a
     * NullPointerException from tinting is swallowed, so other exceptions from parsing the code
     * propagate.
     */
    public void setText(String text) {
        if (StringUtils.isEmpty(text)){
            return;
        }
        this.text = text;

        try {
            setColorCode(text);
        }catch (NullPointerException ignored){

        }

    }

    public String getText() {
        return text;
    }

    public String getChordId() {
        return chordId;
    }

    public void setChordId(String chordId) {
        this.chordId = chordId;
    }

    public int[] getKeys() {
        return keys;
    }

    public void setKeys(int[] keys) {
        this.keys = keys;
    }


    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
