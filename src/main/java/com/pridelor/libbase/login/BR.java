package com.pridelor.libbase.login;

/**
 * Binding variable ids of the login layouts, numbered as the data binding compiler numbers them:
 * 0 for all properties, then the names in alphabetical order (so viewModel is 4 and clickHandler
 * 2).
 */
public class BR {
    /**
     * These must stay in step with the generated ids. Adding or renaming a variable renumbers the
     * ones after it.
     */
    public static final int _all = 0;
    public static final int click = 1;
    public static final int clickHandler = 2;
    public static final int listener = 3;
    public static final int viewModel = 4;
}
