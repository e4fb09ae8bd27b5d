/*
 * Host activity that applies an immersive status bar and places a bind-type BindPhoneFragment in
 * fragment_container. Because the fragment is built through newInstance, it closes this activity
 * on back or after a successful bind.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.login.R;

public class BindPhoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ImmersionBar.with(this).init();


        // Fragment容器设置
        BindPhoneFragment fragment = BindPhoneFragment.newInstance(BindPhoneFragment.BIND_TYPE);
        // Added only on a fresh start, because after recreation the fragment manager restores the
        // fragment that was already added, and adding it again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getChinesePageName() {
        return "验证码登录页面";
    }

    @Override
    public String getPageDescribe() {
        return BindPhoneActivity.class.getSimpleName();
    }
}
