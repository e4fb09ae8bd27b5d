package com.pridelor.libbase.login;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import com.pridelor.libbase.paylibrary.PayEntryController;

import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.model.HttpHeaders;

public class LoginManager {


    /**
     * 静态内部类单例模式
     */
    private static class SingletonHolder {
        /**
         * Created by the JVM when the holder class is first loaded, giving one thread-safe lazily
         * built instance without locking.
         */
        private static final LoginManager INSTANCE = new LoginManager();
    }

    private LoginManager() {
    }

    public static LoginManager getInstance() {

        return SingletonHolder.INSTANCE;
    }


    public interface LoginExitListener {
        void onLoginExit();
    }

    /**
     * Plain ArrayList without synchronization; adding or removing a listener from inside
     * onLoginExit while notifyLoginExit iterates throws ConcurrentModificationException.
     */
    private ArrayList<LoginExitListener> listeners = new ArrayList<>();


    public void showExitDialog(Activity activity) {
        showExitDialog(activity, null);
    }


    /**
     * A null activity does nothing and the listener is never called; cancelling the dialog also
     * leaves it uncalled.
     */
    public void showExitDialog(Activity activity, final LoginExitListener exitListener) {
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
        builder2.setView(R.layout.qnet_abc_alert_dialog_material);
        builder2.setMessage(activity.getResources().getString(R.string.out_login_dialog_title)); // 设置文本
        builder2.setCancelable(true);
        builder2.setPositiveButton(activity.getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Logout runs before dismiss, so the listener fires while the dialog is still on
                // screen.
                logout(exitListener);
                dialog.dismiss();
            }
        });
        builder2.setNegativeButton(activity.getResources().getString(R.string.dialog_text_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder2.show();

    }


    /**
     * The order matters: user info and the userId header are cleared before pay data is preloaded,
     * so that request goes out logged out; the per-call listener fires before the registered ones.
     */
    public void logout(LoginExitListener exitListener) {
        //清除用户信息
        UserInfoManager.getInstance().clear();
        //更新http头
        HttpHeaders headers = new HttpHeaders();
        headers.put("userId", "");
        EasyHttp.getInstance().addCommonHeaders(headers);
        PayEntryController payController = new PayEntryController();
        payController.preloadPayData();
        if (exitListener != null) {
            exitListener.onLoginExit();
        }
        notifyLoginExit();
    }

    protected void notifyLoginExit() {
        for (LoginExitListener l : listeners) {
            if (l != null) {
                l.onLoginExit();
            }
        }
    }

    public void addLoginExitListener(LoginExitListener l) {
        // Nulls are ignored; a listener added twice is stored twice and notified twice.
        if (l != null) {
            listeners.add(l);
        }
    }

    public void removeLoginExitListener(LoginExitListener l) {

        if (l != null) {
            // Removes only one occurrence, so a listener added twice stays registered once.
            listeners.remove(l);
        }
    }
}
