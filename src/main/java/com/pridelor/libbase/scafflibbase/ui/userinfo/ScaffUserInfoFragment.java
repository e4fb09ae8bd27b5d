/*
 * Overrides the inherited back-press hook so that it finishes the hosting activity.
 */
package com.pridelor.libbase.scafflibbase.ui.userinfo;

import com.pridelor.libbase.login.ui.userinfo.UserInfoFragment;

public class ScaffUserInfoFragment extends UserInfoFragment {
	@Override
	protected void onBackPressed2() {
		activity.finish();
	}
}
