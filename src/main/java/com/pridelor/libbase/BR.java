package com.pridelor.libbase;

/**
 * Binding variable ids of the libbase layouts, numbered as the data binding compiler numbers them:
 * 0 for all properties, then the names in alphabetical order.
 */
public class BR {
    public static final int _all = 0;
    public static final int actions = 1;
    public static final int adapter = 2;
    public static final int presenterClick = 3;
    /**
     * Adding a variable renumbers the ids that follow it, to keep alphabetical order.
     */
    public static final int viewModel = 4;
}
