package com.minovex.library.common.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.trello.rxlifecycle.components.support.a_2;

/**
 * Requires an AppCompatActivity host; attaching to any other activity throws.
 */
public abstract class CommonFragment extends a_2 {

    protected Context context;
    protected AppCompatActivity appCompatActivity;


    @Override
    public void a(Context context) {
        super.a(context);
        this.context = context;
        // Read after super so the host activity is already attached.
        FragmentActivity activity = q();
        if (activity instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) activity;
        } else {
            throw new IllegalArgumentException("Activity must be AppCompatActivity !");
        }
    }

}
