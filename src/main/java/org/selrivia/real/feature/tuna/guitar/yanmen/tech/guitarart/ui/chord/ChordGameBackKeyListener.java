/*
 * Turns the back key into a ChordGameBackPressedEvent posted on the default EventBus. Returning
 * true consumes the key, so later processors in an InputMultiplexer never see it; any other key
 * falls through.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord;

import com.badlogic.gdx.InputAdapter;

import org.greenrobot.eventbus.EventBus;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.ChordGameBackPressedEvent;

public class ChordGameBackKeyListener extends InputAdapter {

    @Override
    public boolean keyDown(int keycode) {
        // 4 is the Android back key
        if(keycode == 4) {
            EventBus.getDefault().post(new ChordGameBackPressedEvent());
            return true;
        }
        return false;
    }
}
