package com.pridelor.libbase.generated.callback;

/**
 * Click listener of a binding: hands the click to the binding with the id of the bound view.
 */
public final class ClickCallback implements android.view.View.OnClickListener {
    final ClickListener mListener;
    /**
     * Fixed at construction, so one listener can tell its bound views apart.
     */
    final int mSourceId;

    public ClickCallback(ClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        // Every click reaches the same listener, tagged with this view's id.
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickListener {
        void onClick(int sourceId, android.view.View callbackArg_0);
    }
}
