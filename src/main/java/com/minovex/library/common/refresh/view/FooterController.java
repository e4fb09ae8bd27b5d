/*
 * Base for a list footer that shows and hides loading and checks whether the data adapter ends in
 * a placeholder row.
 */
package com.minovex.library.common.refresh.view;

import com.minovex.library.common.refresh.model.Placeholder;
import com.minovex.library.common.refresh.view.adapter.DataAdapter;

public abstract class FooterController<MODEL extends Placeholder> {

    private DataAdapter<MODEL, ?> adapter;

    public void setAdapter(DataAdapter<MODEL, ?> adapter) {
        this.adapter = adapter;
    }

    public boolean isLastItemPlaceholder() {
        // setAdapter must run first; an empty adapter gives idx -1 and returns false.
        int idx = adapter.getItemCount() - 1;
        if (idx < 0) {
            return false;
        }
        return adapter.getItem(idx).isPlaceholder();
    }

    public abstract void showLoading();
    public abstract void hideLoading();
}
