package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.utils.ak;
import com.badlogic.gdx.utils.u;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.LeftModeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.GameChangeChordsEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.MusicGameGuidePauseEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseGame;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.ProgressListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.MainThreadHandler;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;

public class GameplayStage
        extends com.badlogic.gdx.f.a.e_2 {
    private com.badlogic.gdx.f.a.c.k blueBar, yellowBar, greenBar;
    private l starAtlas;
    private int score;
    private int laneWidth;
    private l atlas;
    private StarEffectActor starLine; // Star + line effect
    private boolean guidePaused;
    private m pointTexture;
    private com.badlogic.gdx.f.a.b.b_2 chordGuide;
    private com.badlogic.gdx.f.a.b.b_2 sweepUpGuide;
    private com.badlogic.gdx.f.a.b.b_2 sweepDownGuide;
    private com.badlogic.gdx.f.a.a.i pulseAction;
    private int colorIndex;
    private NoteTiming trackLayout;
    // Chord name group (name bar)
    private ChordNameGroup comboBar;
    private ProgressListener scoreListener;

    public GameplayStage(boolean auto) {
        autoPlay = auto;
        atlas = new l("game/game.atlas");
        trackLayout = new NoteTiming(LeftModeConfig.getInstance().isLeftMode());
        m ballTexture = new m(com.badlogic.gdx.g.e.b("game/ic_circle_ball.png"));
        m lineTexture = new m(com.badlogic.gdx.g.e.b("game/ic_chord_line.png"));
        m lineReverseTexture = new m(com.badlogic.gdx.g.e.b("game/ic_chord_line_reverse.png"));
        l.a_2 circleTail = atlas.a("ic_greenball_tail");
        l.a_2 line = atlas.a("ic_line");
        l.a_2 score2 = atlas.a("ic_10");
        blueBar = new com.badlogic.gdx.f.a.c.k(atlas.a("ic_blue_bar"));
        yellowBar = new com.badlogic.gdx.f.a.c.k(atlas.a("ic_yellow_bar"));
        greenBar = new com.badlogic.gdx.f.a.c.k(atlas.a("ic_green_bar"));
        score = 0;
        laneWidth = 154;
        this.ballTexture = new com.badlogic.gdx.graphics.g2d.m(ballTexture);
        this.tailTexture = new com.badlogic.gdx.graphics.g2d.m(circleTail);
        this.lineTexture = new com.badlogic.gdx.graphics.g2d.m(lineTexture);
        this.reverseLineTexture = new com.badlogic.gdx.graphics.g2d.m(lineReverseTexture);
        // In left mode the tail texture is mirrored so that it matches the reversed track.
        if (LeftModeConfig.getInstance().isLeftMode()) {
            this.tailTexture.a(true, false);
        }

        starLine = new StarEffectActor(line, atlas.a("ic_star"));
        startStar = new com.badlogic.gdx.f.a.b.b_2(score2);
        // The star is centred vertically on 540 at the combo star X position.
        startStar.a(trackLayout.getComboStarX(), 540 - startStar.n() / 2.0f);
        startStar.e(119f);
        startStar.d(259f);
        startStar.a(com.badlogic.gdx.f.a.a.a_2.a(0f));
        starLine.e(720 + 360);
        starLine.d(160f);
        starLine.a(trackLayout.getStarLineX(), 0);
        starAtlas = new l();
        starAtlas.a("ic_star", atlas.a("ic_star"));
        // Init name group
        comboBar = new ChordNameGroup(new m("game/ic_blue_bar.png"));
        // The name bar starts empty and hidden until the first chord hint.
        comboBar.update("", "", null);
        comboBar.a(false);

        b(startStar);
        b(starLine);
        b(comboBar);

        // The guides exist only outside auto play. Code that reads them, such as isInJudgeZone,
        // relies on autoPlay to skip them.
        if (!autoPlay) {
            initGuides();
        }
    }

    private void initGuides() {
        pointTexture = new m(com.badlogic.gdx.g.e.b("skill/guide/point.png"));
        chordGuide = new com.badlogic.gdx.f.a.b.b_2(new com.badlogic.gdx.graphics.g2d.m(pointTexture));
        chordGuide.d(430 - 256);
        chordGuide.e(150 + 96);
        b(chordGuide);
        chordGuide.a(false);

        sweepUpGuide = new com.badlogic.gdx.f.a.b.b_2(new com.badlogic.gdx.graphics.g2d.m(pointTexture));
        sweepUpGuide.d(430 - 256);
        sweepUpGuide.e(150 + 96);
        sweepUpGuide.a(false);

        sweepDownGuide = new com.badlogic.gdx.f.a.b.b_2(new com.badlogic.gdx.graphics.g2d.m(pointTexture));
        sweepDownGuide.d(430 - 256);
        sweepDownGuide.e(150 + 96);
        sweepDownGuide.a(false);

        pulseAction = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0.8f, 0.8f, 1.0f),
                com.badlogic.gdx.f.a.a.a_2.b(1.0f, 1.0F, 1.0f)));
    }

    // Show the chord guide at the given position and start its pulse
    private void placeChordGuide(float x, float targetY) {
        if (chordGuide.j()) return;
        chordGuide.a(x, targetY);
        if (!chordGuide.c()) chordGuide.a(pulseAction);
        chordGuide.a(true);
    }

    private void animateActor(com.badlogic.gdx.f.a.b_2 actor, float x, float targetY, float startY) {
        if (actor.j()) return;
        com.badlogic.gdx.f.a.a.i move = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(
                com.badlogic.gdx.f.a.a.a_2.a(x, startY, 1.5f), com.badlogic.gdx.f.a.a.a_2.a(x, targetY)));
        if (!actor.c()) actor.a(move);
        actor.a(true);
    }

    private void hideNote(com.badlogic.gdx.f.a.b_2 actor) {
        if (actor == null) return;
        if (!actor.j()) return;
        actor.a(false);
    }

    private void hideChordGuide() {
        if (chordGuide == null) return;
        if (!chordGuide.j()) return;
        chordGuide.a(false);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        // Effects are drawn after the stage's actors, so balls and flashes appear on top of the
        // notes.
        super.a(batch, parentAlpha);
        // Draw color balls
        for (BallSprite ball : glows) {
            ball.a(batch);
        }
        // Draw the star flash
        for (LineSprite star : flashes) {
            try {
                star.a(batch);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resetScore() {
        score = 0;
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        String color;
        // Finished effects leave the active list and return to the pool that matches their colour
        // string. Effects with any other colour are only dropped.
        for (BallSprite sprite : glows) {
            if (sprite.d()) {
                glows.c(sprite, true);
                if (sprite.getColor() != null) {
                    color = sprite.getColor();
                    switch (color) {
                        case "#70f5e1":
                            greenGlowPool.a(sprite);
                            break;
                        case "#FFC569":
                            yellowGlowPool.a(sprite);
                            break;
                        case "#84B8FF":
                            blueGlowPool.a(sprite);
                            break;
                    }
                }
            } else {
                sprite.a(delta);
            }
        }
        for (LineSprite sprite : flashes) {
            if (sprite.d()) {
                flashes.c(sprite, true);
                if (sprite.getColor() != null) {
                    color = sprite.getColor();
                    switch (color) {
                        case "#70f5e1":
                            greenFlashPool.a(sprite);
                            break;
                        case "#FFC569":
                            yellowFlashPool.a(sprite);
                            break;
                        case "#84B8FF":
                            blueFlashPool.a(sprite);
                            break;
                    }
                }
            } else {
                sprite.a(delta);
            }
        }
    }

    public void hitSweepNote(float touchX, boolean drag) {
        boolean found = false;
        // Judge only inside the judge zone
        if (isInJudgeZone(touchX)) {
            // Find matching sweep note
            // Player hits sweep: reward and score
            for (NoteActor note : notes) {
                if (note.getType() == NoteActor.NoteType.TYPE_SWEEP_UP || note.getType() == NoteActor.NoteType.TYPE_SWEEP_DOWN) {
                    if (!note.isActive()) continue;
                    float x = note.k();
                    // Hit if within the judge window
                    if (x < trackLayout.getJudgeMaxX() && x > trackLayout.getJudgeMinX()) {
                        float spawnY = trackLayout.getHitX();
                        float spriteY = note.n();
                        spawnGlow(spawnY, spriteY, note.getText());
                        // A sweep hit is worth 150, three times a chord hit.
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
        // A missed sweep also resets the combo.
        if (!found) {
            comboCount = 0;
        }
    }

    // Judge chord notes in the touched lane
    public void hitChordNote(float touchX, float touchY, int lane) {
        // Lane 0 is never judged.
        if (lane == 0) return;
        boolean found = false;
        if (isInJudgeZone(touchX)) {
            for (NoteActor note : notes) {
                // Locked notes are skipped unless in auto play.
                if (!autoPlay && note.isLocked()) continue;
                float x = note.k();
                float centerY = note.l() + note.n() / 2.0f;
                // The note's vertical centre is measured in lane widths to find its lane. For
                // example, a centre at 300 gives 300 / 154 ≈ 1.95, which is lane 2.
                int noteLane = getLaneIndex(centerY / laneWidth);
                if (note.getType() == NoteActor.NoteType.TYPE_CHORDS && note.isActive() && noteLane == lane
                        && x < trackLayout.getJudgeMaxX() && x > trackLayout.getJudgeMinX()) {
                    // Only the first matching note scores. Each chord hit adds 50 and counts
                    // toward the combo.
                    spawnFlash(x + note.m() / 3.0f, centerY, note.getText());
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
        // Any touch that matches no note breaks the combo.
        if (!found) {
            comboCount = 0;
        }
    }

    // In auto play the touch position is checked; otherwise a guide must be showing
    private boolean isInJudgeZone(float x) {
        if (autoPlay) {
            return !(x > trackLayout.getJudgeMaxX() || x < trackLayout.getJudgeMinX());
        }
        // Outside auto play, touches count only while one of the guides is visible.
        return chordGuide.j() || sweepUpGuide.j() || sweepDownGuide.j();
    }

    // Flash the combo star every 10 hits in a row
    private void updateCombo(int combo) {
        // The counter is reset on reaching 10, so the star animation plays every tenth consecutive
        // hit, not once.
        if (combo == 10) {
            com.badlogic.gdx.f.a.a.b_2 scale = com.badlogic.gdx.f.a.a.a_2.c(1, 0.1f);
            com.badlogic.gdx.f.a.a.b_2 overshoot = com.badlogic.gdx.f.a.a.a_2.c(0.0f, 1f);

            com.badlogic.gdx.f.a.a.l sequence = new com.badlogic.gdx.f.a.a.l(scale, overshoot);
            startStar.a(sequence);
            comboCount = 0;
        }
    }

    public void dispose() {
        // This removes every pending callback and message on the shared main-thread handler,
        // including chord hints that are still waiting.
        MainThreadHandler.getHandler().removeCallbacksAndMessages(null);
        clearAll();
    }

    /**
     * Adds one note to the track. It returns at once on an empty chord. A name that differs from
     * the previous chord name moves to the next colour before the note is built, so every note of
     * one chord shares a colour.
     */
    public void addNote(int type, int lane, String chord, String name, int[] keys, int duration, boolean isLastBeat, boolean unlockPendingChord) {
        if (StringUtils.isEmpty(chord)) return;
        if (!StringUtils.isEmpty(lastChordName) && !lastChordName.equals(name)) {
            nextColor();
        }
        // Recycle inactive notes
        int i = notes.b;
        while (--i >= 0) {
            NoteActor noteActor = notes.a(i);
            if (!noteActor.isActive()) {
                notes.b(i);
                if (noteActor.getType() == NoteActor.NoteType.TYPE_CHORDS) {
                    chordNotePool.a((ChordNameActor) noteActor);
                } else if (noteActor.getType() == NoteActor.NoteType.TYPE_SWEEP_UP) {
                    sweepUpPool.a((SweepUpActor) noteActor);
                } else if (noteActor.getType() == NoteActor.NoteType.TYPE_SWEEP_DOWN) {
                    sweepDownPool.a((SweepDownActor) noteActor);
                }
            }
        }
        // Reuse from pool instead of allocating a new actor
        NoteActor note = null;
        int startXLine = trackLayout.getSpawnX();
        if (StringUtils.isEmpty(chord)) return;
        // Type 1 is sweep up, 0 is a chord and -1 is sweep down. Any other value leaves note null,
        // and the method returns without adding anything.
        if (type == 1) {
            // Sweep up
            String[] split = chord.split("0");
            int endX = Integer.parseInt(split[1]);
            int startX = Integer.parseInt(split[0]);
            note = sweepUpPool.c();
            // The height spans the lanes between start and end, plus half a tail and half a lane.
            // With laneWidth 154 and a gap of two lanes, that is 308 + tail/2 + 77.
            note.b(206.0F, (startX - endX) * laneWidth + tailTexture.o() / 2 + laneWidth / 2);
            note.a(startXLine, laneWidth * endX - laneWidth / 2 + (startX - endX) + 3);
        } else if (type == 0) {
            // Chord
            note = chordNotePool.c();
            note.b(206.0F, 150);
            // The chord note is centred on its lane. For lane 2 this gives 154*2 - 75 + 2 + 3 =
            // 238.
            note.a(startXLine, laneWidth * lane - 75 + lane + 3);
        } else if (type == -1) {
            // Sweep down
            String[] split = chord.split("0");
            int startX = Integer.parseInt(split[0]);
            int endX = Integer.parseInt(split[1]);
            note = sweepDownPool.c();
            note.b(206.0F, (endX - startX) * laneWidth + tailTexture.o() / 2 + laneWidth / 2);
            note.a(startXLine, laneWidth * startX - tailTexture.o() / 2);
        }
        if (note == null) return;
        note.setDuration(duration);
        note.setLastBeat(isLastBeat);
        note.setChordId(name);
        note.setActive(true);
        note.setLeftMode(LeftModeConfig.getInstance().isLeftMode());
        note.setStopped(false);
        note.setAutoPlay(autoPlay);
        note.setColor(colors.a(colorIndex));
        note.setKeys(keys);
        note.setUnlockPendingChord(unlockPendingChord);
        notes.a(note);
        // Schedule the chord change hint
        if (StringUtils.isEmpty(name)) return;
        // Only a change of chord name schedules a hint, and only in auto play. Outside auto play
        // lastChordName is never updated here.
        if (StringUtils.isEmpty(lastChordName) || !lastChordName.equals(name)) {
            // Show the chord name after a delay
            if (autoPlay) {
                lastChordName = name;
                // The delay is a fixed 2180 ms from spawn.
                delayChordEvent(note, getDelay());
            }
        }
    }

    /**
     * The chord id is read when the hint is scheduled. The note's text and keys are read only when
     * the runnable fires, so a pooled note reused before then gives the newer values.
     */
    private void delayChordEvent(NoteActor note, long delay) {
        String chords = note.getChordId();
        MainThreadHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playChordHint(chords, note.getText());
                // Notify listeners of the chord change
                org.greenrobot.eventbus.c_2.a().d(new GameChangeChordsEvent(chords, note.getKeys()));
            }
        }, delay);
    }

    private void playChordHint(String chords, String color) {
        // Play combo bar animation
        if (comboBar != null && !StringUtils.isEmpty(chords) && !StringUtils.isEmpty(color)) {
            com.badlogic.gdx.f.a.c.k barNote = null;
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
            com.badlogic.gdx.f.a.c.k finalBarNote = barNote;
            // The name bar update waits 300 ms so that it follows the shrink-and-lift animation.
            MainThreadHandler.postDelayed(() -> stage.playComboBar(chords, color, finalBarNote), 300L);
        }
        // Sequence of parallel actions: shrink and lift, then restore
        com.badlogic.gdx.f.a.a.k shrink = com.badlogic.gdx.f.a.a.a_2.b(0.1f, 0.1f);
        shrink.d(0.3f);
        com.badlogic.gdx.f.a.a.f moveUp = com.badlogic.gdx.f.a.a.a_2.a(comboBar.k(), comboBar.getBaseHeight() + 100.0f);
        moveUp.d(0.3f);
        com.badlogic.gdx.f.a.a.g parallel4 = new com.badlogic.gdx.f.a.a.g(shrink, moveUp);
        com.badlogic.gdx.f.a.a.k scaleUp = com.badlogic.gdx.f.a.a.a_2.b(1.0f, 1.0f);
        scaleUp.d(0.02f);
        com.badlogic.gdx.f.a.a.f moveDown = com.badlogic.gdx.f.a.a.a_2.a(comboBar.k(), comboBar.getBaseHeight());
        moveDown.d(0.02f);
        com.badlogic.gdx.f.a.a.g parallel5 = new com.badlogic.gdx.f.a.a.g(scaleUp, moveDown);
        com.badlogic.gdx.f.a.a.l seq2 = new com.badlogic.gdx.f.a.a.l(parallel4, parallel5);
        if (comboBar != null) {
            comboBar.c(1);
            comboBar.a(seq2);
        }
    }

    private void playComboBar(String chords, String color, com.badlogic.gdx.f.a.c.k barNote) {
        if (comboBar != null) {
            comboBar.update(chords, color, barNote);
            comboBar.a(true);
        }
    }

    // Spawns a ball effect at the hit position
    private void spawnFlash(float x, float y, String color) {
        // An empty or unknown colour falls back to the first colour's pool.
        BallSprite star;
        if (StringUtils.isEmpty(color)) {
            star = greenGlowPool.c();
        } else {
            switch (color) {
                case "#70f5e1":
                    star = greenGlowPool.c();
                    break;
                case "#FFC569":
                    star = yellowGlowPool.c();
                    break;
                case "#84B8FF":
                    star = blueGlowPool.c();
                    break;
                default:
                    star = greenGlowPool.c();
                    break;
            }
        }

        star.a(x, y);
        star.U_();
        glows.a(star);
        updateComboBar();
        checkGuidePause(x);
    }

    private void spawnGlow(float x, float y, String color) {
        LineSprite star;
        if (StringUtils.isEmpty(color)) {
            star = greenFlashPool.c();
        } else {
            switch (color) {
                case "#70f5e1":
                    star = greenFlashPool.c();
                    break;
                case "#FFC569":
                    star = yellowFlashPool.c();
                    break;
                case "#84B8FF":
                    star = blueFlashPool.c();
                    break;
                default:
                    star = greenFlashPool.c();
                    break;
            }
        }

        // The flash is shifted by one lane width and 1080 units.
        star.a(x, (y + laneWidth - 1080.0F));
        star.U_();
        flashes.a(star);
        updateComboBar();
        checkGuidePause(x);
    }

    /**
     * This runs only after a guided pause outside auto play. It sends the unpause event, hides all
     * guides and restarts every note, in that order, and a second call does nothing.
     */
    private void checkGuidePause(float x) {
        if (autoPlay) return;
        if (guidePaused) {
            org.greenrobot.eventbus.c_2.a().d(new MusicGameGuidePauseEvent(false));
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

    private void refreshChordDelays() {
        // Resume notes and reschedule the chord change hints
        String lastDelayChord = "";
        for (NoteActor noteActor : notes) {
            noteActor.setStopped(false);
            String chordId = noteActor.getChordId();
            // Apply delay
            if (!noteActor.hit && autoPlay) {
                if (StringUtils.isEmpty(lastDelayChord)) {
                    // The first unhit note skips its hint when its chord is already shown on the
                    // name bar.
                    if (chordId != null && !chordId.equals(comboBar.getChordName())) {
                        // The remaining delay is 2180 minus the distance the note still has to
                        // travel, measured from BaseGame.designHeight. A note that has travelled
                        // further fires sooner, and the result can be negative.
                        delayChordEvent(noteActor, (long) (getDelay() - (BaseGame.designHeight - noteActor.k())));
                    }
                } else {
                    // Consecutive notes of the same chord share one hint. Only the first note of
                    // each new chord is rescheduled.
                    if (StringUtils.isEmpty(lastDelayChord) || chordId.equals(lastDelayChord)) {
                        continue;
                    }
                    // New chord differs from last -> new name
                    delayChordEvent(noteActor, (long) (getDelay() - (BaseGame.designHeight - noteActor.k())));
                }
                lastDelayChord = chordId;
            }
        }
    }

    private void updateComboBar() {
        // The name bar pulses only in auto play.
        if (!autoPlay) return;
        if (comboBar != null) {
            comboBar.startPulse();
        }
    }

    public void nextColor() {
        // The colour index cycles through the three colours: 0, 1, 2, then back to 0.
        if (colorIndex < 0) colorIndex = 0;
        if (colorIndex < colors.b - 1) {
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
        // The notes are detached first, then the pools and lists are cleared, and finally the
        // atlas is released.
        for (NoteActor note : notes) {
            note.f();
            c(note);
        }
        // Clear pools
        chordNotePool.d();
        sweepDownPool.d();
        sweepUpPool.d();
        greenGlowPool.d();
        blueGlowPool.d();
        yellowGlowPool.d();
        greenFlashPool.d();
        blueFlashPool.d();
        yellowFlashPool.d();

        glows.d();
        flashes.d();
        notes.d();
        if (atlas != null) {
            atlas.c();
        }
    }

    /**
     * Every note is stopped even when pause is false. That is how clearPending freezes the track
     * without showing a guide.
     */
    public void pauseNotes(NoteActor currNote, boolean pause) {
        for (NoteActor n : notes) {
            n.setStopped(true);
        }
        if (!pause) return;
        if (currNote == null) return;
        // The guide is shown only for a real pause with a current note. Its flag lets the next hit
        // resume play.
        guidePaused = true;

        if (currNote instanceof ChordNameActor) {
            c(chordGuide);
            b(chordGuide);
            placeChordGuide(currNote.k() + 40f, currNote.l() - 120f);
            if (currNote.isLocked()) {
                // Locked chord notes are resolved by a timer rather than by a touch.
                scheduleSweepHit(currNote);
            }
        } else if (currNote instanceof SweepUpActor) {
            c(sweepUpGuide);
            b(sweepUpGuide);
            sweepUpGuide.a(currNote.k() + 40f, BaseGame.stageTop + sweepUpGuide.D());
            // The sweep-up guide travels from below the stage to the top. The sweep-down guide
            // makes the reverse move.
            animateActor(sweepUpGuide, currNote.k() + 40f, BaseGame.stageTop + sweepUpGuide.D(), -sweepUpGuide.D() - 100f);
        } else if (currNote instanceof SweepDownActor) {
            c(sweepDownGuide);
            b(sweepDownGuide);
            sweepDownGuide.a(currNote.k() + 40f, -sweepUpGuide.D() - 100f);
            animateActor(sweepDownGuide, currNote.k() + 40f, -sweepUpGuide.D() - 100f, BaseGame.stageTop + sweepUpGuide.D());
        }
    }

    private void scheduleSweepHit(NoteActor currNote) {
        new ak().a(new ak.a_2() {
            @Override
            public void run() {
                if (currNote != null) {
                    currNote.setActive(false);
                    spawnFlash(currNote.k() + currNote.m() / 2f, currNote.l() + currNote.n() / 2f, currNote.getText());
                }
            }
        }, 1.2f, 1.0f, 0);
    }

    public long getTailDelay() {
        // An empty track needs no tail delay. Otherwise the delay is 1.5 times the last note's
        // remaining distance, taken from the side that the left mode uses.
        if (notes == null || notes.b == 0) return 0;
        if (LeftModeConfig.getInstance().isLeftMode()) {
            return (long) ((notes.a(notes.b - 1).k()) * 1.5f);
        } else {
            return (long) ((BaseGame.designHeight - notes.a(notes.b - 1).k()) * 1.5f);
        }
    }

    public void setAutoPlay(boolean play) {
        autoPlay = play;
    }

    private boolean autoPlay;

    public void clearPending() {
        pauseNotes(null, false);
    }

    public void refreshChords() {
        refreshChordDelays();
    }

    public void clearNotes() {
        // Every note, active or not, goes back to its pool. The chord state is then reset, so the
        // next chord counts as a change.
        if (notes != null && notes.b > 0) {
            for (NoteActor note : notes) {
                if (note == null) continue;
                note.setActive(false);
                note.setStopped(false);
                if (note.getType() == NoteActor.NoteType.TYPE_CHORDS) {
                    ChordNameActor chordNameActor = (ChordNameActor) note;
                    chordNotePool.a(chordNameActor);
                } else if (note.getType() == NoteActor.NoteType.TYPE_SWEEP_DOWN) {
                    sweepDownPool.a((SweepDownActor) note);
                } else if (note.getType() == NoteActor.NoteType.TYPE_SWEEP_UP) {
                    sweepUpPool.a((SweepUpActor) note);
                }
            }
            notes.d();
        }
        resetChord();
    }

    public void resetChord() {
        if (comboBar != null) {
            comboBar.a(false);
        }
        // An empty last name makes the next named note schedule its hint.
        lastChordName = "";
    }

    private long getDelay() {
        return 2180;
    }

    // Maps a position measured in lane widths to a lane number from 1 to 6
    private int getLaneIndex(float position) {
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
    private com.badlogic.gdx.f.a.b.b_2 startStar;
    private com.badlogic.gdx.graphics.g2d.m tailTexture;
    private com.badlogic.gdx.graphics.g2d.m lineTexture;
    private com.badlogic.gdx.graphics.g2d.m reverseLineTexture;
    private com.badlogic.gdx.graphics.g2d.m ballTexture;
    private com.badlogic.gdx.utils.a_2<String> colors = new com.badlogic.gdx.utils.a_2<String>() {
        {
            a("#70f5e1");
            a("#FFC569");
            a("#84B8FF");
        }
    };
    private final u<ChordNameActor> chordNotePool = new u<ChordNameActor>() {
        @Override
        protected ChordNameActor b() {
            ChordNameActor actor = new ChordNameActor(tailTexture, trackLayout);
            GameplayStage.this.b(actor);
            return actor;
        }
    };

    // Simple pools to reduce allocations
    private final u<SweepUpActor> sweepUpPool = new u<SweepUpActor>() {
        @Override
        protected SweepUpActor b() {
            SweepUpActor actor = new SweepUpActor(lineTexture, ballTexture, trackLayout);
            GameplayStage.this.b(actor);
            return actor;
        }
    };

    private final u<SweepDownActor> sweepDownPool = new u<SweepDownActor>() {
        @Override
        protected SweepDownActor b() {
            SweepDownActor actor = new SweepDownActor(reverseLineTexture, ballTexture, trackLayout);
            GameplayStage.this.b(actor);
            return actor;
        }
    };

    // One effect pool per color
    private final u<LineSprite> greenFlashPool = new u<LineSprite>() {
        @Override
        protected LineSprite b() {
            return new LineSprite(starAtlas, "#70f5e1");
        }
    };

    private final u<LineSprite> yellowFlashPool = new u<LineSprite>() {
        @Override
        protected LineSprite b() {
            return new LineSprite(starAtlas, "#FFC569");
        }
    };

    private final u<LineSprite> blueFlashPool = new u<LineSprite>() {
        @Override
        protected LineSprite b() {
            return new LineSprite(starAtlas, "#84B8FF");
        }
    };

    private final u<BallSprite> greenGlowPool = new u<BallSprite>() {
        @Override
        protected BallSprite b() {
            return new BallSprite(starAtlas, "#70f5e1");
        }
    };

    private final u<BallSprite> yellowGlowPool = new u<BallSprite>() {
        @Override
        protected BallSprite b() {
            return new BallSprite(starAtlas, "#FFC569");
        }
    };

    private final u<BallSprite> blueGlowPool = new u<BallSprite>() {
        @Override
        protected BallSprite b() {
            return new BallSprite(starAtlas, "#84B8FF");
        }
    };

    private int comboCount;
    private com.badlogic.gdx.utils.a_2<NoteActor> notes = new com.badlogic.gdx.utils.a_2<NoteActor>();
    private com.badlogic.gdx.utils.a_2<BallSprite> glows = new com.badlogic.gdx.utils.a_2<BallSprite>();
    private com.badlogic.gdx.utils.a_2<LineSprite> flashes = new com.badlogic.gdx.utils.a_2<LineSprite>();
}
