/*
 * Shows one page of the welcome pager from a WelcomePage handed over as a serialized argument.
 * initData stores the page in a per-fragment view model, and onViewCreated fills the layout from
 * it. Taps are forwarded as values on the activity-scoped WelcomeFragmentViewModel, which the
 * hosting dialog observes. The top-right text, top-left icon and looping video are shown only when
 * the page supplies them. If LibBaseConfig's privacy flag is on, video starts when domesticMode
 * reports true; otherwise it starts in onResume.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.StateCodes;
import com.pridelor.libbase.appbase.databinding.WelcomeChildFragmentBinding;
import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomePage;

import java.io.Serializable;

public class WelcomeChildFragment extends BaseFragment {

    public static WelcomeChildFragment newInstance(WelcomePage welcomePage) {
        Bundle args = new Bundle();
        // The page is stored under "welcomeData", the same key initData reads back.
        args.putSerializable("welcomeData", welcomePage);
        WelcomeChildFragment fragment = new WelcomeChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private WelcomeChildViewModel viewModel;
    private WelcomeFragmentViewModel parentViewModel;
    private WelcomeChildFragmentBinding binding;

    @Override
    protected void initData() {
        viewModel = getViewModel(WelcomeChildViewModel.class);
        // The parent view model is scoped to the activity, so every child and the dialog share one
        // instance and its event fields.
        parentViewModel = getActivityViewModel(WelcomeFragmentViewModel.class);

        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable welcomePage = arguments.getSerializable("welcomeData");
            // When the arguments are missing, page stays null and bindPage builds nothing.
            viewModel.page = (WelcomePage) welcomePage;
        }
    }

    @Override
    protected DataBindingConfig getViewModelBinding() {
        // The layout is bound to the child view model that initData created.
        return new DataBindingConfig(R.layout.welcome_child_fragment, StateCodes.STATE_EMPTY, viewModel);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {


        super.onViewCreated(view, savedInstanceState);

        // The binding must be read after super.onViewCreated, and before bindPage, which uses it.
        binding = (WelcomeChildFragmentBinding) getBinding();

        bindPage();

        // In privacy mode, playback waits for domesticMode; a null or false value leaves the video
        // untouched.
        if (LibBaseConfig.getInstance().isShowPrivacy()) {
            // 观察视频是否需要播放
            getBaseViewModel().domesticMode.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    playVideoIfReady(aBoolean);
                }

                public void playVideoIfReady(Boolean canPlayVideo) {
                    if (canPlayVideo != null && canPlayVideo) {
                        if (binding.videoView != null) {
                            binding.videoView.start();
                        }
                    }
                }
            });
        }

    }

    private void bindPage() {
        if (viewModel.page != null) {

            // The page holds a color resource id, not a color value, so it is resolved through
            // Resources here.
            binding.rootLayout.setBackgroundColor(activity.getResources().getColor(viewModel.page.getBackgroundColorResId()));
            binding.backgroundIcon.setImageResource(viewModel.page.getBackgroundIconResId());
            binding.bottomText.setText(viewModel.page.getBottomBtText());

            // The text is shown only when the page has a non-empty value; otherwise the view keeps
            // whatever visibility the layout gives it.
            if (!TextUtils.isEmpty(viewModel.page.getRightTopText())) {
                binding.rightTopText.setVisibility(View.VISIBLE);
                binding.rightTopText.setText(viewModel.page.getRightTopText());
            }

            if (viewModel.page.getLeftTopIconResId() != 0) {
                binding.leftTopIcon.setVisibility(View.VISIBLE);
                binding.leftTopIcon.setImageResource(viewModel.page.getLeftTopIconResId());
            }

            if (viewModel.page.getVideoResId() != 0) {

                binding.videoView.setVisibility(View.VISIBLE);

                //设置播放加载路径
                binding.videoView.setVideoURI(Uri.parse("android.resource://"+activity.getPackageName()+"/"+ viewModel.page.getVideoResId()));

                //循环播放
                binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);
                    }
                });
            }


            binding.bottomText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed label itself is the command. The dialog compares it with the
                    // next and complete strings to decide whether to advance or finish.
                    parentViewModel.buttonEvent.setValue(binding.bottomText.getText().toString().trim());

                }
            });

            binding.rightTopText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog dismisses on any non-null value, so the text content does not
                    // matter there.
                    parentViewModel.closeEvent.setValue(binding.rightTopText.getText().toString().trim());
                }
            });

            binding.leftTopIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon resource id serves only as a non-null signal for the dialog to
                    // dismiss.
                    parentViewModel.dismissEvent.setValue(viewModel.page.getLeftTopIconResId());
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without the privacy flag, playback restarts on every resume, but only on pages whose
        // video view bindPage made visible.
        if (!LibBaseConfig.getInstance().isShowPrivacy()) {
            if (binding.videoView.getVisibility() == View.VISIBLE) {
                //播放
                binding.videoView.start();
            }
        }
    }

    @Override
    public String getPageName() {
        return "引导页子页面";
    }

    @Override
    public String getPageSubName() {
        return "WelcomeChildFragment";
    }
}
