/*
 * Draws a strum note's tail as a 32-wide nine-patch bar, 140.4 long per unit of difference between
 * the note's string and type. When the string is below the type, the bar is rotated 180° about its
 * centre and placed above the body instead of below it.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Note;

public class NoteTailActor extends Image {
    private final TextureAtlas atlas = new TextureAtlas("skill/skill.atlas");

    public NoteTailActor() {
        // The 16-unit top and bottom insets keep the bar's ends from stretching.
        setDrawable(new NinePatchDrawable(new NinePatch(atlas.findRegion("rectangle"), 0, 0, 16, 16)));
        setTouchable(Touchable.disabled);
    }

    public void setNote(Note note) {
        setWidth(32f);
        setHeight(calcLength(note));
        setOrigin(1);
        setRotation(0f);

        if (isFlipped(note)) {
            setRotation(180f);
        }
    }

    /**
     * Overlaps the body by 10. For example, a flipped tail for a body at y 100 starts at 252, and
     * the bar sits 81 − 16 = 65 right of x.
     */
    public void placeAt(Note note, float baseX, float baseY) {
        if (isFlipped(note)) {
            baseY = baseY + 162f - 10f;
        } else {
            baseY = baseY - getHeight() + 10f;
        }
        // 为尾巴和身体进行偏移，使其和音符中心对齐
        setPosition(baseX + 162f / 2f - getWidth() / 2f, baseY);
    }

    public boolean isFlipped(Note note) {
        return note.getString() < note.getType();
    }

    /**
     * Never negative; equal string and type give a zero-length tail.
     */
    public float calcLength(Note note) {
        if (isFlipped(note)) {
            return (note.getType() - note.getString()) * 140.4f;
        } else {
            return (note.getString() - note.getType()) * 140.4f;
        }
    }

    @Override
    public void clear() {
        super.clear();

        if (atlas != null) {
            atlas.dispose();
        }
    }
}
