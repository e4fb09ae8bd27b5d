package com.minovex.library.ads;

/** The ad units' resource ids, as the units name them (ids from this library's R). */
public final class AdResIds {
    private AdResIds() {
    }

    /**
     * A library's R values are not compile-time constants, so these fields are set when the class
     * loads and cannot serve as switch cases. The drawables are the action-button backgrounds, one
     * per colour.
     */
    public static final class Drawable {
        public static final int bg_ad_action_button = R.drawable.bg_ad_action_button;
        public static final int bg_ad_action_button_yellow = R.drawable.bg_ad_action_button_yellow;
        public static final int bg_ad_action_button_rose = R.drawable.bg_ad_action_button_rose;
        public static final int bg_ad_action_button_orange = R.drawable.bg_ad_action_button_orange;
        public static final int bg_ad_action_button_purple = R.drawable.bg_ad_action_button_purple;
        public static final int bg_ad_action_button_blue = R.drawable.bg_ad_action_button_blue;
        public static final int bg_ad_action_button_brown = R.drawable.bg_ad_action_button_brown;
    }

    /**
     * The nested classes id, layout and dimen keep the names of R's own nested classes.
     */
    public static final class id {
        public static final int adMediaView = R.id.adMediaView;
        public static final int adTitleTv = R.id.adTitleTv;
        public static final int adBrandTip = R.id.adBrandTip;
        public static final int iconImg = R.id.iconImg;
        public static final int nativeAdImage = R.id.nativeAdImage;
        public static final int nativeAdDesc = R.id.nativeAdDesc;
        public static final int adActionBtn = R.id.adActionBtn;
        public static final int adPicAbove = R.id.adPicAbove;
        public static final int tv_title = R.id.tv_title;
        public static final int ad_root = R.id.ad_root;
        public static final int img_icon = R.id.img_icon;
        public static final int tv_desc = R.id.tv_desc;
        public static final int btn_no = R.id.btn_no;
        public static final int btn_yes = R.id.btn_yes;
        public static final int rl_content = R.id.rl_content;
        public static final int tv_count_down = R.id.tv_count_down;
        public static final int tv_action = R.id.tv_action;
    }

    /** Views an app's native ad layout may hold. */
    public static final class AdViewIds {
        public static final int adTitleTv = R.id.adTitleTv;
        public static final int adActionBtn = R.id.adActionBtn;
        public static final int adDescTv = R.id.adDescTv;
        public static final int adBrandTip = R.id.adBrandTip;
        public static final int adIconView = R.id.adIconView;
        public static final int adIconImg = R.id.adIconImg;
        public static final int adChoice = R.id.adChoice;
        public static final int adPicAbove = R.id.adPicAbove;
    }

    /** Views of a self-promotion layout. */
    public static final class Id {
        public static final int promoteImg = R.id.promoteImg;
        public static final int promoteTitle = R.id.promoteTitle;
        public static final int promoteContent = R.id.promoteContent;
        public static final int promoteButton = R.id.promoteButton;
    }

    public static final class layout {
        public static final int ad_admob_advanced_native_unified_ad = R.layout.ad_admob_advanced_native_unified_ad;
        public static final int ad_fb_native_inter = R.layout.ad_fb_native_inter;
    }

    public static final class dimen {
        public static final int card_margin = R.dimen.card_margin;
    }
}
