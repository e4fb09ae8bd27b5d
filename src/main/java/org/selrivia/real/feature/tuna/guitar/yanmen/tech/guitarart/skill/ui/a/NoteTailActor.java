package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.a;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.c.h;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.graphics.g2d.l;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Note;

public class NoteTailActor extends b_2 {
    private final l atlas = new l("skill/skill.atlas");

    public NoteTailActor() {
        a(new h(new e_2(atlas.a("rectangle"), 0, 0, 16, 16)));
        a(i.disabled);
    }

    public void setNote(Note note) {
        d(32f);
        e(calcLength(note));
        c(1);
        g(0f);

        if (isFlipped(note)) {
            g(180f);
        }
    }

    public void placeAt(Note note, float baseX, float baseY) {
        if (isFlipped(note)) {
            // A flipped tail starts at the top of the 162 body, overlapping it by 10; otherwise it
            // ends 10 into the bottom.
            baseY = baseY + 162f - 10f;
        } else {
            baseY = baseY - n() + 10f;
        }
        // 为尾巴和身体进行偏移，使其和音符中心对齐
        a(baseX + 162f / 2f - m() / 2f, baseY);
    }

    public boolean isFlipped(Note note) {
        // A note is flipped when its string index is below its type, and the tail is then rotated
        // 180 degrees.
        return note.getString() < note.getType();
    }

    /**
     * Length is 140.4 per step between string and type, always non-negative; equal values give 0.
     */
    public float calcLength(Note note) {
        if (isFlipped(note)) {
            return (note.getType() - note.getString()) * 140.4f;
        } else {
            return (note.getString() - note.getType()) * 140.4f;
        }
    }

    @Override
    public void f() {
        super.f();

        if (atlas != null) {
            atlas.c();
        }
    }
}
