package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.guitar;

import java.util.List;

/**
 * The guitar banks on offer, as the tone list and the bundled guitar_data.json give them.
 */
public class GuitarChangeConfig {
    private List<GuitarItemBean> guitarList;

    /**
     * The field has no default, so this is null until a list is filled in.
     */
    public List<GuitarItemBean> getGuitarList() {
        return guitarList;
    }
}
