/*
 * Settings screen shell that inflates its layout and closes itself when SessionManager announces a
 * logout.
 */
package com.pridelor.libbase.scafflibbase.ui.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.login.SessionManager;
import com.pridelor.libbase.scafflibbase.R;

public class SetActivity extends BaseActivity {

    /**
     * Holds the exact listener registered in onCreate so that onDestroy can remove that same
     * instance from the singleton.
     */
    private SessionManager.LogoutListener logoutListener;

    public static void start(Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qnet_scaff_set_activity);

        // Registers this activity on a shared session singleton so a logout closes settings.
        SessionManager.getInstance().addLogoutListener(logoutListener = new SessionManager.LogoutListener() {
            @Override
            public void onLogoutAccount() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBarDarkTrue();
    }

    @Override
    protected void onDestroy() {
        // Without this removal the singleton would keep a reference to the destroyed activity and
        // call finish on it at the next logout.
        SessionManager.getInstance().removeLogoutListener(logoutListener);
        super.onDestroy();
    }
}
