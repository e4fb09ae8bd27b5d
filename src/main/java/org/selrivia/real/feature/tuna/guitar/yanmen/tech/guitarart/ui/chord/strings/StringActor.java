/*
 * Image for one guitar string that animates its own pluck. pluck() lifts the string and its paired
 * shadow a quarter of the string's height above rest, and each draw() then swings them back past
 * rest with a shrinking amplitude until they snap to rest. It also holds the touch band and a
 * per-pointer pressed flag used by ChordBoard.onTouch.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.strings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.HashMap;

public class StringActor extends Image {

    public static class Bounds {

        public float left;
        public float right;
        public float top;
        public float bottom;

        public Bounds(float left, float right, float top, float bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }

        public Bounds() {
        }

        /**
         * Strict comparisons, so a point exactly on an edge counts as outside.
         */
        public boolean contains(float x, float y) {
            return x > left && x < right && y > bottom && y < top;
        }
    }

    private float restY;
    private int number;
    private Bounds bounds;
    private boolean locked;
    private Image pairedActor;
    private float pairedRestY;
    private HashMap<Integer, Boolean> stringDown = new HashMap<>();

    public StringActor(TextureRegion drawable) {
        super(drawable);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Each frame the displacement d becomes -0.95 d. With height 30 a pluck starts at 7.5, then
     * -7.125, then 6.77, until after 36 swing frames d is at most 1.2 (4% of 30) and the next draw
     * snaps it back with alpha 1. Alpha is 0.5 at full lift. Steps are per frame, not per delta.
     * setPaired must run before the first draw or pluck.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        float pluck = getY() - restY;
        float pairedPluck = pairedActor.getY() - pairedRestY;
        if(Math.abs(pluck) > getHeight() * 0.04f) {
            setY(getY() - pluck * 1.95f);
            pairedActor.setY(pairedActor.getY() - pairedPluck * 1.95f);
            setColor(new Color(1f,1f,1f,1.5f - (pluck / (getHeight() * 0.25f))));
        } else if(pluck != 0) {
            setY(restY);
            pairedActor.setY(pairedRestY);
            setColor(new Color(1f,1f,1f,1f));
        }
    }

    /**
     * Pointers never recorded count as not down.
     */
    public boolean isDown(int pointer) {
        if(stringDown.containsKey(pointer)) {
            return stringDown.get(pointer);
        }
        return false;
    }

    public void setDown(boolean down, int pointer) {
        stringDown.put(pointer, down);
    }

    /**
     * Only setPosition records the rest height; setY calls from draw and pluck move the string
     * without changing it.
     */
    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        restY = y;
    }

    public void setPaired(Image paired) {
        this.pairedActor = paired;
        this.pairedRestY = paired.getY();
    }

    public Bounds getBounds() {
        return bounds;
    }

    public void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public float getRestY() {
        return restY;
    }

    public void reset() {
        setY(restY);
    }

    public void pluck() {
        if(locked) {
            return;
        }
        setY(getRestY() + getHeight() * 0.25f);
        pairedActor.setY(pairedRestY + getHeight() * 0.25f);
    }
}
