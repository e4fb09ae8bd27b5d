/*
 * Stage that keeps its viewport under the generic type, so getViewport returns the same object the
 * Stage was built with, with no cast.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base;

import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * @param <ViewportType> 视口类型，由 {@link BaseScreen#viewport} 确定
 *
 */
public class ScreenRoot<ViewportType extends com.badlogic.gdx.utils.viewport.Viewport> extends Stage {

    private ViewportType content;

    public ScreenRoot(ViewportType content) {
        super(content);
        this.content = content;
    }

    @Override
    public ViewportType getViewport() {
        return content;
    }

}
