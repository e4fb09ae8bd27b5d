package com.pridelor.libbase.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The toolbar slot that holds the VIP entrance.
 */
public class VipEntranceContainerLayout extends LinearLayout {
    /**
     * Only the code constructor exists, so this layout cannot be inflated from XML.
     */
    public VipEntranceContainerLayout(Context context) {
        super(context);
    }
}
