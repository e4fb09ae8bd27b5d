package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord;

import com.badlogic.gdx.j;

import org.greenrobot.eventbus.c_2;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.ChordGameBackPressedEvent;

public class ChordGameBackKeyListener extends j {

    @Override
    public boolean a(int keycode) {
        // 4 is the Android back key
        if(keycode == 4) {
            // Posts the event and returns true only for key 4; every other key returns false so it
            // is passed on.
            c_2.a().d(new ChordGameBackPressedEvent());
            return true;
        }
        return false;
    }
}
