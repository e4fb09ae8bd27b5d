/*
 * Activity that shows the user-info layout and closes itself when the session logs out or the
 * login flow exits. launch starts it from any Context. onCreate registers one listener with each
 * of two singletons; each listener unregisters itself and finishes the activity. onDestroy removes
 * both, so the singletons drop their references whichever way the screen closes.
 */
package com.pridelor.libbase.scafflibbase.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.SessionManager;
import com.pridelor.libbase.scafflibbase.R;

public class UserInfoActivity extends BaseActivity implements ShowAdTagInterface {

	private SessionManager.LogoutListener mLogoutListener;
	private LoginManager.LoginExitListener mLoginExitListener;

	public static void launch(Context context) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.qnet_scaff_user_info_activity);

		SessionManager.getInstance().addLogoutListener(mLogoutListener = new SessionManager.LogoutListener() {
			@Override
			public void onLogoutAccount() {
				// If the activity is already finishing, the listener does nothing; it stays
				// registered until onDestroy removes it.
				if (!isFinishing()) {
					SessionManager.getInstance().removeLogoutListener(this);
					finish();
				}
			}
		});

		LoginManager.getInstance().addLoginExitListener(mLoginExitListener = new LoginManager.LoginExitListener() {
			@Override
			public void onLoginExit() {
				if (!isFinishing()) {
					LoginManager.getInstance().removeLoginExitListener(this);
					finish();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		// The fields are set only in onCreate, so they can be null if the activity is destroyed
		// before that ran.
		if (mLogoutListener != null) {
			SessionManager.getInstance().removeLogoutListener(mLogoutListener);
		}
		if (mLoginExitListener != null) {
			LoginManager.getInstance().removeLoginExitListener(mLoginExitListener);
		}
		super.onDestroy();
	}

}
