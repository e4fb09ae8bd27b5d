package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.pagerhelper;

import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Lets a fling or drag of the carousel settle on one item at a time.
 */
public class PagerHelper extends PagerSnapHelper {
}
