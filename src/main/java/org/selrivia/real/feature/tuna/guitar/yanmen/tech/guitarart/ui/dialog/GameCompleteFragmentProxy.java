/*
 * Decides what the "next" button on the result dialog does, based on PayProxy.isVip. A VIP gets an
 * optional first-result event, and the dialog is dismissed. Anyone else is sent to
 * PurchaseActivity; the dialog is dismissed and the host activity is finished.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.dialog;

import android.content.Intent;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.PayProxy;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity.PurchaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;

public class GameCompleteFragmentProxy {

    public static void nextProxy(GameCompleteFragment gameCompleteFragment, boolean mIsFirst, MusicModel musicModel){
        if(PayProxy.isVip()){
            if (mIsFirst) {
                // Sent only for the first result, with the song title as the detail.
                EventTracker.sendDetailedEvent("act_cdgame_first_result_next", "", musicModel.getTitle());
            }
            gameCompleteFragment.dismissAllowingStateLoss();
        }else{
            //need buy;
            gameCompleteFragment.getActivity().startActivity(new Intent(gameCompleteFragment.getActivity(), PurchaseActivity.class));
            gameCompleteFragment.dismissAllowingStateLoss();
            gameCompleteFragment.getActivity().finish();
        }
    }

}
