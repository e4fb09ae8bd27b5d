/*
 * Dialog that inflates the repeat-bind layout, binding its view model and a handler whose dismiss
 * closes the dialog.
 */
package com.pridelor.libbase.login.ui.dialog;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.ViewModelBinding;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;

public class BindPhoneRepeatDialog extends BaseDialogFragment {

    private BindPhoneRepeatViewModel viewModel;

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(BindPhoneRepeatViewModel.class);
    }

    @Override
    protected ViewModelBinding getBindingConfig() {
        return new ViewModelBinding(R.layout.bind_phone_repeat_bind_dialog, BR.viewModel, viewModel)
                .addBinding(BR.listener, new DismissHandler());
    }

    @Override
    public String getPageName() {
        return "绑定手机更换弹窗";
    }

    //关闭Dialog
    public class DismissHandler {
        /**
         * Called from the layout through the listener binding; dismissAllowingStateLoss avoids the
         * exception a plain dismiss throws once the host state has been saved.
         */
        public void dismiss() {
            dismissAllowingStateLoss();
        }
    }
}
