/*
 * Lets the user pick images from device folders, either one image handed straight to
 * onImageSelected or several gathered in selectedPaths and passed to onImagesSelected.
 * onViewCreated reads the mode and limit from the arguments, builds the folder popup and both
 * lists, then asks for storage permission. Folder loading starts only when dismissPermissionHelper
 * sees READ_EXTERNAL_STORAGE; it runs off the main thread and posts to viewModel.folders, whose
 * observer shows the first folder's images. selectedPaths may repeat a path, selectedCounts keeps
 * the count per path, and each change to them is redrawn through refreshSelectedUi.
 */
package com.pridelor.libbase.ui.selector;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.AppExecutors;
import com.pridelor.libbase.BR;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.ViewModelBinding;
import com.pridelor.libbase.databinding.ImageSelectFragmentBinding;
import com.pridelor.libbase.databinding.ItemImageSelectedBinding;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.LocalMedia;
import com.pridelor.libbase.ui.LocalMediaFolder;
import com.pridelor.libbase.utils.DensityUtil;
import com.pridelor.libbase.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Picks images from local storage. Single mode hands one path to onImageSelected; multi
 * mode builds selectedPaths up to limitCount and passes them to onImagesSelected. The two modes
 * are told apart by SELECT_ONLY and SELECT_MULTI.
 */
public abstract class ImageSelectFragment extends BaseFragment {
    private static final String TAG = ImageSelectFragment.class.getSimpleName();
    /**
     * Compared against the "selectType" argument; any other or missing value leaves the fragment
     * in single mode.
     */
    public static String SELECT_ONLY = "only";
    public static String SELECT_MULTI = "multi";
    private ImageSelectViewModel viewModel;
    private ImageListAdapter imageAdapter;
    private FolderAdapter folderAdapter;
    /**
     * Shared with FolderAdapter by reference, so onFolderSelected can index it with the popup's
     * click position.
     */
    private final List<LocalMediaFolder> folders = new ArrayList<>();
    private ListPopupWindow folderPopup;
    private ImageSelectFragmentBinding binding;
    private SelectedImageAdapter selectedAdapter;

    private static final int POPUP_MAX_HEIGHT = 220;

    private void onFoldersLoaded(List<LocalMediaFolder> folders) {
        // An empty load leaves the previous folders and images in place, and loading stays true.
        if (null == folders || folders.isEmpty()) {
            return;
        }
        // Cleared and refilled rather than replaced, because folderAdapter holds this exact list.
        this.folders.clear();
        this.folders.addAll(folders);
        folderAdapter.notifyDataSetChanged();
        // 取第一个文件夹的图片列表进行展示
        LocalMediaFolder folder = folders.get(0);
        List<LocalMedia> images = folder.getImages();
        // If the first folder has no images, the grid stays as it was and loading is not switched
        // off.
        if (null == images || images.isEmpty()) {
            return;
        }
        viewModel.loading.postValue(false);
        viewModel.images.postValue(images);
    }

    /**
     * The preview button hands over the current multi-select result, duplicates included.
     */
    private void onNavigationClick(View v) {
        onImagesSelected(selectedPaths);
    }

    /**
     * Empty by default; a subclass that uses multi mode overrides it to receive the chosen paths.
     */
    public void onImagesSelected(ArrayList<String> selectedPaths) {

    }

    @Override
    protected void dismissPermissionHelper(String... permissions) {
        super.dismissPermissionHelper(permissions);
        if (permissions == null) {
            QLog.log(TAG, "permissions = null");
            return;
        }
        QLog.log(TAG, "permissions : " + permissions.toString());
        List<String> permissionsList = Arrays.asList(permissions);
        if (permissionsList == null) {
            QLog.log(TAG, "permissionsList = null");
            return;
        }
        // Only this permission starts the folder load; other permissions passing through here are
        // ignored.
        if (permissionsList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadFoldersAsync();
        }

    }

