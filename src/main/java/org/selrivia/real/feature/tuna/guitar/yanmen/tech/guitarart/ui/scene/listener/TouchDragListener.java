/*
 * Empty InputListener subtype; GamePlayScreen overrides its touch-down, drag and touch-up
 * handlers.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener;

public class TouchDragListener extends com.badlogic.gdx.scenes.scene2d.InputListener {
}
