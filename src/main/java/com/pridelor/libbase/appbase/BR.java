package com.pridelor.libbase.appbase;

/**
 * Binding variable ids of the appbase layouts, the numbers the binding classes test (StateCodes):
 * 0 for all properties, then the variables in alphabetical order of the module's table.
 */
public class BR {
    public static final int _all = 0;
    public static final int adapter = 1;
    /**
     * AboutFragment passes its view model under this id, so the number must match the layout's
     * variable.
     */
    public static final int viewModel = 4;
}
