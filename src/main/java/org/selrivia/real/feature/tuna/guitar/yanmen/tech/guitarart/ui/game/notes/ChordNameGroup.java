/*
 * Shows a chord-name banner: a background image plus a centered label inside an inner group,
 * placed at the top of the design area and mirrored horizontally in left mode. update changes the
 * text, its color and the background. startPulse animates only the inner group, so the banner's
 * own position and the recorded base height stay untouched. Each banner owns the font texture it
 * loads, which dispose releases.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.LeftModeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseGame;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;

public class ChordNameGroup extends Group {
    private Image background;
    private Label nameLabel;
    private Group group;
    private float baseHeight;
    private BitmapFont font;

    public ChordNameGroup(Texture region) {
        super();

        // The banner, background, inner group and label all take the texture's pixel size.
        setSize(region.getWidth(), region.getHeight());

        background = new Image(region);
        background.setPosition(0, 0);
        background.setSize(region.getWidth(), region.getHeight());
        addActor(background);

        group = new Group();
        group.setPosition(0, 0);
        group.setSize(region.getWidth(), region.getHeight());

        // The font and its texture are loaded again for every banner that is constructed, and
        // released in dispose.
        font = new BitmapFont(Gdx.files.internal("fonts/robo_80.fnt"), new TextureRegion(new Texture(Gdx.files.internal("fonts/robo_80.png"))));
        Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
        nameLabel = new Label("chordName", style);
        nameLabel.setPosition(0, 10);
        nameLabel.setSize(region.getWidth(), region.getHeight());
        // Alignment 1 centers the text within the label, and the label's y of 10 raises it
        // slightly inside the banner.
        nameLabel.setAlignment(1);
        group.addActor(nameLabel);
        addActor(group);

        float mx = 400;

        // 根据左右手模式设置x坐标
        float xPos;
        // Left-mode x is the mirror of the normal x within 1920 units, since both reduce to leftX
        // = 1920 - width - normalX. For a 400-wide texture the normal x is 400 - 120 = 280 and the
        // left x is 1920 - (280 + 400) = 1240.
        if (LeftModeConfig.getInstance().isLeftMode()) {
            xPos = 1920 - ((getWidth() + 160) / 2f + mx);
        } else {
            xPos = mx - (getWidth() - 160) / 2f;
        }

        // 设置位置
        setPosition(xPos, (BaseGame.designHeight - nameLabel.getHeight()));

        // 记录基准高度
        baseHeight = getY();
    }

    public void update(String chordName, String color, TextureRegionDrawable drawable) {
        // Text and its color change only when both name and color are non-empty. The background is
        // swapped when the color is non-empty and a drawable is given, so an empty color leaves
        // the banner unchanged.
        if (!StringUtils.isEmpty(chordName) && !StringUtils.isEmpty(color) && nameLabel != null) {
            nameLabel.setText(chordName);
            nameLabel.setColor(Color.valueOf(color));
        }

        if (!StringUtils.isEmpty(color) && background != null && drawable != null) {
            background.setDrawable(drawable);
        }
    }

    /**
     * Returns "" when there is no label or no text; before any update it returns the placeholder
     * "chordName".
     */
    public String getChordName() {

        if (nameLabel != null) {
            if (nameLabel.getText() == null) {
                return "";
            }
            return nameLabel.getText().toString();
        }

        return "";
    }

    // 获取基准高度（不受动画影响）
    public float getBaseHeight() {
        return baseHeight;
    }

    /**
     * Runs one pulse lasting 0.3 s: for 0.15 s it scales to 1.3 while fading to alpha 0.5, then
     * for 0.15 s it returns to scale 1 and alpha 1.
     */
    public void startPulse() {
        // 仅对group应用动画，不影响正常的位置变化
        float pulseScaleValue = 1.3f;  // 放大到1.3倍
        float durationEach = 0.15f;    // 每段动画时长
        ScaleToAction scaleUp = Actions.scaleTo(pulseScaleValue, pulseScaleValue);
        scaleUp.setDuration(durationEach);
        AlphaAction easeCurveUp = Actions.alpha(0.5f, durationEach);
        ParallelAction pulseForwardSequence = new ParallelAction(scaleUp, easeCurveUp);

        //回到正常状态外观
        ScaleToAction scaleDown = Actions.scaleTo(1.0f, 1.0f);
        scaleDown.setDuration(durationEach);
        AlphaAction easeCurveDown = Actions.alpha(1.0f, durationEach);
        ParallelAction pulseBackwardSequence = new ParallelAction(scaleDown, easeCurveDown);

        SequenceAction pulseAction = new SequenceAction(
            pulseForwardSequence,
            pulseBackwardSequence
            );

        if (group != null) {
            // Origin alignment 1 centers the origin, so the group grows around its middle rather
            // than its lower-left corner.
            group.setOrigin(1);
            group.addAction(pulseAction);
        }
    }

    public void dispose() {
        font.getRegion().getTexture().dispose();
    }


}
