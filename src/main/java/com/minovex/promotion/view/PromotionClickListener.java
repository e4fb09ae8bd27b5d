/*
 * Receives the app a PromoterView banner tap selected, after it was opened.
 */
package com.minovex.promotion.view;

import com.minovex.promotion.bean.AppModel;

public interface PromotionClickListener {
    void onClick(AppModel appModel);
}
