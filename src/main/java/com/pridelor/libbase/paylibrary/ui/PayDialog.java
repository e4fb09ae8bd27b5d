/*
 * Builds a full-width payment sheet at the bottom of the screen that shows the price from a
 * VipInfo kept in the fragment arguments. The user picks one of two methods through a pair of
 * mutually exclusive ImageButtons. setPrice has to run before the dialog is created, since
 * onCreateDialog reads the price once and every click lambda captures that value. Pressing pay
 * reports the method code and price to the PayClickListener, then dismisses.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pridelor.libbase.paylibrary.R;

import java.lang.reflect.Field;

import qcom.common.AdLog.ResourceUtils;
import qcom.common.AdLog.ToastUtils;

public class PayDialog extends AppCompatDialogFragment {
    /**
     * Arguments key under which setPrice stores the serializable VipInfo and getPrice reads it
     * back.
     */
    public static final String PRICE_KEY = "KEY_PRICE";
    /**
     * Codes passed as the type of onPayClick, picked in confirmPay by which ImageButton is
     * selected.
     */
    public static final int TYPE_ALI = 0;
    public static final int TYPE_WX = 1;
    /**
     * While this is null, confirmPay does nothing, not even the selection prompt or dismiss.
     */
    private PayClickListener payListener;

    public static PayDialog create() {
        return new PayDialog();
    }

    public PayDialog() {
    }

    /**
     * Replaces any previous arguments with a Bundle holding only the price.
     */
    public void setPrice(PayExecuteActivity.VipInfo price) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PRICE_KEY, price);
        setArguments(bundle);
    }

    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * Removes then re-adds this fragment under tag. Failures in the first block are printed and
     * the add still runs, committed so it tolerates a saved host state.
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

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.Theme_Design_BottomSheetDialog);
        // Layout and view ids are looked up by name, so renaming a resource means updating the
        // matching string here.
        int layoutId = ResourceUtils.getLayoutId(dialog.getContext(), "qnet_layout_pay_dialog");
        View inflate = View.inflate(getContext(), layoutId, null);
        int tvPriceId = ResourceUtils.getViewId(inflate.getContext(), "qnet_dialog_tv_price");
        TextView tvPrice = inflate.findViewById(tvPriceId);
        int priceStringId = ResourceUtils.getStringId(inflate.getContext(), "qnet_pay_price");
        PayExecuteActivity.VipInfo priceModel = getPrice();
        // Without a price the text keeps its layout default, and pressing pay later dismisses
        // without calling the listener.
        if (priceModel != null) {
            tvPrice.setText(getString(priceStringId, priceModel.getPrice()));
        }

        ImageButton ibAli = inflate.findViewById(ResourceUtils.getViewId(inflate.getContext(), "qnet_ib_ali"));
        ImageButton ibWx = inflate.findViewById(ResourceUtils.getViewId(inflate.getContext(), "qnet_ib_wx"));
        // Preselects the second method. Each handler below selects its own button and clears the
        // other, and tapping an already selected one changes nothing.
        ibWx.setSelected(true);

        View llAli = inflate.findViewById(ResourceUtils.getViewId(inflate.getContext(), "qnet_ll_ali"));
        llAli.setOnClickListener(view -> selectAli(ibAli, ibWx, view));

        View llWx = inflate.findViewById(ResourceUtils.getViewId(inflate.getContext(), "qnet_ll_wx"));
        llWx.setOnClickListener(view -> selectWx(ibWx, ibAli, view));

        ibAli.setOnClickListener(view -> onAliClick(ibAli, ibWx, view));

        ibWx.setOnClickListener(view -> onWxClick(ibWx, ibAli, view));

        View tvPayNow = inflate.findViewById(ResourceUtils.getViewId(dialog.getContext(), "qnet_tv_pay_now"));
        tvPayNow.setOnClickListener(view -> confirmPay(ibAli, priceModel, ibWx, inflate, view));
        View closeImg = inflate.findViewById(ResourceUtils.getViewId(dialog.getContext(), "qnet_dialog_close"));
        closeImg.setOnClickListener(this::onCloseClick);
        dialog.setContentView(inflate);
        ((View) inflate.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        Window window = dialog.getWindow();
        window.setGravity(getGravity());
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is stretched to match the parent while gravity from getGravity keeps the sheet at
        // the bottom.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        return dialog;
    }

    private static void selectAli(ImageButton ibAli, ImageButton ibWx, View view) {
        if (!ibAli.isSelected()) {
            ibWx.setSelected(false);
            ibAli.setSelected(true);
        }
    }

    private static void selectWx(ImageButton ibWx, ImageButton ibAli, View view) {
        if (!ibWx.isSelected()) {
            ibWx.setSelected(true);
            ibAli.setSelected(false);
        }
    }

    private static void onAliClick(ImageButton ibAli, ImageButton ibWx, View view) {
        if (!ibAli.isSelected()) {
            ibWx.setSelected(false);
            ibAli.setSelected(true);
        }
    }

    private static void onWxClick(ImageButton ibWx, ImageButton ibAli, View view) {
        if (!ibWx.isSelected()) {
            ibWx.setSelected(true);
            ibAli.setSelected(false);
        }
    }

    /**
     * The first button is checked before the second, so it wins if both are selected. Example:
     * with the second selected and a price, this calls onPayClick(1, price) and then dismiss. With
     * neither selected, it shows the qnet_please_select_pay_method toast and keeps the dialog
     * open.
     */
    private void confirmPay(ImageButton ibAli, PayExecuteActivity.VipInfo priceModel, ImageButton ibWx, View inflate,
            View view) {
        if (payListener != null) {
            if (ibAli.isSelected()) {
                if (priceModel != null) {
                    payListener.onPayClick(TYPE_ALI, priceModel);
                }
                dismiss();
            } else if (ibWx.isSelected()) {
                if (priceModel != null) {
                    payListener.onPayClick(TYPE_WX, priceModel);
                }
                dismiss();
            } else {
                int stringId = ResourceUtils.getStringId(inflate.getContext(), "qnet_please_select_pay_method");
                ToastUtils.show(inflate.getContext(), getString(stringId));
            }
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Returns null when no arguments were set or the key holds nothing.
     */
    private PayExecuteActivity.VipInfo getPrice() {
        PayExecuteActivity.VipInfo price = null;

        Bundle arguments = getArguments();
        if (arguments != null) {
            price = (PayExecuteActivity.VipInfo) arguments.getSerializable(PRICE_KEY);
        }
        return price;
    }

    public void setPayListener(PayClickListener clickListener) {
        this.payListener = clickListener;
    }

    public interface PayClickListener {
        void onPayClick(int type, PayExecuteActivity.VipInfo price);
    }
}
