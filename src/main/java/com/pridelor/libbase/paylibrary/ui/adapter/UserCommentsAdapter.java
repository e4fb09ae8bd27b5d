package com.pridelor.libbase.paylibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;

import java.util.ArrayList;

/**
 * The user comments under the VIP plans: the writer's name, then the comment.
 */
public class UserCommentsAdapter extends RecyclerView.Adapter<UserCommentsAdapter.CommentHolder> {
    private final Context context;
    /**
     * Held as given, not copied, so a caller that changes the list must notify this adapter.
     */
    private final ArrayList<UserCommentsData> comments;

    public UserCommentsAdapter(Context context, ArrayList<UserCommentsData> comments) {
        this.context = context;
        this.comments = comments;
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the platform two-line row, with text1 for the name and text2 for the comment. It
        // inflates with the constructor's context, so that context's theme styles the row.
        return new CommentHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        UserCommentsData comment = comments.get(position);
        holder.name.setText(comment.getNickName());
        holder.content.setText(comment.getContent());
    }

    @Override
    public int getItemCount() {
        // Follows the list as it is now, so an empty list shows no rows.
        return comments.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;

        CommentHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
            content = itemView.findViewById(android.R.id.text2);
        }
    }
}
