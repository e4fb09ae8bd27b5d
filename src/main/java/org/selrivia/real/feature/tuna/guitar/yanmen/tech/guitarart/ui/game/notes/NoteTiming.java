package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

/**
 * Track geometry of the chord game on the 1920 by 1080 stage: notes enter at the spawn x and
 * travel toward the strike line at the left (right-hand mode) or the right (left-hand mode).
 * The speed is 1.5 ms a unit, as GameplayStage.getTailDelay counts it, so a note reaches the
 * strike line 2480 ms after it spawns, when the music that GamePlayScreen starts that much later
 * plays its time.
 */
public class NoteTiming {
    private static final float STAGE_WIDTH = 1920f;
    private static final float NOTE_WIDTH = 206f;
    /**
     * About 1653.3 units: the distance a note covers in 2480 ms at 1.5 ms a unit.
     */
    private static final float TRAVEL = 2480f / 1.5f;

    private final boolean leftMode;
    private final float hitZone;

    public NoteTiming(boolean leftMode) {
        this.leftMode = leftMode;
        // Right-hand mode puts the strike line at about x 266.7, left-hand mode at about 1653.3.
        this.hitZone = leftMode ? TRAVEL : STAGE_WIDTH - TRAVEL;
    }

    /** Units a second; negative when notes travel to the left. */
    public float getSpeed() {
        // About 666.7 units a second.
        return (leftMode ? 1000f : -1000f) / 1.5f;
    }

    /** The x at which a note has passed the strike line by its whole width. */
    public float getTargetTime() {
        return leftMode ? hitZone + NOTE_WIDTH : hitZone - NOTE_WIDTH;
    }

    /** The x at which a note reaches the strike line. */
    public float getHitZone() {
        return hitZone;
    }

    /** The x at which a note stops to wait for the player's touch in the guide. */
    public float getGuideZone() {
        return leftMode ? hitZone - 60f : hitZone + 60f;
    }

    public float getJudgeMinX() {
        // The window reaches 240 units before the line on the approaching side and a note width
        // past it: about 60.7 to 506.7 in right-hand mode.
        return leftMode ? hitZone - 240f : hitZone - NOTE_WIDTH;
    }

    public float getJudgeMaxX() {
        return leftMode ? hitZone + NOTE_WIDTH : hitZone + 240f;
    }

    /** The centre of a note that stands on the strike line. */
    public float getHitX() {
        return hitZone + NOTE_WIDTH / 2f;
    }

    public int getSpawnX() {
        return leftMode ? 0 : (int) STAGE_WIDTH;
    }

    public float getComboStarX() {
        return getHitX() - 130f;
    }

    public float getStarLineX() {
        return getHitX() - 80f;
    }
}
