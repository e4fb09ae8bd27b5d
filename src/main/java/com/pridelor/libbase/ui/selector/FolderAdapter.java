/*
 * Backs a drop-down list of media folders, where each row shows a folder's cover image, name and
 * image count read from the list passed in. The adapter keeps that list by reference, so the owner
 * changes it in place and then calls notifyDataSetChanged to redraw the rows.
 */
package com.pridelor.libbase.ui.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.LocalMediaFolder;

import java.util.List;

public class FolderAdapter extends BaseAdapter {
    private final Context context;
    private final List<LocalMediaFolder> folders;

    public FolderAdapter(Context context, List<LocalMediaFolder> folders) {
        this.context = context;
        // The list is not copied, so positions here match positions in the caller's list, which
        // click handlers can index into directly.
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    public LocalMediaFolder getFolder(int position) {
        return folders.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        // A null convertView means no recycled row is available; the holder is kept as the view's
        // tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item, parent, false);
            holder = new FolderViewHolder();
            holder.cover = convertView.findViewById(R.id.image_view);
            holder.nameText = convertView.findViewById(R.id.text_folder_name);
            holder.countText = convertView.findViewById(R.id.tv_content_count);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        LocalMediaFolder folder = getFolder(position);
        if (null != folder) {
            // thumbnail(0.33f) shows a copy at a third of the size while the full cover loads, and
            // centerCrop fills the image view.
            Glide.with(holder.cover)
                    .load(folder.getCoverPath())
                    .thumbnail(0.33f)
                    .centerCrop()
                    .into(holder.cover);
            holder.nameText.setText(folder.getName());
            holder.countText.setText(String.valueOf(folder.getImageCount()));
        }
        return convertView;
    }

    static class FolderViewHolder {
        ImageView cover;
        TextView nameText;
        TextView countText;
    }

}
