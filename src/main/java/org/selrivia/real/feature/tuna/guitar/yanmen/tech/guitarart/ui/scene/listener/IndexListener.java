/*
 * Callback for a new index; GamePlayScreen passes one into ChordBoard.onTouch.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener;

public interface IndexListener {
    void onIndexChanged(int index);
}
