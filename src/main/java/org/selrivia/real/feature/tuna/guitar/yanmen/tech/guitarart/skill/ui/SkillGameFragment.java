/*
 * The game's create step runs the base setup, builds a FixedViewport from the design height and
 * width, and shows a SkillScreen made from this game and that viewport, keeping it in the public
 * presenter field.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseGame;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.FixedViewport;

public class SkillGameFragment extends BaseGame {

    public SkillScreen presenter;

    @Override
    public void create() {
        super.create();
        FixedViewport viewport = new FixedViewport(designHeight, designWidth);
        presenter = new SkillScreen(this, viewport);
        setScreen(presenter);
    }

    @Override
    public String getName() {
        return "SkillGame";
    }
}
