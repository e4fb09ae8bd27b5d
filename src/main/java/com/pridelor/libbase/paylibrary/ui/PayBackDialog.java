/*
 * Shows a centered dialog with a transparent background, inflated from the layout named
 * qnet_dialog_pay_back. Clicks on its close view and price text view are forwarded to a
 * PayBackListener. The dialog does not dismiss itself on either click, so the listener decides
 * what follows. Tapping outside cancels it because shouldCancelOnTouchOutside returns true.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;
import java.util.Objects;

import qcom.common.AdLog.ResourceUtils;

/**
 * 返回对话框
 */
public class PayBackDialog extends AppCompatDialogFragment {
    /**
     * Set through setListener; while null, both clicks are ignored.
     */
    private PayBackListener listener;

    public static PayBackDialog create() {
        return new PayBackDialog();
    }

    public PayBackDialog() {
    }

    /**
     * Dismisses allowing state loss, so calling it after the host has saved its state does not
     * throw.
     */
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * Removes then re-adds this fragment under tag. Any exception from the removal or the
     * reflective steps is printed and the add still runs. The add is committed allowing state loss
     * so it does not throw after the host saved its state.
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

    public boolean shouldCancelOnTouchOutside() {
        return true;
    }

    /**
     * getDialog is null when the fragment is not shown as a dialog, so the outside-touch and
     * window setup (transparent background, gravity from getGravity) is skipped then. The layout
     * id is resolved by name at runtime.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        if (this.getDialog() != null) {
            Objects.requireNonNull(this.getDialog()).setCanceledOnTouchOutside(this.shouldCancelOnTouchOutside());
            Window window = this.getDialog().getWindow();
            if (window != null) {
                this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
                window.setGravity(getGravity());
            }
        }
        int layoutIdentifier = ResourceUtils.getLayoutId(getContext(), "qnet_dialog_pay_back");
        rootView = inflater.inflate(layoutIdentifier, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fails fast with a NullPointerException if the fragment has no context, before the
        // by-name id lookups that need one.
        Objects.requireNonNull(getContext());

        int ivCloseId = ResourceUtils.getViewId(getContext(), "qnet_pay_dialog_close");
        View ivClose = view.findViewById(ivCloseId);
        ivClose.setOnClickListener(this::onCloseClick);

        Objects.requireNonNull(getContext());

        int tvBuyId = ResourceUtils.getViewId(getContext(), "qnet_tv_vip_price");
        TextView tvBuy = view.findViewById(tvBuyId);
        tvBuy.setOnClickListener(this::onBuyClick);
    }

    private void onCloseClick(View view) {
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onBuyClick(View view) {
        if (listener != null) {
            listener.onBuy();
        }
    }

    /**
     * Subclasses can override this to move the dialog; here it is centered.
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }

    public void setListener(PayBackListener clickListener) {
        this.listener = clickListener;
    }

    public interface PayBackListener {
        void onClose();

        void onBuy();
    }
}
