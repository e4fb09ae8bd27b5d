/*
 * Shows the scan line image at 28.8 by 864, placed at the left edge of a horizontal range at y
 * 108.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.actor;

import android.graphics.RectF;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ScanLineActor extends Image {
    private TextureAtlas atlas = new TextureAtlas("skill/skill.atlas");
    public RectF bounds;

    public ScanLineActor() {
        setDrawable(new TextureRegionDrawable(atlas.findRegion("scan_line")));
        setTouchable(Touchable.disabled);

        setSize(28.8f, 864f);
        setOrigin(1);
        // Spans x 307.2 to 1766.4 and the line's height. The field is public, so other code can
        // read or change the range.
        bounds = new RectF(307.19998f, 0, 1766.4f, getHeight());
        setPosition(bounds.left, 108f);
    }

    @Override
    public void clear() {
        super.clear();

        if (atlas != null) {
            atlas.dispose();
        }
    }
}
