package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.f.a.a.l;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.graphics.m;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.LeftModeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseGame;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;

/**
 * Chord name banner: a background image plus a centred label inside an inner group, so the pulse
 * can scale the text alone.
 */
public class ChordNameGroup extends com.badlogic.gdx.f.a.e_2 {
    private com.badlogic.gdx.f.a.b.b_2 background;
    private com.badlogic.gdx.f.a.b.c_2 nameLabel;
    private com.badlogic.gdx.f.a.e_2 group;
    private float baseHeight;

    public ChordNameGroup(m region) {
        super();

        b(region.a(), region.b());

        background = new com.badlogic.gdx.f.a.b.b_2(region);
        background.a(0, 0);
        background.b(region.a(), region.b());
        b(background);

        group = new com.badlogic.gdx.f.a.e_2();
        group.a(0, 0);
        group.b(region.a(), region.b());

        // The font and its texture are loaded again for every banner that is constructed.
        com.badlogic.gdx.graphics.g2d.b_2 font = new com.badlogic.gdx.graphics.g2d.b_2(com.badlogic.gdx.g.e.b("fonts/robo_80.fnt"), new com.badlogic.gdx.graphics.g2d.m(new m(com.badlogic.gdx.g.e.b("fonts/robo_80.png"))));
        com.badlogic.gdx.f.a.b.c_2.a_2 style = new com.badlogic.gdx.f.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c);
        nameLabel = new com.badlogic.gdx.f.a.b.c_2("chordName", style);
        nameLabel.a(0, 10);
        nameLabel.b(region.a(), region.b());
        // Alignment value 1 centres the text inside the label bounds.
        nameLabel.d(1);
        group.b(nameLabel);
        b(group);

        // Horizontal offset from the screen edge; 1920 matches the design width used for the
        // mirrored left-hand position.
        float mx = 400;

        // 根据左右手模式设置x坐标
        float xPos;
        // Width 400 gives xPos 400 - 120 = 280 in right-hand mode and 1920 - (280 + 400) = 1240 in
        // left-hand mode.
        if (LeftModeConfig.getInstance().isLeftMode()) {
            xPos = 1920 - ((m() + 160) / 2f + mx);
        } else {
            xPos = mx - (m() - 160) / 2f;
        }

        // 设置位置
        a(xPos, (BaseGame.designHeight - nameLabel.n()));

        // 记录基准高度
        baseHeight = l();
    }

    /**
     * The text and color change only when both name and color are non-empty; the background
     * changes only when color and drawable are present.
     */
    public void update(String chordName, String color, k drawable) {
        if (!StringUtils.isEmpty(chordName) && !StringUtils.isEmpty(color) && nameLabel != null) {
            nameLabel.a(chordName);
            nameLabel.a(com.badlogic.gdx.graphics.b_2.a(color));
        }

        if (!StringUtils.isEmpty(color) && background != null && drawable != null) {
            background.a(drawable);
        }
    }

    public String getChordName() {

        if (nameLabel != null) {
            if (nameLabel.D() == null) {
                return "";
            }
            // Falls back to the empty string when there is no label or no text.
            return nameLabel.D().toString();
        }

        return "";
    }

    // 获取基准高度（不受动画影响）
    public float getBaseHeight() {
        return baseHeight;
    }

    public void startPulse() {
        // 仅对group应用动画，不影响正常的位置变化
        float pulseScaleValue = 1.3f;  // 放大到1.3倍
        float durationEach = 0.15f;    // 每段动画时长
        com.badlogic.gdx.f.a.a.k scaleUp = com.badlogic.gdx.f.a.a.a_2.b(pulseScaleValue, pulseScaleValue);
        scaleUp.d(durationEach);
        com.badlogic.gdx.f.a.a.b_2 easeCurveUp = com.badlogic.gdx.f.a.a.a_2.c(0.5f, durationEach);
        com.badlogic.gdx.f.a.a.g pulseForwardSequence = new com.badlogic.gdx.f.a.a.g(scaleUp, easeCurveUp);

        //回到正常状态外观
        com.badlogic.gdx.f.a.a.k scaleDown = com.badlogic.gdx.f.a.a.a_2.b(1.0f, 1.0f);
        scaleDown.d(durationEach);
        com.badlogic.gdx.f.a.a.b_2 easeCurveDown = com.badlogic.gdx.f.a.a.a_2.c(1.0f, durationEach);
        com.badlogic.gdx.f.a.a.g pulseBackwardSequence = new com.badlogic.gdx.f.a.a.g(scaleDown, easeCurveDown);

        l pulseAction = new l(
            pulseForwardSequence,
            pulseBackwardSequence
            );

        if (group != null) {
            // Transform is turned on so that the scale actions actually render on the group.
            group.c(1);
            // Each call adds a new sequence; there is no clearing of earlier pulses, so
            // overlapping calls stack.
            group.a(pulseAction);
        }
    }


}
