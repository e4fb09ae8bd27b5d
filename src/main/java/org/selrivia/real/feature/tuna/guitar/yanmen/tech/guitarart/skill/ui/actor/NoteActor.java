/*
 * Draws one pooled note on a libGDX stage. After play(), its body grows from nothing to full size
 * over the note time; if it is still unjudged when the animation time passes, it marks itself
 * MISS. A judged state either slides a strum note's body along its tail for 300 ms or fires a
 * tinted particle burst, and then a shared scheduler clears alive so drawing stops. The game clock
 * is wall-clock time since play minus accumulated pause time. Call setNote before setPosition,
 * because setPosition reads the note, and call play before anything is drawn.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Pool;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Note;

/**
 * A group holding the border, the body and the tail. A libGDX Pool calls reset() when an instance
 * is returned to it.
 */
public class NoteActor extends WidgetGroup implements Pool.Poolable {
    /**
     * NORMAL means the note is still waiting for a judgement; the other values are outcomes. draw
     * also sets MISS once the animation time runs out.
     */
    public enum NoteState {
        NORMAL, PERFECT, GOOD, BAD, MISS
    }

    /**
     * All instances share one daemon single-thread scheduler; deactivate runs on that thread, not
     * the render thread.
     */
    private static ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "note-deactivate");
        thread.setDaemon(true);
        return thread;
    });

    public enum Side {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * While false, draw returns at once. play sets it; the scheduled deactivate and reset clear
     * it.
     */
    public boolean alive;

    public interface OnMissListener {
        void onMissListener(NoteActor note);
    }

    /**
     * Each instance loads its own atlas, and clear() disposes it together with both particle
     * effects.
     */
    private final TextureAtlas atlas = new TextureAtlas("skill/skill.atlas");

    private Image border = new Image(atlas.findRegion("note_border"));

    /**
     * The body shows yellowNote while still small or after a GOOD slide, blueNote after a BAD
     * slide, and plainNote otherwise.
     */
    private final TextureRegionDrawable yellowNote;
    private final TextureRegionDrawable blueNote;
    private final TextureRegionDrawable plainNote;

    private Image body;
    private NoteTailActor tail;
    private ParticleEffect boomEffect;
    private ParticleEffect tailEffect;

    private NoteState state;
    /**
     * The y passed to setPosition; the slide measures its travel from here.
     */
    private float baseY;
    private Note note;
    private long startTime;
    /**
     * Holds the timestamp of the pause while paused, and that pause's length after resume.
     */
    private long pauseTime;
    private boolean paused;
    private long slideStartTime;
    /**
     * The sum of all pause lengths, subtracted from elapsed time so the clock skips paused spans.
     */
    private long totalPauseTime;
    private OnMissListener missListener;
    /**
     * The direction of the judgement burst; null leaves the emitter's angles as they were.
     */
    private Side glowSide;

    /**
     * Border and body are 162-unit squares with a centred origin (alignment 1), so scaling keeps
     * them centred. The particle effects take their images from the same atlas.
     */
    public NoteActor() {
        border.setWidth(162f);
        border.setHeight(162f);
        border.setOrigin(1);
        addActor(border);

        yellowNote = new TextureRegionDrawable(atlas.findRegion("note_yellow"));
        blueNote = new TextureRegionDrawable(atlas.findRegion("note_blue"));
        plainNote = new TextureRegionDrawable(atlas.findRegion("note"));

        body = new Image();

        body.setWidth(162f);
        body.setHeight(162f);
        body.setOrigin(1);
        addActor(body);

        tail = new NoteTailActor();
        addActor(tail);

        boomEffect = new ParticleEffect();
        boomEffect.load(Gdx.files.internal("skill/boom"), atlas);

        tailEffect = new ParticleEffect();
        tailEffect.load(Gdx.files.internal("skill/tail"), atlas);

        // Disabled touch keeps notes from catching input.
        setTouchable(Touchable.disabled);
    }

    /**
     * A strum note's height covers the body plus the tail. For example, string 4 and type 2 give a
     * tail of 2 × 140.4 = 280.8 and a height of 442.8. Other notes hide the tail and stay 162
     * high.
     */
    public void setNote(Note note) {
        this.note = note;

        float height;
        if (note.isStrum()) {
            tail.setNote(note);
            height = tail.calcLength(note) + 162f;
            tail.setVisible(true);
        } else {
            tail.setVisible(false);
            height = 162f;
        }

        setWidth(162f);
        setHeight(height);
    }

    /**
     * Moves the children instead of the group itself, which is why getX and getY report the body's
     * position. The burst is centred on the body at (x + 81, y + 81).
     */
    @Override
    public void setPosition(float x, float y) {
        baseY = y;
        body.setPosition(x, y);
        border.setPosition(x, y);

        boomEffect.setPosition(x + 162f / 2f, y + 162f / 2f);

        if (note.isStrum()) {
            tail.placeAt(note, x, y);
        }
    }

    @Override
    public float getX() {
        return body.getX();
    }

    @Override
    public float getY() {
        return body.getY();
    }

    /**
     * After reset the state is already NORMAL, so setState returns early and plays no effect; only
     * the clock and the border change.
     */
    public void play() {
        setState(NoteState.NORMAL);

        startTime = System.currentTimeMillis();
        border.setVisible(true);
        alive = true;
    }

    /**
     * Setting the current state again is ignored, so the miss callback and the effects fire once
     * per change. The listener runs before any effect is queued.
     */
    public void setState(NoteState state) {
        if (this.state == state) {
            return;
        }

        this.state = state;

        if (this.state == NoteState.MISS && missListener != null) {
            missListener.onMissListener(this);
        }

        playStateEffect();
    }

    public void pause() {
        paused = true;
        pauseTime = System.currentTimeMillis();
    }

    /**
     * Converts the stored timestamp into a duration. For example, paused at 10 000 ms and resumed
     * at 12 500 ms, pauseTime becomes 2 500 and totalPauseTime grows by that amount. Needs an
     * earlier pause().
     */
    public void resume() {
        paused = false;
        pauseTime = System.currentTimeMillis() - pauseTime;
        totalPauseTime += pauseTime;
    }

    public void setGlowSide(Side side) {
        this.glowSide = side;
    }

    public void setMissListener(OnMissListener listener) {
        this.missListener = listener;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!alive) {
            return;
        }

        float delta = Gdx.graphics.getDeltaTime();

        // The burst is drawn on every live frame whatever the state, so it keeps playing after the
        // body stops drawing.
        boomEffect.draw(batch, delta);

        // Seconds since play minus paused time; while paused, the pause timestamp stands in for
        // now, so the clock holds still. For example, start 0, no pauses, now 1 500 gives 1.5.
        double gameTime;
        if (!paused) {
            gameTime = (System.currentTimeMillis() - startTime - totalPauseTime) / 1000d;
        } else {
            gameTime = (pauseTime - startTime - totalPauseTime) / 1000d;
        }

        float noteAnimTime = note.getAnimTime();

        // A note that is never judged still reaches MISS and its listener here.
        if (state == NoteState.NORMAL) {
            if (gameTime >= noteAnimTime) {
                setState(NoteState.MISS);
            }
        }

        if (state == NoteState.NORMAL) {
            // Scale rises linearly with time; for example, a note time of 2 s at 0.5 s gives 0.25.
            // It is capped at 1 and also passed as the parent alpha, so the note fades in as it
            // grows. Up to scale 0.8, the first 80 % of the note time, the body is yellow.
            float scale = (float) (1f / note.getNoteTime() * gameTime);

            float alpha = scale >= 1f ? 1f : scale;
            body.setScale(alpha);

            scale = scale >= 1f ? 1f : scale;
            if (body.getScaleX() <= 0.8f) {
                body.setDrawable(yellowNote);
            } else {
                body.setDrawable(plainNote);
            }
            super.draw(batch, scale);

        } else if (isSliding()) {
            long slideTime = System.currentTimeMillis() - slideStartTime;
            if (slideTime <= 300) {
                // yMove is the gap left by a shrunken body; for example, scale 0.9 gives 162 −
                // 145.8 = 16.2. It offsets the trailing effect only when the body moves up.
                float noteHeight = body.getHeight();
                float scaledHeight = body.getScaleX() * noteHeight;
                float yMove;
                if (scaledHeight < noteHeight) {
                    yMove = noteHeight - scaledHeight;
                } else {
                    yMove = 0f;
                }
                float tailLen = tail.calcLength(note);
                // The body travels the tail length plus half a body in 300 ms. For example, a tail
                // of 280.8 gives 361.8 in all, and 180.9 at 150 ms.
                float currentHeight = (tailLen + noteHeight / 2f) / 300f * slideTime;

                float newY;
                // A flipped tail sits above the body, so the body moves up and the glow points
                // down; otherwise the body moves down and the glow points up.
                if (tail.isFlipped(note)) {
                    newY = baseY + currentHeight;

                    placeGlow(tailEffect.getEmitters().get(0), Side.BOTTOM);
                    tailEffect.setPosition(body.getX() + noteHeight / 2f, yMove + newY);
                } else {
                    newY = baseY - currentHeight;

                    placeGlow(tailEffect.getEmitters().get(0), Side.TOP);
                    tailEffect.setPosition(body.getX() + noteHeight / 2f, newY + scaledHeight);
                }

                body.setY(newY);

                // Tail still ahead of the body is tail + 81 − travelled − half the scaled body.
                // For example, 280.8 + 81 − 180.9 − 81 = 99.9 at 150 ms and scale 1. Below 30 the
                // tail is hidden instead of shrunk.
                currentHeight = tailLen + noteHeight / 2f - currentHeight - scaledHeight / 2f;
                if (currentHeight >= 30) {
                    tail.setHeight(currentHeight);
                } else {
                    tail.setVisible(false);
                }

                border.setVisible(false);

                // Equals 1 − slideTime / 300, so the fade is 0.5 at 150 ms; the clamp keeps it
                // from going negative.
                float judgeAlpha = 1f - (slideTime / 0.3f / 1000f);

                judgeAlpha = judgeAlpha > 0f ? judgeAlpha : 0f;
                if (tailEffect != null) {
                    tailEffect.draw(batch, delta);
                }

                super.draw(batch, judgeAlpha);
            }
        }
    }

    /**
     * Only strum notes with a PERFECT, GOOD or BAD result slide; a MISS always takes the burst
     * path.
     */
    private boolean isSliding() {
        return state != NoteState.NORMAL && state != NoteState.MISS && note.isStrum();
    }

    /**
     * A slide lives 300 ms, matching the window in draw; a burst lives 800 ms.
     */
    private void playStateEffect() {
        // 一般状态下什么都不做
        if (state == NoteState.NORMAL) {
            return;
        }

        if (isSliding()) {
            switchSlideTexture();
            scheduleDeactivate(300);
        } else {
            playJudgeEffect();
            scheduleDeactivate(800);
        }
    }

    /**
     * Writes one RGB triplet per state into the first emitter's tint, aims it with glowSide, and
     * restarts the effect so the next draw plays it from the start.
     */
    private void playJudgeEffect() {
        // 按判定状态设置特效颜色
        ParticleEmitter judgeTexture = (ParticleEmitter) boomEffect.getEmitters().get(0);
        ParticleEmitter.GradientColorValue colorInfo = judgeTexture.getTint();
        if (state == NoteState.PERFECT) {
            colorInfo.setColors(new float[]{88 / 255f, 1f, 0.9822222f});
        } else if (state == NoteState.GOOD) {
            colorInfo.setColors(new float[]{255 / 255f, 170 / 255f, 36 / 255f});
        } else if (state == NoteState.BAD) {
            colorInfo.setColors(new float[]{104 / 255f, 168 / 255f, 1f});
        } else if (state == NoteState.MISS) {
            colorInfo.setColors(new float[]{1f, 62 / 255f, 62 / 255f});
        }

        placeGlow(judgeTexture, glowSide);
        boomEffect.reset();
    }

    /**
     * PERFECT keeps whichever drawable the body last had. The timestamp set here opens the 300 ms
     * window that draw measures.
     */
    private void switchSlideTexture() {
        if (state == NoteState.GOOD) {
            body.setDrawable(yellowNote);
        } else if (state == NoteState.BAD) {
            body.setDrawable(blueNote);
        }

        slideStartTime = System.currentTimeMillis();
        tailEffect.reset();
    }

    private void deactivate() {
        alive = false;
    }

    /**
     * Runs on the shared scheduler after the given milliseconds. Every change to a non-NORMAL
     * state queues one task.
     */
    private void scheduleDeactivate(long delayMils) {
        scheduler.schedule(() -> {
            NoteActor.this.deactivate();
        }, delayMils, TimeUnit.MILLISECONDS);
    }

    /**
     * Besides removing the children, disposes the atlas and both effects, so the instance must not
     * be drawn again.
     */
    @Override
    public void clear() {
        super.clear();

        if (atlas != null) {
            atlas.dispose();
        }

        if (boomEffect != null) {
            boomEffect.dispose();
        }

        if (tailEffect != null) {
            tailEffect.dispose();
        }
    }

    /**
     * Note, drawables, tail and emitter settings are kept, so setNote and setPosition must be
     * called again before play.
     */
    @Override
    public void reset() {
        // 重置所有数据为初始值
        this.baseY = 0f;
        this.glowSide = null;
        this.alive = false;
        this.paused = false;
        this.state = NoteState.NORMAL;
        this.missListener = null;
        this.body.setScale(1f);
        this.slideStartTime = 0;
        this.totalPauseTime = 0;
        this.pauseTime = 0;
        this.startTime = 0;
    }

    /**
     * Writes the emitter's angle ranges in degrees: LEFT 160 to 200, RIGHT 20 to −40, TOP 70 to
     * 110, BOTTOM 250 to 290. The low value is pinned at the start angle. Any other side,
     * including null, changes nothing.
     */
    private void placeGlow(ParticleEmitter judgeTexture, Side side) {
        ParticleEmitter.ScaledNumericValue vertices = judgeTexture.getAngle();

        if (side == Side.LEFT) {
            vertices.setLow(-20f + 180f, -20f + 180f);
            vertices.setHigh(-20f + 180f, 20f + 180f);
        } else if (side == Side.RIGHT) {
            vertices.setLow(20f, 20f);
            vertices.setHigh(20f, -40f);
        } else if (side == Side.TOP) {
            vertices.setLow(50f + 20f, 50f + 20f);
            vertices.setHigh(50f + 20f, 90f + 20f);
        } else if (side == Side.BOTTOM) {
            vertices.setLow(181f + 69f, 181f + 69f);
            vertices.setHigh(181f + 69f, 221f + 69f);
        }
    }

    @Override
    public String toString() {
        return "NoteActor{" + "x: " + getX() + ", y: " + getY() +
                ", note=" + note + ", state=" + state + ", startTime=" + startTime + ", pauseTime=" + pauseTime +
                ", totalPauseTime=" + totalPauseTime + ", slideStartTime=" + slideStartTime + ", alive=" + alive +
                ", scale: " + body.getScaleX() + '}';
    }
}
