/*
 * Runs the note lane of the guitar rhythm game as a scene2d Group: showNote takes notes from
 * pools, hitChordNote and hitSweepNote score them, and inactive notes are recycled on the next
 * showNote. A hit adds score, reports it to the ProgressListener, and counts toward a combo that
 * flashes a star on the tenth hit in a row. Each hit also spawns a pooled ball or line effect,
 * which act updates and draw paints over the child actors. In auto play, chord changes are
 * announced after a delay through the main thread handler and EventBus, and shown on the chord
 * name bar. Otherwise pauseNotes stops the notes and shows a pulsing or sliding guide until the
 * next hit effect resumes them. Each note's text carries one of three color strings, and that
 * string picks the effect pool and the bar drawable.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Timer;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.LeftModeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.GameChangeChordsEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.MusicGameGuidePauseEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseGame;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.ProgressListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.MainThreadHandler;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;

/**
 * Notes, guides, the combo star, the star line and the name bar are children drawn by super.draw;
 * the effect sprites sit in separate arrays and are drawn by hand.
 */
public class GameplayStage
        extends Group {
    /**
     * Bar drawables that playChordHint chooses by the color string.
     */
    private TextureRegionDrawable blueBar, yellowBar, greenBar;
    private TextureAtlas starAtlas;
    private int score;
    /**
     * Height of one lane in pixels: lane n sits near Y n * 154, so note positions, sweep lengths
     * and the lane lookup in hitChordNote all scale from it.
     */
    private int laneWidth;
    private TextureAtlas atlas;
    private StarEffectActor starLine; // Star + line effect
    /**
     * Set by pauseNotes when a guide is shown; checkGuidePause clears it on the next hit effect
     * and lets the notes move again.
     */
    private boolean guidePaused;
    private Texture pointTexture;
    private Texture barTexture;
    private Image chordGuide;
    private Image sweepUpGuide;
    private Image sweepDownGuide;
    /**
     * One shared forever action; placeChordGuide adds it only when the guide has no actions, so
     * repeated pauses do not stack pulses.
     */
    private RepeatAction pulseAction;
    /**
     * Index into colors; nextColor keeps it within the array and wraps it.
     */
    private int colorIndex;
    /**
     * Supplies spawn X, judge window, hit X and star positions for the current handedness.
     */
    private NoteTiming trackLayout;
    // Chord name group (name bar)
    private ChordNameGroup comboBar;
    private ProgressListener scoreListener;

    /**
     * initGuides runs only when auto is false, so in an auto-play stage the guide images, point
     * texture and pulse action stay null.
     */
    public GameplayStage(boolean auto) {
        autoPlay = auto;
        atlas = new TextureAtlas("game/game.atlas");
        trackLayout = new NoteTiming(LeftModeConfig.getInstance().isLeftMode());
        Texture ballTexture = new Texture(Gdx.files.internal("game/ic_circle_ball.png"));
        Texture lineTexture = new Texture(Gdx.files.internal("game/ic_chord_line.png"));
        Texture lineReverseTexture = new Texture(Gdx.files.internal("game/ic_chord_line_reverse.png"));
        TextureAtlas.AtlasRegion circleTail = atlas.findRegion("ic_greenball_tail");
        TextureAtlas.AtlasRegion line = atlas.findRegion("ic_line");
        TextureAtlas.AtlasRegion score2 = atlas.findRegion("ic_10");
        blueBar = new TextureRegionDrawable(atlas.findRegion("ic_blue_bar"));
        yellowBar = new TextureRegionDrawable(atlas.findRegion("ic_yellow_bar"));
        greenBar = new TextureRegionDrawable(atlas.findRegion("ic_green_bar"));
        score = 0;
        laneWidth = 154;
        this.ballTexture = new TextureRegion(ballTexture);
        this.tailTexture = new TextureRegion(circleTail);
        this.lineTexture = new TextureRegion(lineTexture);
        this.reverseLineTexture = new TextureRegion(lineReverseTexture);
        // Mirrors the tail horizontally for left mode; this is the same region handed to every
        // chord note actor.
        if (LeftModeConfig.getInstance().isLeftMode()) {
            this.tailTexture.flip(true, false);
        }

        starLine = new StarEffectActor(line, atlas.findRegion("ic_star"));
        startStar = new Image(score2);
        startStar.setPosition(trackLayout.getComboStarX(), 540 - startStar.getHeight() / 2.0f);
        startStar.setHeight(119f);
        startStar.setWidth(259f);
        // Starts fully transparent; updateCombo fades it in and out.
        startStar.addAction(Actions.alpha(0f));
        starLine.setHeight(720 + 360);
        starLine.setWidth(160f);
        starLine.setPosition(trackLayout.getStarLineX(), 0);
        // Separate atlas holding only the star region, handed to every effect sprite the pools
        // create.
        starAtlas = new TextureAtlas();
        starAtlas.addRegion("ic_star", atlas.findRegion("ic_star"));
        // Init name group
        barTexture = new Texture("game/ic_blue_bar.png");
        comboBar = new ChordNameGroup(barTexture);
        // Empty text and no drawable; the bar stays hidden until playComboBar shows a chord.
        comboBar.update("", "", null);
        comboBar.setVisible(false);

        // Add order sets draw order: star, star line, then name bar. Pooled notes are added later,
        // so they draw above these.
        addActor(startStar);
        addActor(starLine);
        addActor(comboBar);

        if (!autoPlay) {
            initGuides();
        }
    }

    /**
     * Builds three guide images from one point texture, each 174 by 246 (430 - 256 by 150 + 96).
     * Only the chord guide is added now; pauseNotes adds the sweep guides.
     */
    private void initGuides() {
        pointTexture = new Texture(Gdx.files.internal("skill/guide/point.png"));
        chordGuide = new Image(new TextureRegion(pointTexture));
        chordGuide.setWidth(430 - 256);
        chordGuide.setHeight(150 + 96);
        addActor(chordGuide);
        chordGuide.setVisible(false);

        sweepUpGuide = new Image(new TextureRegion(pointTexture));
        sweepUpGuide.setWidth(430 - 256);
        sweepUpGuide.setHeight(150 + 96);
        sweepUpGuide.setVisible(false);

        sweepDownGuide = new Image(new TextureRegion(pointTexture));
        sweepDownGuide.setWidth(430 - 256);
        sweepDownGuide.setHeight(150 + 96);
        sweepDownGuide.setVisible(false);

        // Scales to 0.8 over 1 s, back to 1.0 over 1 s, forever.
        pulseAction = Actions.forever(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 1.0f),
                Actions.scaleTo(1.0f, 1.0F, 1.0f)));
    }

    // Show the chord guide at the given position and start its pulse
    private void placeChordGuide(float x, float targetY) {
        // Already showing: keep its position and the pulse that is running.
        if (chordGuide.isVisible()) return;
        chordGuide.setPosition(x, targetY);
        if (!chordGuide.hasActions()) chordGuide.addAction(pulseAction);
        chordGuide.setVisible(true);
    }

    /**
     * The loop glides from the current spot to startY over 1.5 s, then snaps to targetY. Nothing
     * happens if the actor is already visible, and the loop is added only when the actor has no
     * actions, so a loop from an earlier pause keeps running on reshow.
     */
    private void animateActor(Actor actor, float x, float targetY, float startY) {
        if (actor.isVisible()) return;
        RepeatAction move = Actions.forever(Actions.sequence(
                Actions.moveTo(x, startY, 1.5f), Actions.moveTo(x, targetY)));
        if (!actor.hasActions()) actor.addAction(move);
        actor.setVisible(true);
    }

    /**
     * Hides without clearing actions, so a sliding guide keeps its loop for the next time it is
     * shown.
     */
    private void hideNote(Actor actor) {
        if (actor == null) return;
        if (!actor.isVisible()) return;
        actor.setVisible(false);
    }

    private void hideChordGuide() {
        if (chordGuide == null) return;
        if (!chordGuide.isVisible()) return;
        chordGuide.setVisible(false);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Children first, so the effect sprites paint over notes and guides.
        super.draw(batch, parentAlpha);
        // Draw color balls
        for (BallSprite ball : glows) {
            ball.draw(batch);
        }
        // Draw the star flash
        for (LineSprite star : flashes) {
            // An error from one line sprite is printed, and the remaining sprites still draw.
            try {
                star.draw(batch);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resetScore() {
        score = 0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        String color;
        // Finished sprites go back to the pool for their color string, and a sprite with a null or
        // unknown color leaves the list without being pooled. Unfinished sprites advance by delta.
        for (BallSprite sprite : glows) {
            if (sprite.isComplete()) {
                glows.removeValue(sprite, true);
                if (sprite.getColor() != null) {
                    color = sprite.getColor();
                    switch (color) {
                        case "#70f5e1":
                            greenGlowPool.free(sprite);
                            break;
                        case "#FFC569":
                            yellowGlowPool.free(sprite);
                            break;
                        case "#84B8FF":
                            blueGlowPool.free(sprite);
                            break;
                    }
                }
            } else {
                sprite.update(delta);
            }
        }
        // Same recycling as above, for line sprites and the flash pools.
        for (LineSprite sprite : flashes) {
            if (sprite.isComplete()) {
                flashes.removeValue(sprite, true);
                if (sprite.getColor() != null) {
                    color = sprite.getColor();
                    switch (color) {
                        case "#70f5e1":
                            greenFlashPool.free(sprite);
                            break;
                        case "#FFC569":
                            yellowFlashPool.free(sprite);
                            break;
                        case "#84B8FF":
                            blueFlashPool.free(sprite);
                            break;
                    }
                }
            } else {
                sprite.update(delta);
            }
        }
    }

    /**
     * Scores the first active sweep note whose X lies strictly inside the judge window: a line
     * effect, 150 points, a listener update and a combo step. The note is deactivated so it cannot
     * score twice, and the next showNote recycles it. Any miss, including a touch outside the
     * zone, resets the combo.
     */
    public void hitSweepNote(float touchX, boolean drag) {
        boolean found = false;
        // Judge only inside the judge zone
        if (isInJudgeZone(touchX)) {
            // Find matching sweep note
            // Player hits sweep: reward and score
            for (NoteActor note : notes) {
                if (note.getType() == NoteActor.NoteType.TYPE_SWEEP_UP || note.getType() == NoteActor.NoteType.TYPE_SWEEP_DOWN) {
                    if (!note.isActive()) continue;
                    float x = note.getX();
                    // Hit if within the judge window
                    if (x < trackLayout.getJudgeMaxX() && x > trackLayout.getJudgeMinX()) {
                        // The Y handed on is the note's height; spawnGlow then shifts it by a lane
                        // width minus 1080.
                        float spawnY = trackLayout.getHitX();
                        float spriteY = note.getHeight();
                        spawnGlow(spawnY, spriteY, note.getText());
                        score += 150;
                        if (scoreListener != null) {
                            scoreListener.onSegmentFinished(score);
                        }
                        found = true;
                        comboCount++;
                        note.setActive(false);
                        updateCombo(comboCount);
                        return;
                    }
                }
            }
        }
        if (!found) {
            comboCount = 0;
        }
    }

    // Judge chord notes in the touched lane
    public void hitChordNote(float touchX, float touchY, int lane) {
        // Lane 0 returns before the combo is touched.
        if (lane == 0) return;
        boolean found = false;
        if (isInJudgeZone(touchX)) {
            for (NoteActor note : notes) {
                // Outside auto play a locked note cannot be scored by touch; scheduleSweepHit
                // clears it after a guide pause.
                if (!autoPlay && note.isLocked()) continue;
                float x = note.getX();
                float centerY = note.getY() + note.getHeight() / 2.0f;
                // Lane comes from the note's center Y in lane widths. A lane 2 note at Y 238 with
                // height 150 centers at 313, and 313 / 154 ≈ 2.03 gives lane 2.
                int noteLane = getLaneIndex(centerY / laneWidth);
                if (note.getType() == NoteActor.NoteType.TYPE_CHORDS && note.isActive() && noteLane == lane
                        && x < trackLayout.getJudgeMaxX() && x > trackLayout.getJudgeMinX()) {
                    // Ball effect one third into the note, then 50 points.
                    spawnFlash(x + note.getWidth() / 3.0f, centerY, note.getText());
                    score += 50;
                    if (scoreListener != null) {
                        scoreListener.onSegmentFinished(score);
                    }
                    found = true;
                    comboCount++;
                    note.setActive(false);
                    updateCombo(comboCount);
                    return;
                }
            }
        }
        if (!found) {
            comboCount = 0;
        }
    }

    // In auto play the touch position is checked; otherwise a guide must be showing
    private boolean isInJudgeZone(float x) {
        if (autoPlay) {
            // The negated test counts both window ends as inside, unlike the strict check on note
            // X in the hit methods.
            return !(x > trackLayout.getJudgeMaxX() || x < trackLayout.getJudgeMinX());
        }
        // Outside auto play a touch counts only while pauseNotes has a guide showing; the touch X
        // is not checked.
        return chordGuide.isVisible() || sweepUpGuide.isVisible() || sweepDownGuide.isVisible();
    }

    // Flash the combo star every 10 hits in a row
    private void updateCombo(int combo) {
        // Only a count of exactly 10 fires the flash: alpha to 1 in 0.1 s, then to 0 over 1 s. The
        // count is reset, so the next flash needs another 10 hits.
        if (combo == 10) {
            AlphaAction scale = Actions.alpha(1, 0.1f);
            AlphaAction overshoot = Actions.alpha(0.0f, 1f);

            SequenceAction sequence = new SequenceAction(scale, overshoot);
            startStar.addAction(sequence);
            comboCount = 0;
        }
    }

    public void dispose() {
        // Cancels callbacks pending on this handler, such as those from delayChordEvent, before
        // clearAll and the texture disposal that they would otherwise run after.
        MainThreadHandler.getHandler().removeCallbacksAndMessages(null);
        // clearAll also disposes the main atlas, which holds the tail and bar regions.
        clearAll();
        ballTexture.getTexture().dispose();
        lineTexture.getTexture().dispose();
        reverseLineTexture.getTexture().dispose();
        barTexture.dispose();
        // Exists only when guides were built, that is, when the stage was not created in auto
        // play.
        if (pointTexture != null) {
            pointTexture.dispose();
        }
        if (comboBar != null) {
            comboBar.dispose();
        }
    }

    /**
     * type 1 is a sweep up, 0 a chord and -1 a sweep down; any other value adds nothing. For
     * sweeps, chord is split on the character '0' into start and end lane numbers.
     */
    public void showNote(int type, int lane, String chord, String name, int[] keys, int duration, boolean isLastBeat, boolean unlockPendingChord) {
        if (StringUtils.isEmpty(chord)) return;
        // Color advances only when an earlier name exists and differs. lastChordName is assigned
        // only in auto play below, and resetChord sets it to empty.
        if (!StringUtils.isEmpty(lastChordName) && !lastChordName.equals(name)) {
            nextColor();
        }
        // Recycle inactive notes
        int i = notes.size;
        // Walks backward so removeIndex does not shift entries not yet visited. Freed actors stay
        // children of this group and return when a pool hands them out again.
        while (--i >= 0) {
            NoteActor noteActor = notes.get(i);
            if (!noteActor.isActive()) {
                notes.removeIndex(i);
                if (noteActor.getType() == NoteActor.NoteType.TYPE_CHORDS) {
                    chordNotePool.free((ChordNameActor) noteActor);
                } else if (noteActor.getType() == NoteActor.NoteType.TYPE_SWEEP_UP) {
                    sweepUpPool.free((SweepUpActor) noteActor);
                } else if (noteActor.getType() == NoteActor.NoteType.TYPE_SWEEP_DOWN) {
                    sweepDownPool.free((SweepDownActor) noteActor);
                }
            }
        }
        // Reuse from pool instead of allocating a new actor
        NoteActor note = null;
        int startXLine = trackLayout.getSpawnX();
        if (StringUtils.isEmpty(chord)) return;
        if (type == 1) {
            // Sweep up
            String[] split = chord.split("0");
            int endX = Integer.parseInt(split[1]);
            int startX = Integer.parseInt(split[0]);
            note = sweepUpPool.obtain();
            // Example chord "301": start 3, end 1, height 2 * 154 + tail/2 + 77 (integer halves),
            // Y 154 - 77 + 2 + 3 = 82.
            note.setSize(206.0F, (startX - endX) * laneWidth + tailTexture.getRegionHeight() / 2 + laneWidth / 2);
            note.setPosition(startXLine, laneWidth * endX - laneWidth / 2 + (startX - endX) + 3);
        } else if (type == 0) {
            // Chord
            note = chordNotePool.obtain();
            note.setSize(206.0F, 150);
            // Lane 2 gives Y 308 - 75 + 2 + 3 = 238, so the 150-high note centers near 2 * 154.
            note.setPosition(startXLine, laneWidth * lane - 75 + lane + 3);
        } else if (type == -1) {
            // Sweep down
            String[] split = chord.split("0");
            // Example chord "103": start 1, end 3, height 308 + tail/2 + 77, Y 154 - tail/2.
            int startX = Integer.parseInt(split[0]);
            int endX = Integer.parseInt(split[1]);
            note = sweepDownPool.obtain();
            note.setSize(206.0F, (endX - startX) * laneWidth + tailTexture.getRegionHeight() / 2 + laneWidth / 2);
            note.setPosition(startXLine, laneWidth * startX - tailTexture.getRegionHeight() / 2);
        }
        if (note == null) return;
        // Every field is set here because the actor may come from a pool with state from an
        // earlier use.
        note.setStrikeIndex(duration);
        note.setPendingComplete(isLastBeat);
        note.setChordId(name);
        note.setActive(true);
        note.setReverse(LeftModeConfig.getInstance().isLeftMode());
        note.setStopped(false);
        note.setScoring(autoPlay);
        // The note's text is the current color string; hit handlers and delayChordEvent read it
        // back to choose effects and the bar.
        note.setText(colors.get(colorIndex));
        note.setKeys(keys);
        // Locked state is taken from unlockPendingChord as passed; hitChordNote and pauseNotes
        // read it.
        note.setLocked(unlockPendingChord);
        notes.add(note);
        // Schedule the chord change hint
        if (StringUtils.isEmpty(name)) return;
        if (StringUtils.isEmpty(lastChordName) || !lastChordName.equals(name)) {
            // Show the chord name after a delay
            if (autoPlay) {
                lastChordName = name;
                delayChordEvent(note, getDelay());
            }
        }
    }

    /**
     * After the delay, shows the chord name bar and posts a GameChangeChordsEvent with the chord
     * id and the note's keys. The chord id is captured now, but text and keys are read when the
     * callback runs, so a note recycled meanwhile reports its new values.
     */
    private void delayChordEvent(NoteActor note, long delay) {
        String chords = note.getChordId();
        MainThreadHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playChordHint(chords, note.getText());
                // Notify listeners of the chord change
                org.greenrobot.eventbus.EventBus.getDefault().post(new GameChangeChordsEvent(chords, note.getKeys()));
            }
        }, delay);
    }

    private void playChordHint(String chords, String color) {
        // Play combo bar animation
        if (comboBar != null && !StringUtils.isEmpty(chords) && !StringUtils.isEmpty(color)) {
            TextureRegionDrawable barNote = null;
            switch (color) {
                case "#70f5e1":
                    barNote = blueBar;
                    break;
                case "#FFC569":
                    barNote = yellowBar;
                    break;
                case "#84B8FF":
                    barNote = greenBar;
                    break;
            }
            GameplayStage stage = this;
            TextureRegionDrawable finalBarNote = barNote;
            MainThreadHandler.postDelayed(() -> stage.playComboBar(chords, color, finalBarNote), 300L);
        }
        // Sequence of parallel actions: shrink and lift, then restore
        ScaleToAction shrink = Actions.scaleTo(0.1f, 0.1f);
        shrink.setDuration(0.3f);
        MoveToAction moveUp = Actions.moveTo(comboBar.getX(), comboBar.getBaseHeight() + 100.0f);
        moveUp.setDuration(0.3f);
        ParallelAction parallel4 = new ParallelAction(shrink, moveUp);
        ScaleToAction scaleUp = Actions.scaleTo(1.0f, 1.0f);
        scaleUp.setDuration(0.02f);
        MoveToAction moveDown = Actions.moveTo(comboBar.getX(), comboBar.getBaseHeight());
        moveDown.setDuration(0.02f);
        ParallelAction parallel5 = new ParallelAction(scaleUp, moveDown);
        SequenceAction seq2 = new SequenceAction(parallel4, parallel5);
        if (comboBar != null) {
            // Origin 1 is libGDX Align.center, so the bar shrinks about its middle.
            comboBar.setOrigin(1);
            comboBar.addAction(seq2);
        }
    }

    private void playComboBar(String chords, String color, TextureRegionDrawable barNote) {
        if (comboBar != null) {
            comboBar.update(chords, color, barNote);
            comboBar.setVisible(true);
        }
    }

    // Spawns a ball effect at the hit position
    private void spawnFlash(float x, float y, String color) {
        // Picks the ball pool for the color and falls back to green for an empty or unknown color.
        // Resets the sprite at (x, y) and lists it for act and draw. Then it pulses the name bar
        // in auto play, or ends a guide pause otherwise.
        BallSprite star;
        if (StringUtils.isEmpty(color)) {
            star = greenGlowPool.obtain();
        } else {
            switch (color) {
                case "#70f5e1":
                    star = greenGlowPool.obtain();
                    break;
                case "#FFC569":
                    star = yellowGlowPool.obtain();
                    break;
                case "#84B8FF":
                    star = blueGlowPool.obtain();
                    break;
                default:
                    star = greenGlowPool.obtain();
                    break;
            }
        }

        star.setPosition(x, y);
        star.reset();
        glows.add(star);
        updateComboBar();
        checkGuidePause(x);
    }

    /**
     * Line-effect counterpart of spawnFlash, using the flash pools. Y is shifted by a lane width
     * minus 1080; a note height of 462 gives 462 + 154 - 1080 = -464.
     */
    private void spawnGlow(float x, float y, String color) {
        LineSprite star;
        if (StringUtils.isEmpty(color)) {
            star = greenFlashPool.obtain();
        } else {
            switch (color) {
                case "#70f5e1":
                    star = greenFlashPool.obtain();
                    break;
                case "#FFC569":
                    star = yellowFlashPool.obtain();
                    break;
                case "#84B8FF":
                    star = blueFlashPool.obtain();
                    break;
                default:
                    star = greenFlashPool.obtain();
                    break;
            }
        }

        star.setPosition(x, (y + laneWidth - 1080.0F));
        star.reset();
        flashes.add(star);
        updateComboBar();
        checkGuidePause(x);
    }

    private void checkGuidePause(float x) {
        // Only a hit during a guide pause does anything: it posts MusicGameGuidePauseEvent(false),
        // hides all three guides, clears the flag and lets every note move again.
        if (autoPlay) return;
        if (guidePaused) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new MusicGameGuidePauseEvent(false));
            hideChordGuide();
            hideNote(sweepUpGuide);
            hideNote(sweepDownGuide);
        } else {
            return;
        }
        guidePaused = false;

        // Resume all notes
        for (NoteActor n : notes) {
            n.setStopped(false);
        }
    }

    /**
     * Unstops every note. In auto play it also reschedules chord hints for notes not yet hit:
     * first the earliest such note whose chord differs from the bar's current name, then each
     * later note whose chord differs from the one before. Each delay is getDelay() minus the gap
     * between designHeight and the note's X.
     */
    private void refreshChordDelays() {
        // Resume notes and reschedule the chord change hints
        String lastDelayChord = "";
        for (NoteActor noteActor : notes) {
            noteActor.setStopped(false);
            String chordId = noteActor.getChordId();
            // Apply delay
            if (!noteActor.hit && autoPlay) {
                if (StringUtils.isEmpty(lastDelayChord)) {
                    if (chordId != null && !chordId.equals(comboBar.getChordName())) {
                        delayChordEvent(noteActor, (long) (getDelay() - (BaseGame.designHeight - noteActor.getX())));
                    }
                } else {
                    if (StringUtils.isEmpty(lastDelayChord) || chordId.equals(lastDelayChord)) {
                        continue;
                    }
                    // New chord differs from last -> new name
                    delayChordEvent(noteActor, (long) (getDelay() - (BaseGame.designHeight - noteActor.getX())));
                }
                lastDelayChord = chordId;
            }
        }
    }

    /**
     * Pulses the name bar on each hit effect, only in auto play.
     */
    private void updateComboBar() {
        if (!autoPlay) return;
        if (comboBar != null) {
            comboBar.startPulse();
        }
    }

    public void nextColor() {
        // Cycles 0, 1, 2, 0 over the three colors; a negative index restarts at 0 and then steps
        // to 1.
        if (colorIndex < 0) colorIndex = 0;
        if (colorIndex < colors.size - 1) {
            colorIndex++;
        } else {
            colorIndex = 0;
        }
    }

    public int getScore() {
        return score;
    }

    public void setScoreListener(ProgressListener scoreListener) {
        this.scoreListener = scoreListener;
    }

    // Clear scene
    public void clearAll() {
        // Listed notes are cleared of actions and detached from the group; the pools are then
        // emptied, so later notes are built fresh by newObject.
        for (NoteActor note : notes) {
            note.clear();
            removeActor(note);
        }
        // Clear pools
        chordNotePool.clear();
        sweepDownPool.clear();
        sweepUpPool.clear();
        greenGlowPool.clear();
        blueGlowPool.clear();
        yellowGlowPool.clear();
        greenFlashPool.clear();
        blueFlashPool.clear();
        yellowFlashPool.clear();

        glows.clear();
        flashes.clear();
        notes.clear();
        // The main atlas is disposed here rather than in dispose, so any call to clearAll ends use
        // of its regions.
        if (atlas != null) {
            atlas.dispose();
        }
    }

    /**
     * Always stops every note, even when pause is false or currNote is null; clearPending relies
     * on this to halt the notes without a guide. With a note, it sets the guide pause and shows
     * the guide for the note's type, and the next hit effect resumes play through checkGuidePause.
     */
    public void pauseNotes(NoteActor currNote, boolean pause) {
        for (NoteActor n : notes) {
            n.setStopped(true);
        }
        if (!pause) return;
        if (currNote == null) return;
        guidePaused = true;

        if (currNote instanceof ChordNameActor) {
            // Removing and re-adding moves the guide to the end of the children, so it draws above
            // the notes.
            removeActor(chordGuide);
            addActor(chordGuide);
            placeChordGuide(currNote.getX() + 40f, currNote.getY() - 120f);
            // A locked chord cannot be hit by touch outside auto play, so it is cleared
            // automatically.
            if (currNote.isLocked()) {
                scheduleSweepHit(currNote);
            }
        } else if (currNote instanceof SweepUpActor) {
            removeActor(sweepUpGuide);
            addActor(sweepUpGuide);
            // Starts at designWidth plus the image height; the loop glides to 100 below minus the
            // image height, then snaps back.
            sweepUpGuide.setPosition(currNote.getX() + 40f, BaseGame.designWidth + sweepUpGuide.getImageHeight());
            animateActor(sweepUpGuide, currNote.getX() + 40f, BaseGame.designWidth + sweepUpGuide.getImageHeight(), -sweepUpGuide.getImageHeight() - 100f);
        } else if (currNote instanceof SweepDownActor) {
            removeActor(sweepDownGuide);
            addActor(sweepDownGuide);
            sweepDownGuide.setPosition(currNote.getX() + 40f, -sweepUpGuide.getImageHeight() - 100f);
            animateActor(sweepDownGuide, currNote.getX() + 40f, -sweepUpGuide.getImageHeight() - 100f, BaseGame.designWidth + sweepUpGuide.getImageHeight());
        }
    }

    private void scheduleSweepHit(NoteActor currNote) {
        // A libGDX Timer task that fires once after 1.2 s (repeat count 0). It deactivates the
        // note, and the ball effect at the note's center ends the guide pause through spawnFlash.
        new Timer().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                if (currNote != null) {
                    currNote.setActive(false);
                    spawnFlash(currNote.getX() + currNote.getWidth() / 2f, currNote.getY() + currNote.getHeight() / 2f, currNote.getText());
                }
            }
        }, 1.2f, 1.0f, 0);
    }

    public long getTailDelay() {
        // Returns 0 with no notes. Otherwise 1.5 times the last listed note's X in left mode, or
        // its distance from designHeight; a note 300 short of designHeight gives 450.
        if (notes == null || notes.size == 0) return 0;
        if (LeftModeConfig.getInstance().isLeftMode()) {
            return (long) ((notes.get(notes.size - 1).getX()) * 1.5f);
        } else {
            return (long) ((BaseGame.designHeight - notes.get(notes.size - 1).getX()) * 1.5f);
        }
    }

    public void setAutoPlay(boolean play) {
        autoPlay = play;
    }

    private boolean autoPlay;

    public void clearPending() {
        // Stops all notes without showing a guide or setting the pause flag.
        pauseNotes(null, false);
    }

    public void refreshChords() {
        refreshChordDelays();
    }

    public void clearNotes() {
        // Deactivates every listed note and returns it to its pool, keeping the actors as children
        // for reuse; then hides the name bar and forgets the last chord.
        if (notes != null && notes.size > 0) {
            for (NoteActor note : notes) {
                if (note == null) continue;
                note.setActive(false);
                note.setStopped(false);
                if (note.getType() == NoteActor.NoteType.TYPE_CHORDS) {
                    ChordNameActor chordNameActor = (ChordNameActor) note;
                    chordNotePool.free(chordNameActor);
                } else if (note.getType() == NoteActor.NoteType.TYPE_SWEEP_DOWN) {
                    sweepDownPool.free((SweepDownActor) note);
                } else if (note.getType() == NoteActor.NoteType.TYPE_SWEEP_UP) {
                    sweepUpPool.free((SweepUpActor) note);
                }
            }
            notes.clear();
        }
        resetChord();
    }

    public void resetChord() {
        if (comboBar != null) {
            comboBar.setVisible(false);
        }
        // An empty name makes the next named note count as a chord change in showNote.
        lastChordName = "";
    }

    private long getDelay() {
        // Fixed hint delay; refreshChordDelays also uses it as the base it shortens.
        return 2180;
    }

    // Maps a position measured in lane widths to a lane number from 1 to 6
    private int getLaneIndex(float position) {
        // A value exactly on a half step, at or below 0.5, or at or above 6.5 falls through to 1.
        double value = position;
        if (0.5 < value && value < 1.5) {
            return 1;
        }
        if (1.5 < value && value < 2.5) {
            return 2;
        }
        if (2.5 < value && value < 3.5) {
            return 3;
        }
        if (3.5 < value && value < 4.5) {
            return 4;
        }
        if (4.5 < value && value < 5.5) {
            return 5;
        }
        if (5.5 < value && value < 6.5) {
            return 6;
        }
        return 1;
    }

    private String lastChordName;
    private Image startStar;
    private TextureRegion tailTexture;
    private TextureRegion lineTexture;
    private TextureRegion reverseLineTexture;
    private TextureRegion ballTexture;
    /**
     * The order sets the rotation nextColor follows; the effect pools and color switches match
     * these exact strings.
     */
    private Array<String> colors = new Array<String>() {
        {
            add("#70f5e1");
            add("#FFC569");
            add("#84B8FF");
        }
    };
    /**
     * Each new actor is added to this group when created, so pooled actors stay children between
     * uses.
     */
    private final Pool<ChordNameActor> chordNotePool = new Pool<ChordNameActor>() {
        @Override
        protected ChordNameActor newObject() {
            ChordNameActor actor = new ChordNameActor(tailTexture, trackLayout);
            GameplayStage.this.addActor(actor);
            return actor;
        }
    };

    // Simple pools to reduce allocations
    private final Pool<SweepUpActor> sweepUpPool = new Pool<SweepUpActor>() {
        @Override
        protected SweepUpActor newObject() {
            SweepUpActor actor = new SweepUpActor(lineTexture, ballTexture, trackLayout);
            GameplayStage.this.addActor(actor);
            return actor;
        }
    };

    private final Pool<SweepDownActor> sweepDownPool = new Pool<SweepDownActor>() {
        @Override
        protected SweepDownActor newObject() {
            SweepDownActor actor = new SweepDownActor(reverseLineTexture, ballTexture, trackLayout);
            GameplayStage.this.addActor(actor);
            return actor;
        }
    };

    // One effect pool per color
    private final Pool<LineSprite> greenFlashPool = new Pool<LineSprite>() {
        @Override
        protected LineSprite newObject() {
            return new LineSprite(starAtlas, "#70f5e1");
        }
    };

    private final Pool<LineSprite> yellowFlashPool = new Pool<LineSprite>() {
        @Override
        protected LineSprite newObject() {
            return new LineSprite(starAtlas, "#FFC569");
        }
    };

    private final Pool<LineSprite> blueFlashPool = new Pool<LineSprite>() {
        @Override
        protected LineSprite newObject() {
            return new LineSprite(starAtlas, "#84B8FF");
        }
    };

    private final Pool<BallSprite> greenGlowPool = new Pool<BallSprite>() {
        @Override
        protected BallSprite newObject() {
            return new BallSprite(starAtlas, "#70f5e1");
        }
    };

    private final Pool<BallSprite> yellowGlowPool = new Pool<BallSprite>() {
        @Override
        protected BallSprite newObject() {
            return new BallSprite(starAtlas, "#FFC569");
        }
    };

    private final Pool<BallSprite> blueGlowPool = new Pool<BallSprite>() {
        @Override
        protected BallSprite newObject() {
            return new BallSprite(starAtlas, "#84B8FF");
        }
    };

    /**
     * Hits in a row; a miss resets it, and so does reaching 10.
     */
    private int comboCount;
    /**
     * Live notes in spawn order; getTailDelay reads the last one.
     */
    private Array<NoteActor> notes = new Array<NoteActor>();
    /**
     * Active effects, kept outside the child list and driven by act and draw.
     */
    private Array<BallSprite> glows = new Array<BallSprite>();
    private Array<LineSprite> flashes = new Array<LineSprite>();
}
