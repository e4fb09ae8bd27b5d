/*
 * About page whose back handling runs the base logic, then finishes the hosting activity.
 */
package com.pridelor.libbase.scafflibbase.ui.about;

import com.pridelor.libbase.appbase.ui.about.AboutFragment;

public class ScaffAboutFragment extends AboutFragment {
    @Override
    protected void onBackPressed2() {
        super.onBackPressed2();
        activity.finish();
    }
}
