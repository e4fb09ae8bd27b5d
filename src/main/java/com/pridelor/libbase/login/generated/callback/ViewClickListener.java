/*
 * Turns a View click into a call on ClickCallbackTarget that also carries a fixed int position, so
 * one target can tell many clicked views apart by that position.
 */
package com.pridelor.libbase.login.generated.callback;

import android.view.View;

public final class ViewClickListener implements android.view.View.OnClickListener {
    final ClickCallbackTarget handler;
    final int position;

    public interface ClickCallbackTarget {
        void onViewClick(int position, android.view.View view);
    }

    public ViewClickListener(ClickCallbackTarget handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(android.view.View view) {
        this.handler.onViewClick(this.position, view);
    }
}
