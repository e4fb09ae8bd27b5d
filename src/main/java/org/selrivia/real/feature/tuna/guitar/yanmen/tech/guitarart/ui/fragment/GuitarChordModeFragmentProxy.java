/*
 * Puts a pay-entry banner into the fl_vip container of a given view and logs each call.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pridelor.libbase.paylibrary.PayEntryController;
import com.pridelor.libbase.qlog.QLog;

import real.guitar.learn.model.R;

/**
 * desc  : 当前项目fragment 的代理类
 */
public class GuitarChordModeFragmentProxy {
    private static final String TAG = GuitarChordModeFragmentProxy.class.getSimpleName();

    /**
     * Each call creates its own PayEntryController. contentView must contain a view with id
     * fl_vip, which is found with findViewById.
     */
    public static void addVip (View contentView) {
        QLog.log(TAG, "addVip");
        ViewGroup viewGroup = contentView.findViewById(R.id.fl_vip);
        PayEntryController entryVip = new PayEntryController();
        entryVip.showBanner(viewGroup);
    }

}
