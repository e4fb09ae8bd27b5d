/*
 * Renders the song list by view type. Types 1, 5 and 6 are song rows that share one layout, type 2
 * is a subscription promo row, and types 3 and 4 are ad slots. The VIP state from PurchaseManager
 * is checked on every bind: for VIP users the promo and ad rows are collapsed to zero size, and
 * every song row shows a play button. Taps on a song's action button go to the PlayListener, which
 * gets the row's type flags and its current position. Whether the custom-chord button can show
 * depends on a preference that is read in the constructor and read again in refreshCustomChord.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.listener.EmptyAdListener;
import com.minovex.library.util.PrefUtils;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.CustomChordActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.MusicMultipleItem;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity.PurchaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.music.RewardStore;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.Prefs;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.BreathView;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.rate.ratingbar.BaseRatingBar;

import real.guitar.learn.model.R;

public class MusicMultipleAdapter extends BaseMultiItemQuickAdapter<MusicMultipleItem, BaseViewHolder> {

    /**
     * Set through setPlayListener. onPlayClick calls it without a null check, so it must be set
     * before any action button can be tapped.
     */
    private PlayListener listener;
    /**
     * A cached copy of the preference. It is refreshed only by refreshCustomChord, so a change to
     * the preference has no effect until that method is called.
     */
    private boolean showCustomChord;

    public MusicMultipleAdapter(Context context, List<MusicMultipleItem> data) {
        super(data);

        // Types 1, 5 and 6 share one layout and differ only in how the action button is labelled
        // later: type 5 is premium-only and type 6 can be unlocked by a reward.
        addItemType(1, R.layout.item_new_music_list);
        addItemType(5, R.layout.item_new_music_list);
        addItemType(6, R.layout.item_new_music_list);


        addItemType(2, R.layout.item_music_list_sub);


        /**********ADS**********/
        addItemType(3, R.layout.item_music_list_inner_ad);
        // For type 4 the whole row view is the ad container; convert casts itemView to
        // FrameLayout, so this layout's root must be a FrameLayout.
        addItemType(4, R.layout.item_music_list_ad);
        /**********ADS**********/

        this.context = context;
        showCustomChord = Prefs.getDefault().getBoolean("key_show_custom_chord", false);
    }

    /**
     * Used to attach ads and to start the purchase and custom-chord screens.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, MusicMultipleItem item) {
        MusicModel musicModel = item.getMusicModel();
        // An item without a MusicModel is skipped entirely, including ad and promo rows, so each
        // item needs a model to be bound at all.
        if (musicModel == null) return;

        switch (helper.getItemViewType()) {
            case 4:
                if (PurchaseManager.getInstance().isVip()) {
                    // For VIP users the ad row is shrunk to nothing instead of being removed from
                    // the data, so positions stay the same.
                    collapseHolder(helper);
                } else {
                    // Visibility is set on each bind because holders are reused across rows, and a
                    // reused holder may have been hidden for a VIP user earlier.
                    helper.itemView.setVisibility(View.VISIBLE);
                    // The list's ad placement, which the list screen clears when it closes.
                    AdsManager.attachAdView(context, "song_list", (FrameLayout) helper.itemView, new EmptyAdListener());
                }

                break;

            case 3:
                if (PurchaseManager.getInstance().isVip()) {
                    collapseHolder(helper);
                } else {
                    helper.itemView.setVisibility(View.VISIBLE);
                    /**********ADS**********/


                    final FrameLayout adContainer = helper.getView(R.id.promoterContainer);

                    // Both overrides only call super, so this listener behaves the same as a plain
                    // EmptyAdListener.
                    AdsManager.attachAdView(context, "promoter", adContainer, new EmptyAdListener() {
                        @Override
                        public void onAdShown(AbsAd ad) {
                            super.onAdShown(ad);
                        }

                        @Override
                        public void onAdClosed(AbsAd ad) {
                            super.onAdClosed(ad);
                        }
                    });

                    /**********ADS**********/
                }

                break;
            case 2:
                //hide or show
                if (PurchaseManager.getInstance().isVip()) {
                    // The promo row is shown only to users who are not VIP; its text comes from
                    // the item's MusicModel title and style.
                    collapseHolder(helper);
                } else {
                    helper.itemView.setVisibility(View.VISIBLE);
                    // The title id comes from a different R class than the other ids in this row.
                    TextView title = helper.getView(com.alipay.sdk.R.id.title);
                    TextView desc = helper.getView(R.id.desc);
                    BreathView getVip = helper.getView(R.id.actionBtn);

                    title.setText(musicModel.getTitle());
                    desc.setText(musicModel.getStyle());

                    // Opens the purchase screen, passing 3 as its second argument.
                    getVip.setOnClickListener(this::onPurchaseClick);
                }


                break;
            case 1:
            case 5:
            case 6:
                BaseRatingBar ratingBar = helper.getView(R.id.rateStar);
                ImageView playBtn = helper.getView(R.id.customMusic);
                TextView title = helper.getView(com.alipay.sdk.R.id.title);
                ImageView vip = helper.getView(R.id.vip);
                ImageView hotOrNew = helper.getView(R.id.hotOrNew);
                TextView artist = helper.getView(R.id.artist);
                TextView style = helper.getView(R.id.style);
                BreathView actionBtn = helper.getView(R.id.actionBtn);
                ImageView figureView = helper.getView(R.id.figure_view);

                // An empty cover skips the network load and shows the default drawable at once;
                // otherwise that drawable is the placeholder while Glide loads the cover.
                if (!StringUtils.isEmpty(musicModel.getCover())) {
                    Glide.with(helper.itemView.getContext())
                            .load(musicModel.getCover())
                            .placeholder(R.drawable.ic_def_cover)
                            .into(figureView);
                } else {
                    figureView.setImageResource(R.drawable.ic_def_cover);
                }

                // Only the row at position 0 breathes, and only while the KEY_BREATH_OPEN
                // preference is true (its default). Every other row calls stopBreathing, so a
                // reused view does not keep the animation.
                if (helper.getAdapterPosition() == 0
                        && PrefUtils.getBoolean("KEY_BREATH_OPEN", true)) {
                    actionBtn.setInterval(800L);
                    actionBtn.setBreathEnabled(true);
                } else {
                    actionBtn.stopBreathing();
                }

                // The custom-chord button appears only for this one song id and only while the
                // flag is on. INVISIBLE, not GONE, keeps its space so the row layout does not
                // shift. getId() must not be null here.
                if (showCustomChord && musicModel.getId().equals("5bd91d5fe3248e000102132f")) {
                    playBtn.setVisibility(View.VISIBLE);
                    playBtn.setOnClickListener(this::onCustomChordClick);
                } else {
                    playBtn.setVisibility(View.INVISIBLE);
                }

                ratingBar.setRating(musicModel.getStar());
                title.setText(musicModel.getTitle());
                artist.setText(musicModel.getArtist());
                style.setText(musicModel.getStyle());

                // When a song is both hot and new, the hot icon wins.
                if (musicModel.isHot()) {
                    hotOrNew.setImageResource(R.drawable.ic_hot);
                    hotOrNew.setVisibility(View.VISIBLE);
                } else if (musicModel.isNew()) {
                    hotOrNew.setVisibility(View.VISIBLE);
                    hotOrNew.setImageResource(R.drawable.ic_new);
                } else {
                    hotOrNew.setVisibility(View.GONE);
                }

                // The button variant comes from the item type: type 5 sets isAdTypeVip, type 6
                // sets isAdTypeUnlock, and type 1 leaves both false.
                boolean isAdTypeVip = item.getItemType() == 5;
                boolean isAdTypeUnlock = item.getItemType() == 6;

                // VIP users get a play button on every song type, and the VIP badge is hidden.
                if (PurchaseManager.getInstance().isVip()) {
                    vip.setVisibility(View.GONE);
                    actionBtn.setmImgResId(R.drawable.ic_play);
                    actionBtn.setBackgroundResource(R.drawable.selector_music_play);
                    actionBtn.setText(R.string.play);
                } else {
                    if (isAdTypeVip) {
                        actionBtn.setmImgResId(R.drawable.ic_getvip);
                        actionBtn.setBackgroundResource(R.drawable.selector_msuic_premium);
                        actionBtn.setText(R.string.premium);
                    } else if (isAdTypeUnlock) {//is musicModel locked
                        // A type 6 song that RewardStore lists as rewarded plays like a free song;
                        // otherwise the button offers the free unlock.
                        if (RewardStore.getInstance().isRewarded(musicModel.getId())) {
                            actionBtn.setmImgResId(R.drawable.ic_play);
                            actionBtn.setBackgroundResource(R.drawable.selector_music_play);
                            actionBtn.setText(R.string.play);
                        } else {
                            actionBtn.setmImgResId(R.drawable.ic_premium);
                            actionBtn.setBackgroundResource(R.drawable.selector_msuic_unlock);
                            actionBtn.setText(R.string.free_unlock);
                        }
                    } else {
                        actionBtn.setmImgResId(R.drawable.ic_play);
                        actionBtn.setBackgroundResource(R.drawable.selector_music_play);
                        actionBtn.setText(R.string.play);
                    }
                    // The VIP badge shows only on type 5 rows for users who are not VIP.
                    vip.setVisibility(isAdTypeVip ? View.VISIBLE : View.GONE);
                }
                // The two flags are fixed at bind time, but the position is read when the tap
                // happens, so it stays current after rows move.
                actionBtn.setOnClickListener(v -> onPlayClick(musicModel, isAdTypeVip, isAdTypeUnlock, helper, v));

                // A row tap only logs an analytics event with the song title; playing starts from
                // the action button alone.
                helper.itemView.setOnClickListener(v -> onItemClick(musicModel, v));
                break;
            default:
                break;
        }
    }

    /**
     * Opens the custom-chord screen and logs that it was opened from the list.
     */
    private void onCustomChordClick(View v) {
        CustomChordActivity.start(context);
        EventTracker.sendEvent("customSong", "show", "from_list");
    }

    private void onPlayClick(MusicModel musicModel, boolean isAdTypeVip, boolean isAdTypeUnlock, BaseViewHolder helper, View v) {
        // The adapter only forwards the tap; the listener decides whether to play, show the
        // purchase screen or start an unlock, based on the flags.
        listener.onPlay(musicModel, isAdTypeVip, isAdTypeUnlock, helper.getAdapterPosition());
    }

    private static void onItemClick(MusicModel musicModel, View v) {
        EventTracker.sendEvent("scr_songs_list", "item_clk", musicModel.getTitle());
    }

    private void onPurchaseClick(View v) {
        PurchaseActivity.start(context, 3);
    }

    /**
     * GONE alone is not enough inside a RecyclerView, because the item's layout params still
     * reserve space. Setting both sizes to 0 and applying the params removes the gap.
     */
    public void collapseHolder(BaseViewHolder holder) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        holder.itemView.setVisibility(View.GONE);
        params.height = 0;
        params.width = 0;
        holder.itemView.setLayoutParams(params);
    }


    public void setPlayListener(PlayListener listener) {
        this.listener = listener;
    }

    /**
     * Call this after the custom-chord preference changes: it reads the preference again and
     * rebinds every row so the button shows or hides.
     */
    public void refreshCustomChord() {
        showCustomChord = Prefs.getDefault().getBoolean("key_show_custom_chord", false);
        notifyDataSetChanged();
    }


    /**
     * Receives action-button taps from song rows, with the song, its premium and unlock flags, and
     * its position in the adapter.
     */
    public interface PlayListener {
        void onPlay(MusicModel musicModel, boolean isAdTypeVip, boolean isAdTypeUnlock, int adapterPosition);
    }
}
