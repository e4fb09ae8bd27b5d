package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.strings;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.graphics.g2d.m;

import java.util.HashMap;

public class StringActor extends b_2 {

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

        public boolean contains(float x, float y) {
            // Strict comparisons, so a point exactly on an edge is outside.
            return x > left && x < right && y > bottom && y < top;
        }
    }

    /**
     * Captured whenever a(x, y) places the actor; pluck and reset return to it.
     */
    private float restY;
    private int number;
    private Bounds bounds;
    private boolean locked;
    private b_2 pairedActor;
    private float pairedRestY;
    private HashMap<Integer, Boolean> stringDown = new HashMap<>();

    public StringActor(m drawable) {
        super(drawable);
    }

    @Override
    public void a(float delta) {
        super.a(delta);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        float pluck = l() - restY;
        // setPaired must have been called before the first draw.
        float pairedPluck = pairedActor.l() - pairedRestY;
        // Beyond 4% of the height the offset is mirrored and shrunk each frame by a factor of
        // 0.95. For example, 10 becomes -9.5, then 9.025. Once it falls inside 4%, it snaps to
        // rest.
        if(Math.abs(pluck) > n() * 0.04f) {
            c(l() - pluck * 1.95f);
            pairedActor.c(pairedActor.l() - pairedPluck * 1.95f);
            // Alpha is 1.5 minus the offset over a quarter height. A full upward pluck of 0.25
            // times the height gives 0.5.
            a(new com.badlogic.gdx.graphics.b_2(1f,1f,1f,1.5f - (pluck / (n() * 0.25f))));
        } else if(pluck != 0) {
            c(restY);
            pairedActor.c(pairedRestY);
            a(new com.badlogic.gdx.graphics.b_2(1f,1f,1f,1f));
        }
    }

    public boolean isDown(int pointer) {
        // A pointer that was never seen counts as not down.
        if(stringDown.containsKey(pointer)) {
            return stringDown.get(pointer);
        }
        return false;
    }

    public void setDown(boolean down, int pointer) {
        stringDown.put(pointer, down);
    }

    @Override
    public void a(float x, float y) {
        super.a(x, y);
        restY = y;
    }

    public void setPaired(b_2 paired) {
        this.pairedActor = paired;
        this.pairedRestY = paired.l();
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
        c(restY);
    }

    public void pluck() {
        // Locked strings ignore plucks.
        if(locked) {
            return;
        }
        // The quarter-height lift is well past the 4% threshold, so the swing in the draw method
        // starts.
        c(getRestY() + n() * 0.25f);
        pairedActor.c(pairedRestY + n() * 0.25f);
    }
}
