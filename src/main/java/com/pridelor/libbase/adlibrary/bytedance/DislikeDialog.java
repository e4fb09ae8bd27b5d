/*
 * A custom dislike dialog for the TTAdSdk that shows the ad's filter words as a flat, tappable
 * list. The constructor flattens nested options once. onCreate binds FilterAdapter to the list
 * view and wires clicks to the listener set through setFilterSelectListener. The dialog's layout
 * and list view are looked up by resource name through ResourceUtils. When a personalization
 * prompt is given, onCreate also shows its name in a separate text view.
 */
package com.pridelor.libbase.adlibrary.bytedance;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.pridelor.libbase.adlibrary.R;

import java.util.ArrayList;
import java.util.List;

import qcom.common.AdLog.ResourceUtils;

public class DislikeDialog extends TTDislikeDialogAbstract {
    final PersonalizationPrompt personalizePrompt;
    /**
     * Holds the already-flattened list. The constructor always assigns a non-null list, which is
     * empty when the input was null.
     */
    final List<FilterWord> filterWords;

    public interface FilterSelectListener {
        void onFilterSelected(FilterWord filterWord);
    }

    /**
     * Optional; when it is null, a tap only dismisses the dialog.
     */
    private FilterSelectListener listener;

    public DislikeDialog(Context context, List<FilterWord> filterWords, PersonalizationPrompt personalizePrompt) {
        super(context);
        this.filterWords = flattenFilterWords(filterWords);
        this.personalizePrompt = personalizePrompt;
    }

    public void setFilterSelectListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    // Expands words that carry second-level options into a single flat list
    private List<FilterWord> flattenFilterWords(List<FilterWord> oriFilterWords) {
        List<FilterWord> flattenFilterWords = new ArrayList<>();
        if (oriFilterWords != null) {
            for (FilterWord filterWord : oriFilterWords) {
                if (filterWord.hasSecondOptions()) {
                    flattenFilterWords.addAll(flattenFilterWords(filterWord.getOptions()));
                } else {
                    flattenFilterWords.add(filterWord);
                }
            }
        }
        return flattenFilterWords;
    }


    /**
     * Reads the dialog's filterWords directly, so each row position matches an index in the
     * flattened list.
     */
    class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            // Builds a new centered TextView with black text and 40-pixel padding on each side for
            // every row, showing the word's name.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }


    @Override
    public int getLayoutId() {
        // The layout is found by name at run time, so the resource only has to exist under that
        // name in the host app.
        return ResourceUtils.getLayout(getContext(), "qnet_dlg_dislike_custom");
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Returns the same id that onCreate looks up, so the superclass and onCreate refer to one
        // list view.
        return new int[]{ResourceUtils.getId(getContext(), "qnet_lv_dislike_custom")};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView lvDislike = findViewById(ResourceUtils.getId(getContext(), "qnet_lv_dislike_custom"));
        lvDislike.setAdapter(new FilterAdapter());
        lvDislike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs, so the listener is called
                // after the dialog has started closing.
                DislikeDialog.this.dismiss();
                if (listener != null) {
                    FilterWord filterWord = null;
                    // Any failure while reading the item is swallowed, so the listener then
                    // receives null instead of a word.
                    try {
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ignored) {
                    }
                    listener.onFilterSelected(filterWord);
                }
            }
        });
        if (personalizePrompt != null) {
            // Unlike the list view, this view is found through R.id, so the layout must declare
            // that id.
            TextView tvPersonalize = findViewById(R.id.qnet_tv_personalize_prompt);
            tvPersonalize.setVisibility(View.VISIBLE);
            tvPersonalize.setText(personalizePrompt.getName());
        }
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // Returns null, so this dialog supplies no layout params of its own.
        return null;
    }


}
