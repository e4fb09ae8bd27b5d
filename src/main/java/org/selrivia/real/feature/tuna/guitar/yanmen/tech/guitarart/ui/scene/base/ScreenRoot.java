package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base;

import com.badlogic.gdx.f.a.h;

/**
 * @param <ViewportType> 视口类型，由 {@link BaseScreen#viewport} 确定
 *
 */
public class ScreenRoot<ViewportType extends com.badlogic.gdx.utils.c.c_2> extends h {

    /**
     * Keeps the viewport with its generic type, so g() returns ViewportType without a cast.
     */
    private ViewportType content;

    public ScreenRoot(ViewportType content) {
        super(content);
        this.content = content;
    }

    @Override
    public ViewportType g() {
        return content;
    }

}
