/*
 * Shows a centered informational dialog inflated from the layout named qnet_dialog_pay_tip and
 * closed by its qnet_i_know view. PaySuccessActivity opens it from the tip button. It has no
 * listener and reports nothing back. Like the other pay dialogs, its show and dismiss tolerate
 * being called after the host saved its state.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;
import java.util.Objects;

import qcom.common.AdLog.ResourceUtils;

public class PayTipDialog extends AppCompatDialogFragment {
    public static PayTipDialog create() {
        return new PayTipDialog();
    }
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * Any exception from removing the fragment or the reflective steps is printed, and the add
     * under tag still goes through with a commit that allows state loss.
     */
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            Class<?> clazz = Class.forName("androidx.fragment.app.DialogFragment");
            Object dialog = clazz.getConstructor().newInstance();
            Field mDismissed = clazz.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(dialog, false);
            Field mShownByMe = clazz.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Unlike PayBackDialog, outside-touch cancelling is not set here, so the dialog keeps its
     * default behaviour; window setup is skipped when getDialog is null.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        if (this.getDialog() != null) {
            Window window = this.getDialog().getWindow();
            if (window != null) {
                this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
                window.setGravity(getGravity());
            }
        }
        int layoutIdentifier = ResourceUtils.getLayoutId(getContext(), "qnet_dialog_pay_tip");
        rootView = inflater.inflate(layoutIdentifier, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fails fast with a NullPointerException if the fragment has no context, before the id
        // lookup that needs one.
        Objects.requireNonNull(getContext());
        int tvIKnowId = ResourceUtils.getViewId(getContext(), "qnet_i_know");
        View tvIKnow = view.findViewById(tvIKnowId);
        tvIKnow.setOnClickListener(this::onKnowClick);
    }

    private void onKnowClick(View view) {
        dismiss();
    }

    /**
     * Subclasses can override this to move the dialog; here it is centered.
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
