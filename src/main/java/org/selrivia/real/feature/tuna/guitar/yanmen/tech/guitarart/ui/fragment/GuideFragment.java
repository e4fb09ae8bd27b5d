/*
 * Shows one page of the first-run guide: a full-screen background video under a title, three
 * content lines and a go button. newInstance stores the page index and the buy-guide flag in the
 * arguments. onCreate reads them back, and onViewCreated binds the views, sizes the video and
 * picks the clip and texts for that page. Playback follows the pager: onPageSelected records the
 * selected position and plays only when it matches this page, onResume replays under the same
 * test, and onPause always pauses. The go button either asks GuideActivity for the next page or,
 * on the final page, opens the next screen and finishes the activity.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ScreenUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ViewUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.GuideActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.GuitarActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.NewMainActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.frameviedoview.FrameVideoView;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.frameviedoview.FrameVideoViewListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.frameviedoview.VideoRenderType;

import real.guitar.learn.model.R;

/**
 * 引导页Fragment，每一页对应一个Fragment，首次安装引导页使用
 *
 */
public class GuideFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Index this fragment was created for. Page 0 plays guide1, page 2 plays guide2 and page 1
     * plays guide3, so the index does not follow the clip numbering.
     */
    private int guidePage;
    private FrameVideoView videoView;
    /**
     * Page index on which the go button finishes the guide: 1, or 2 when showBuyGuide, so that
     * page 1 moves on to the subscription page.
     */
    private int finalPage;
    /**
     * Last position passed to onPageSelected. It starts at 0, so until the pager reports a page,
     * only the page-0 fragment starts playing in onResume.
     */
    private int currentPage;
    private TextView titleView;
    private TextView content1View;
    private TextView content2View;
    private TextView content3View;
    private TextView goButton;
    private View rootView;

    /**
     * Read in onPrepared to pause a clip right after it starts; bindViews resets it to false
     * before any source is set.
     */
    private boolean videoPausePending;
    private boolean showBuyGuide;

    public GuideFragment() {
    }

    /**
     * The keys written here must match the ones read back in onCreate. page picks the texts and
     * clip, and isShowBuyGuide decides whether page 1 ends the guide.
     */
    public static GuideFragment newInstance(int page, boolean isShowBuyGuide) {
        Bundle args = new Bundle();
        GuideFragment fragment = new GuideFragment();
        args.putInt("guide_fragment", page);
        args.putBoolean("is_show_buy_guide", isShowBuyGuide);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            guidePage = getArguments().getInt("guide_fragment");
            showBuyGuide = getArguments().getBoolean("is_show_buy_guide");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        if (showBuyGuide) {
            finalPage = 2;
        } else {
            finalPage = 1;
        }
    }

    private void bindViews(View root) {
        videoView = (FrameVideoView) ViewUtils.findView(root, R.id.videoView);
        titleView = (TextView) ViewUtils.findView(root, R.id.guide_title);
        content1View = (TextView) ViewUtils.findView(root, R.id.guide_content_1);
        content2View = (TextView) ViewUtils.findView(root, R.id.guide_content_2);
        content3View = (TextView) ViewUtils.findView(root, R.id.guide_content_3);
        goButton = (TextView) ViewUtils.findView(root, R.id.go_btn);
        goButton.setOnClickListener(this);
        // updateVideoSize also selects the texture-view renderer, and it runs before any source is
        // attached below.
        updateVideoSize();
        videoPausePending = false;
        // Any other page index leaves the video and texts as the layout defines them.
        if (guidePage == 0) {
            setVideoSource(Uri.parse("android.resource://" + App.getAppPackageName() + "/raw/guide1"), R.drawable.guide_bg);
            titleView.setText(R.string.guide_1_title);
            content1View.setText(R.string.guide_1_content_1);
            content2View.setText(R.string.guide_1_content_2);
            content3View.setText(R.string.guide_1_content_3);
            goButton.setText(R.string.next_page);
        } else if (guidePage == 2) {
            setVideoSource(Uri.parse("android.resource://" + App.getAppPackageName() + "/raw/guide2"), R.drawable.guide_bg);
            titleView.setText(R.string.guide_2_title);
            content1View.setText(R.string.guide_2_content_1);
            content2View.setText(R.string.guide_2_content_2);
            content3View.setText(R.string.guide_2_content_3);
            goButton.setText(R.string.next_page);
        } else if (guidePage == 1) {
            setVideoSource(Uri.parse("android.resource://" + App.getAppPackageName() + "/raw/guide3"), R.drawable.guide_bg);
            content1View.setText(R.string.guide_3_content_1);
            content2View.setText(R.string.guide_3_content_2);
            content3View.setText(R.string.guide_3_content_3);
            titleView.setText(R.string.guide_3_title);
            // Page 1 reads "start" only when no subscription page follows it.
            goButton.setText(showBuyGuide ? R.string.next_page : R.string.start);
        }
    }

    private void updateVideoSize() {
        if (videoView == null) {
            return;
        }
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        // On a 1080x2340 portrait screen, match_parent_width is 2340*1920/1080 = 4160 and
        // match_parent_height is 1080*1080/1920 = 607 with integer division. Since 4160 is not
        // below 1080, the view becomes 4160x2340, wider than the screen. On a 2340x1080 screen the
        // width 1920 is below 2340, so the height becomes 1316 and the view 2340x1316.
        int match_parent_width = screenHeight * 1920 / 1080;
        int match_parent_height = screenWidth * 1080 / 1920;
        // scale the 1920x1080 video so that it covers the whole screen
        if (match_parent_width < screenWidth) {
            screenHeight = match_parent_height;
        } else {
            screenWidth = match_parent_width;
        }
        // The cast requires the video view's parent to give it margin layout params; any other
        // params type throws ClassCastException here.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoView.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenHeight;
        videoView.setLayoutParams(lp);
        videoView.setImpl(VideoRenderType.TEXTURE_VIEW);
    }

    /**
     * Attaches the clip with a placeholder drawable and sets a new listener. The listener starts
     * the player as soon as it reports prepared, without checking which page is selected.
     */
    private void setVideoSource(Uri videoUri, int defaultBitmap) {
        videoView.setVideo(videoUri, ContextCompat.getDrawable(getContext(), defaultBitmap));
        videoView.setFrameVideoViewListener(new FrameVideoViewListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (videoPausePending) {
                    // Page 0 is not paused here even with the flag set, and for page 0 the flag
                    // then stays set.
                    if (guidePage != 0) {
                        videoView.pause(); // 把视频pause
                        videoPausePending = false;
                    }
                }
            }

            @Override
            public void onError(MediaPlayer mp, String error) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        playIfCurrentPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.go_btn) {
            // finalPage is 1 or 2, set in onViewCreated. Any other page asks GuideActivity to
            // advance.
            if (guidePage == finalPage) {
                if (getActivity() != null && getActivity() instanceof GuideActivity) {
                    ((GuideActivity) getActivity()).showProgress();
                }
                // Disabling the button keeps a second tap from starting the next screen twice
                // while the activity finishes.
                v.setClickable(false);
                EventTracker.logEvent("scr_intro_guitarlib", "start_btn_clk");
                // launchState is read only after resetLaunchState, so the branch depends on the
                // reset value. A value of 0 opens the main screen with source "guide"; anything
                // else logs the jump and opens GuitarActivity with 2.
                App.resetLaunchState();
                if (App.launchState == 0) {
                    NewMainActivity.start(getContext(), "guide");
                } else {
                    EventTracker.logEventParam("act_intro_seq", "to", "fredboard");
                    GuitarActivity.start(getContext(), 2);
                }
                getActivity().finish();
            } else {
                ((GuideActivity) getActivity()).onNextClicked();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (videoView == null) {
            return;
        }
        currentPage = position;
        if (guidePage == position) {
            videoView.play();
        } else {
            videoView.pause();
        }
    }

    /**
     * Unlike onPageSelected, it never pauses; a page that is not selected is left as it is.
     */
    private void playIfCurrentPage() {
        if (videoView == null) {
            return;
        }
        if (guidePage == currentPage) {
            videoView.play();
        } else {
            return;
        }
    }
}
