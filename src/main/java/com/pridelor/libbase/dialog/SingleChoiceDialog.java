package com.pridelor.libbase.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.pridelor.libbase.BaseDialogFragment;

/**
 * A list with one checked row (arguments ARGUMENTS_TITLE, ARGUMENTS_ARRAY, ARGUMENTS_INDEX);
 * picking a row hands its text to the listener and closes the list.
 */
public class SingleChoiceDialog extends BaseDialogFragment {
    private ItemSelectListener itemSelectListener;

    public static SingleChoiceDialog getPageStatKey() {
        return new SingleChoiceDialog();
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = getStringArrayArg("ARGUMENTS_ARRAY");
        return new AlertDialog.Builder(requireContext())
                .setTitle(getStringArg("ARGUMENTS_TITLE"))
                .setSingleChoiceItems(items, getIntArg("ARGUMENTS_INDEX"), (d, which) -> {
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelected(items[which]);
                    }
                    dismiss();
                })
                .create();
    }

    public interface ItemSelectListener {
        void onItemSelected(String item);
    }
}
