/*
 * Abstract full-screen image pager. Subclasses supply the paths, the path to open first, and the
 * share, delete and save hooks. The fragment shows one zoomable PhotoView per path, keeps the
 * current page's path in currentPath and its name in the view model, and sends layout button
 * clicks through PreviewActions to those hooks. Tapping an image flips the view model's loading
 * flag, and the fragment observes that flag to switch between fullscreen and sticky immersive
 * system UI.
 */
package com.pridelor.libbase.ui.preview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.pridelor.libbase.BR;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.ViewModelBinding;
import com.pridelor.libbase.databinding.ImagePreviewFragmentBinding;
import com.pridelor.libbase.utils.DensityUtil;

import java.util.Arrays;

public abstract class ImagePreviewFragment extends BaseFragment {
    private ImagePreviewViewModel viewModel;
    private ImagePreviewFragmentBinding binding;

    private String currentPath;
    private String[] imagePaths;

    @Override
    protected void initData() {
        // getViewModelBinding reads this field, so it depends on initData having set it first.
        viewModel = getViewModel(ImagePreviewViewModel.class);
    }

    @Override
    protected ViewModelBinding getViewModelBinding() {
        // The view model and a PreviewActions instance are bound to the layout under their
        // binding variable ids.
        return new ViewModelBinding(R.layout.image_preview_fragment, BR.viewModel, viewModel).addBinding(BR.actions, new PreviewActions());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Subclasses supply the page list; the page that equals getInitialImagePath() opens
        // first, or page 0 if it is absent.
        imagePaths = getImagePaths();
        String initialPath = getInitialImagePath();
        // indexOf compares with equals. For paths {"a","b","c"}, "b" gives 1; a missing or null
        // initial path gives -1, which falls back to 0.
        int currentItem = Arrays.asList(imagePaths).indexOf(initialPath);
        if (currentItem == -1) {
            currentItem = 0;
        }
        // Called directly because the page listener is added only after setCurrentItem, so the
        // first page is never reported through onPageSelected.
        selectPage(currentItem);

        binding = (ImagePreviewFragmentBinding) getBinding();

        binding.viewPager.setAdapter(new ImagePagerAdapter(imagePaths, viewModel));
        binding.viewPager.setCurrentItem(currentItem);
        // Each swipe updates currentPath and the shown file name.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        adjustForNavigationBar();

        // loading starts as true, so the first value delivered applies fullscreen UI. Later image
        // taps alternate between the two modes.
        viewModel.loading.observe(getViewLifecycleOwner(), this::updateLoadingState);
    }

    private void updateLoadingState(boolean isLoading) {
        // true gives fullscreen UI, false gives sticky immersive UI, both applied through the
        // pager view.
        if (isLoading) {
            applyFullscreenUi(binding.viewPager);
        } else {
            applyStickyImmersiveUi(binding.viewPager);
        }
    }

    public abstract void onShareImage(@NonNull String path);

    public abstract void onDeleteImage(@NonNull String path);

    public abstract void onSaveImage(@NonNull String path);

    public abstract String[] getImagePaths();

    public abstract String getInitialImagePath();

    private void selectPage(int position) {
        // With an empty list nothing is set and currentPath stays as it was. Otherwise position
        // must be a valid index.
        if (imagePaths.length > 0) {
            currentPath = imagePaths[position];
            viewModel.setFileName(imagePaths[position]);
        }
    }

    // 存在导航栏时，将底部控件上移
    private void adjustForNavigationBar() {
        if (DensityUtil.hasNavigationBar(activity)) {
            // The preview image's bottom margin becomes the navigation bar height. The share
            // button's margin is set to 26dp, converted to pixels for this device.
            int bottomMargin = DensityUtil.getNavigationBarHeight(activity);
            ImageView imageView = binding.previewImage;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            params.bottomMargin = bottomMargin;
            imageView.requestLayout();

            TextView button = binding.shareButton;
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) button.getLayoutParams();
            params2.bottomMargin = DensityUtil.dp2px(activity, 26F);
            button.requestLayout();
        }
    }

    /**
     * Button handlers from the layout. Each one forwards the current page's path to the matching
     * subclass hook.
     */
    public class PreviewActions {
        public void navigateBack() {
            // Goes back through the Navigation component rather than finishing the activity.
            getNavController().navigateUp();
        }

        public void save() {
            onSaveImage(currentPath);
        }

        public void share() {
            onShareImage(currentPath);
        }

        public void delete() {
            onDeleteImage(currentPath);
        }
    }

    /**
     * Each page is a fresh PhotoView that serves both as the page view and as the key object. That
     * is why isViewFromObject compares identity and destroyItem removes the object itself from the
     * container.
     */
    static class ImagePagerAdapter extends PagerAdapter {
        String[] paths;
        ImagePreviewViewModel viewModel;

        public ImagePagerAdapter(String[] paths, ImagePreviewViewModel viewModel) {
            this.paths = paths;
            this.viewModel = viewModel;
        }

        @Override
        public int getCount() {
            return paths.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = createItemView(container, position);
            return itemView;
        }

        public View createItemView(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // A tap flips the shared loading flag, which the fragment observes to change the
            // system UI mode.
            photoView.setOnClickListener(v -> onItemClick(v));

            // Glide first shows a thumbnail at 33% of the full size, then the full image from the
            // path.
            Glide.with(photoView)
                    .load(paths[position])
                    .thumbnail(0.33f)
                    .into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        private void onItemClick(View v) {
            viewModel.toggleLoading();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
