package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.frameviedoview;

/**
 * The view a FrameVideoView draws its video on.
 */
public enum VideoRenderType {
    /**
     * The only type; setImpl builds a TextureView.
     */
    TEXTURE_VIEW
}
