/*
 * A base dialog fragment that dismisses itself when its layout holds a view with id close,
 * forwards clicks to a DialogClickListener, and reports each dismissal to a DismissListener. The
 * notifyDismiss flag links dismissWithoutNotify and onDismiss: the first clears it so the next
 * onDismiss skips the listener, and onDismiss then sets it back. show removes any earlier add of
 * the same instance, adds it again under the given tag, and logs any exception instead of throwing
 * it.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import real.guitar.learn.model.R;

public abstract class AbstractDialogFragment extends DialogFragment implements View.OnClickListener {

    private DialogClickListener clickListener;
    private DismissListener dismissListener;
    /**
     * Starts true and is only false between a dismissWithoutNotify call and the onDismiss it
     * causes.
     */
    private boolean notifyDismiss = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View closeView = view.findViewById(R.id.close);
        if (closeView != null) {
            // The close view is optional; layouts without one simply get no close handler.
            closeView.setOnClickListener(v -> dismissOnClose(v));
        }
    }

    private void dismissOnClose(View v) {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // without a dialog the fragment falls back to a plain fragment
        if (getDialog() == null && getShowsDialog()) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Subclasses must register this fragment as a view's click listener for clicks to arrive
        // here; with no listener set, clicks are dropped.
        if (clickListener != null) {
            clickListener.onClick(this, v);
        }
    }

    public void dismissWithoutNotify() {
        notifyDismiss = false;
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null && notifyDismiss) {
            dismissListener.onDismiss(this);
        }
        // Reset after every dismissal so a suppressed notification affects only this one dismiss.
        notifyDismiss = true;
    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void showByClassName(FragmentManager manager) {
        // The tag is the simple class name, so all instances of one subclass share a tag.
        show(manager, this.getClass().getSimpleName());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // drop an earlier add of this fragment before adding it again
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            FragmentTransaction ft = manager.beginTransaction();
            // Added with a tag and no container id, so the fragment is not placed into any layout.
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DialogClickListener {
        void onClick(AbstractDialogFragment dialog, View v);
    }

    public interface DismissListener {
        void onDismiss(AbstractDialogFragment dialog);
    }
}
