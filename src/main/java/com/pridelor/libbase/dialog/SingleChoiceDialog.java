package com.pridelor.libbase.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.pridelor.libbase.BaseDialogFragment;

/**
 * A list of choices with one checked (ARGUMENTS_INDEX) under a title (ARGUMENTS_TITLE); picking one
 * of the ARGUMENTS_ARRAY items hands it to the listener and closes the dialog.
 */
public class SingleChoiceDialog extends BaseDialogFragment {
    private ItemSelectListener itemSelectListener;

    public static SingleChoiceDialog newInstance() {
        return new SingleChoiceDialog();
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The listener gets the item text taken from this same array.
        String[] items = getStringArrayArg("ARGUMENTS_ARRAY");
        return new AlertDialog.Builder(requireContext())
                .setTitle(getStringArg("ARGUMENTS_TITLE"))
                .setSingleChoiceItems(items, getIntArg("ARGUMENTS_INDEX"), (dialog, which) -> {
                    if (itemSelectListener != null) {
                        // which is a position in items, and the listener receives that item's
                        // string.
                        itemSelectListener.onItemSelect(items[which]);
                    }
                    // Allows state loss, so a pick made after the state is saved does not throw.
                    dismissAllowingStateLoss();
                })
                .create();
    }

    public interface ItemSelectListener {
        void onItemSelect(String item);
    }
}
