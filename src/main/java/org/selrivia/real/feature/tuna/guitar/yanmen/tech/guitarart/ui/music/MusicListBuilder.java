/*
 * Turns MusicModel entries into MusicMultipleItem rows, choosing each row's view type from the
 * model's type string and the user's VIP status. VIP users get only free, vip and reward songs,
 * all with view type 1, so sub and ad entries are dropped. Other users get one row per model with
 * a type-specific view type. Input order is kept, and an empty source list gives an empty result.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.music;

import java.util.ArrayList;
import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.MusicMultipleItem;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;

public class MusicListBuilder {
    private static final class SingletonHolder {
        private static final MusicListBuilder INSTANCE = new MusicListBuilder();
    }

    /**
     * Single shared instance, created on the first call through the holder class.
     */
    public static MusicListBuilder getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public ArrayList<MusicMultipleItem> buildItems(List<MusicModel> sources){
        ArrayList<MusicMultipleItem> list = new ArrayList<>();
        for (MusicModel musicModel : sources) {
            //if vip,remove ad
            if(PurchaseManager.getInstance().isVip()){
                // Matching here ignores case, unlike the switch below; a null type throws in
                // either branch.
                if(musicModel.getType().equalsIgnoreCase("free") || musicModel.getType().equalsIgnoreCase("vip")
                || musicModel.getType().equalsIgnoreCase("reward")) {
                    MusicMultipleItem item = new MusicMultipleItem(1);
                    item.setMusicModel(musicModel);
                    list.add(item);
                }
            }else{
                MusicMultipleItem item = null;
                // The switch is case-sensitive. For example, "sub" gives view type 2, while "Sub"
                // or any unknown string falls to type 1.
                switch (musicModel.getType()) {
                    case "vip":
                        item = new MusicMultipleItem(5);
                        break;
                    case "free":
                        item = new MusicMultipleItem(1);
                        break;
                    case "sub":
                        item = new MusicMultipleItem(2);
                        break;
                    case "reward":
                        item = new MusicMultipleItem(6);
                        break;
                    case "innerAds":
                        item = new MusicMultipleItem(3);
                        break;
                    case "ads":
                        item = new MusicMultipleItem(4);
                        break;
                    default:
                        item = new MusicMultipleItem(1);
                        break;
                }
                item.setMusicModel(musicModel);
                list.add(item);
            }

        }

        return list;
    }
}