    /**
     * binding.folderList holds the horizontal strip of already selected images, fed from
     * selectedPaths.
     */
    private void setupSelectedList() {
        binding.folderList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        selectedAdapter = new SelectedImageAdapter(new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                return isSamePath(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                return isSameContent(oldItem, newItem);
            }

            public boolean isSamePath(String oldPath, String newPath) {
                // Empty or null paths never match, even each other, so two empty entries count as
                // different items.
                if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
                    return false;
                }
                return oldPath.equals(newPath);
            }

             public boolean isSameContent(String oldPath, String newPath) {
                 if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
                     return false;
                 }
                 return oldPath.equals(newPath);
             }
        });
        binding.folderList.setAdapter(selectedAdapter);
        // The adapter gets selectedPaths itself; later edits to that list are shown through
        // refreshSelectedUi's notifyDataSetChanged rather than a new submitList.
        selectedAdapter.submitList(selectedPaths);
    }

    private void requestImagePermission() {
        requestStoragePermission();
    }

    private void loadFoldersAsync() {
        // A new AppExecutors is made on each call; its disk IO executor runs loadFolders off the
        // main thread.
        Executor executor = new AppExecutors().diskIO();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // postValue hands the result to the main thread, where the folders observer calls
                // onFoldersLoaded.
                viewModel.folders.postValue(viewModel.loadFolders());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called in single mode with the path of the tapped image; no selection state is kept for it.
     */
    public abstract void onImageSelected(String path);

    private class SelectedImageAdapter extends ListAdapter<String, SelectedImageAdapter.SelectedImageViewHolder> {
        protected SelectedImageAdapter(@NonNull DiffUtil.ItemCallback<String> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @Override
        public SelectedImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemImageSelectedBinding binding =
                    DataBindingUtil.inflate(
                            LayoutInflater.from(parent.getContext()),
                            R.layout.item_image_selected,
                            parent,
                            false);
            return new SelectedImageViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectedImageViewHolder selectedImageViewHolder, int i) {
            // Reads selectedPaths by position instead of getItem, so the rows follow the live
            // list.
            String path = selectedPaths.get(i);
            Glide.with(selectedImageViewHolder.itemView)
                    .load(path)
                    .thumbnail(0.33f)
                    .centerCrop()
                    .into(selectedImageViewHolder.binding.ivMediaIcon);
            // The captured path is removed, not the position, so with duplicates the first
            // matching entry goes.
            selectedImageViewHolder.binding.ivRemove.setOnClickListener(v -> removeImage(path, v));
        }

        private class SelectedImageViewHolder extends RecyclerView.ViewHolder {
            ItemImageSelectedBinding binding;

            public SelectedImageViewHolder(ItemImageSelectedBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private void removeImage(String path, View v) {
            // ArrayList.remove(Object) drops only the first occurrence: with [a, b, a], removing a
            // gives [b, a] and a's count goes from 2 to 1.
            selectedPaths.remove(path);
            if (selectedCounts.containsKey(path)) {
                selectedCounts.put(path, selectedCounts.get(path) - 1);
            }
            refreshSelectedUi();
        }
    }

    @Override
    protected void initData() {
        viewModel = getViewModel(ImageSelectViewModel.class);
    }

    @Override
    protected ViewModelBinding getViewModelBinding() {
        // viewModel is passed as it is when this runs, so initData has to have set it first; the
        // layout's actions variable receives the click handler.
        return new ViewModelBinding(R.layout.image_select_fragment, BR.viewModel, viewModel)
                .addBinding(BR.actions, new ImageClickHandler());
    }

    private String selectType = SELECT_ONLY;
    private int limitCount;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String _selectType = bundle.getString("selectType");
            // Bundle.getInt gives 0 when limitCount is missing, and in multi mode a limit of 0
            // makes every tap show the limit toast.
            int limitCount = bundle.getInt("limitCount");
            // limitCount is stored only together with the multi value, so in single mode it stays
            // 0.
            if (!TextUtils.isEmpty(_selectType) && SELECT_MULTI.equals(_selectType)) {
                this.selectType = _selectType;
                this.limitCount = limitCount;
            }
        }
        // The binding has to be in hand before setupFolderPopup anchors the popup to bottomBar and
        // before setupSelectedList uses folderList.
        binding = (ImageSelectFragmentBinding) getBinding();

        setupFolderPopup();
        imageAdapter = new ImageListAdapter(new LocalMedia.DiffCallback());
        binding.imageList.setAdapter(imageAdapter);
        // Both observers use the view lifecycle, so they detach when the view is destroyed and
        // attach again on the next onViewCreated.
        viewModel.folders.observe(getViewLifecycleOwner(), this::onFoldersLoaded);
        viewModel.images.observe(getViewLifecycleOwner(), images -> {
            imageAdapter.submitList(images);
        });

        // Tapping previewButton delivers selectedPaths through onImagesSelected.
        binding.previewButton.setOnClickListener(v -> onNavigationClick(v));

        // Asks for storage permission. Folders load only after READ_EXTERNAL_STORAGE comes back
        // through dismissPermissionHelper, which calls loadFoldersAsync.
        requestImagePermission();

        // Runs before the default selection is added, so the strip adapter already holds
        // selectedPaths when refreshSelectedUi redraws it.
        setupSelectedList();
        if (bundle != null) {
            @SuppressWarnings("unchecked")
            List<String> selectedList = (List<String>) bundle.getSerializable("defaultSelectedList");
            // The flag lives on the fragment, not the view, so a second onViewCreated on the same
            // instance does not add the default list again.
            if (null != selectedList && selectedList.size() > 0 && !defaultSelectionApplied) {
                defaultSelectionApplied = true;
                selectedPaths.addAll(selectedList);
                // Counts are built from the whole list: a default of [a, a, b] gives a→2 and b→1.
                for (String data : selectedPaths) {
                    if (selectedCounts.containsKey(data)) {
                        selectedCounts.put(data, selectedCounts.get(data) + 1);
                    } else {
                        selectedCounts.put(data, 1);
                    }
                }
            }
            // Runs whenever arguments exist, even with no default list, so the confirm text and
            // the strip's visibility are set from the start.
            refreshSelectedUi();
        }
    }


    /**
     * Ordered picks in multi mode; the same path can appear several times, once per tap.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    // how many times each path occurs in selectedPaths
    private HashMap<String, Integer> selectedCounts = new HashMap<>();
    // set once the default selection from the arguments has been added to selectedPaths
    private boolean defaultSelectionApplied = false;

    private class ImageListAdapter extends ListAdapter<LocalMedia, ImageViewHolder> {

        ImageListAdapter(@NonNull DiffUtil.ItemCallback<LocalMedia> diffCallback) {
            super(diffCallback);
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.item_image_selector, parent, false));
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            LocalMedia media = getItem(position);
            holder.rootView.setTag(media);
            String path = media.getPath();
            // Glide loads getDisplaySource, while selection state is keyed by getPath.
            Glide.with(holder.itemView)
                    .load(media.getDisplaySource())
                    .thumbnail(0.33f)
                    .centerCrop()
                    .into(holder.thumbView);
            // The mask shows only for a count above zero, so a path removed down to 0 stays in the
            // map but looks unselected; the count text is only written when the path is in the
            // map.
            holder.selectedMask.setVisibility(
                    selectedCounts.containsKey(path) && selectedCounts.get(path) > 0 ? View.VISIBLE : View.GONE);
            if (selectedCounts.containsKey(path)) {
                holder.countView.setText(String.valueOf(selectedCounts.get(path)));
            }
            holder.rootView.setOnClickListener(v -> onImageClick(media, path, v));
        }

        private void onImageClick(LocalMedia data, String selectPath, View v) {
            // Single mode reports the tap at once and does not touch selectedPaths or the counts.
            if (SELECT_ONLY.equals(selectType)) {
                onImageSelected(data.getPath());
                return;
            }
            if (SELECT_MULTI.equals(selectType)) {
                // The limit counts entries, duplicates included: with limitCount 3 and [a, a, b]
                // picked, a fourth tap on any image shows the toast and adds nothing.
                if (selectedPaths.size() >= limitCount) {
                    ToastUtils2.showToast(activity, getString(R.string.image_selected_limit_count, String.valueOf(limitCount)));
                    return;
                }
                selectedPaths.add(selectPath);
                if (selectedCounts.containsKey(selectPath)) {
                    selectedCounts.put(selectPath, selectedCounts.get(selectPath) + 1);
                } else {
                    selectedCounts.put(selectPath, 1);
                }
                // Redraws every grid row, since the tapped image's count changed;
                // refreshSelectedUi then redraws the strip and bottom bar.
                notifyDataSetChanged();
                refreshSelectedUi();
                return;
            }
        }
    }

    private void refreshSelectedUi() {
        if (null != selectedAdapter) {
            selectedAdapter.notifyDataSetChanged();
        }
        if (null != imageAdapter) {
            imageAdapter.notifyDataSetChanged();
        }
        // Scrolls the strip to its last entry so the newest pick is in view.
        binding.folderList.scrollToPosition(selectedPaths.size() - 1);
        binding.rootLayout.setVisibility(selectedPaths.size() > 0 ? View.VISIBLE : View.GONE);
        binding.previewButton.setVisibility(selectedPaths.size() > 0 ? View.VISIBLE : View.GONE);
        // The hint string gets the limit and then the number of picks, so limit 5 with 2 picks
        // passes "5" and "2".
        binding.confirmButton.setText(getResources().getString(R.string.image_selected_count_hint, String.valueOf(limitCount), String.valueOf(selectedPaths.size())));
    }

    private void setupFolderPopup() {
        folderPopup = new ListPopupWindow(activity);
        // Passing folders itself keeps the popup rows and onFolderSelected's indexing on one list.
        folderAdapter = new FolderAdapter(activity, folders);
        folderPopup.setAdapter(folderAdapter);
        // The width is fixed at 217dp, converted to pixels for this screen; the height follows the
        // content.
        folderPopup.setWidth(DensityUtil.dp2px(activity, 217));
        folderPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        folderPopup.setAnchorView(binding.bottomBar);
        // Modal, so the popup takes focus and input while it is shown.
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(this::onFolderSelected);
    }

    private void onFolderSelected(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the popup and matches this list because FolderAdapter shows the same
        // list.
        LocalMediaFolder folder = this.folders.get(position);
        binding.subtitleText.setText(folder.getName());
        List<LocalMedia> images = folder.getImages();
        if (null != images && !images.isEmpty()) {
            // A folder with no images leaves the current grid unchanged, while the subtitle still
            // switches to its name.
            viewModel.images.postValue(images);
        }
        hideFolderPopup();
    }

    private void showFolderPopup() {
        if (null != folderPopup) {
            folderPopup.show();
        }
    }

    private void hideFolderPopup() {
        if (null != folderPopup) {
            folderPopup.dismiss();
        }
    }

    /**
     * Public so the layout's data binding can call its methods through the actions variable.
     */
    public class ImageClickHandler {
        public void onBackClick() {
            getNavController().navigateUp();
        }

        public void onFolderClick() {
            // Folders arrive only after the async load, so taps before then do nothing.
            if (folders.isEmpty()) {
                return;
            }
            showFolderPopup();
        }
    }


    /**
     * Holds the views looked up once per inflated row so binding does not search the tree again.
     */
    private static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView thumbView;
        private ConstraintLayout selectedMask;
        private TextView countView;

        ImageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            thumbView = itemView.findViewById(R.id.iv_thumb_image);
            selectedMask = itemView.findViewById(R.id.cl_selected_mask);
            countView = itemView.findViewById(R.id.tv_count);
        }
    }

}
