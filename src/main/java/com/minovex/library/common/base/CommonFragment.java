/*
 * Base fragment that keeps the attached Context and host activity in fields; it extends RxFragment
 * for lifecycle-bound RxJava subscriptions.
 */
package com.minovex.library.common.base;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class CommonFragment extends RxFragment {

    protected Context context;
    protected AppCompatActivity appCompatActivity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        FragmentActivity activity = getActivity();
        // Any host that is not an AppCompatActivity makes this throw IllegalArgumentException, so
        // appCompatActivity is non-null once onAttach returns.
        if (activity instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) activity;
        } else {
            throw new IllegalArgumentException("Activity must be AppCompatActivity !");
        }
    }

}
