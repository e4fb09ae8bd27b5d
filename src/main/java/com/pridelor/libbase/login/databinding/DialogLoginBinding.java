/*
 * Holds typed references to every view of the login dialog layout, each looked up once by id.
 * inflate builds the layout, adds it to a parent if asked, and passes the root to bind. bind looks
 * up each required child in a fixed order and then either builds the holder or throws, naming the
 * first id it could not find. The root must be a ConstraintLayout, because bind casts it. All
 * fields are final and set only by the private constructor, so a holder that exists always has all
 * twelve child views non-null.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

/**
 * Use the {@link #inflate} method.
 */
public final class DialogLoginBinding implements ViewBinding {

    /** The root view. */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * bind stores the result of findViewById straight into this type, so a view with this id but
     * of another class fails with a ClassCastException instead of being reported as missing.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton checkBox;

    @NonNull
    public final android.widget.ImageView ivDismiss;

    @NonNull
    public final android.widget.LinearLayout llLoginItem;

    @NonNull
    public final android.widget.TextView tvLoginHint;

    @NonNull
    public final android.widget.TextView tvLoginPrivate;

    @NonNull
    public final android.widget.TextView tvLoginQq;

    @NonNull
    public final android.widget.TextView tvLoginService;

    @NonNull
    public final android.widget.TextView tvLoginTip;

    @NonNull
    public final android.widget.TextView tvLoginWeibo;

    @NonNull
    public final android.widget.TextView tvLoginWeixin;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.view.View viewCenter;

    /**
     * Private, so bind is the only way in, and it passes a view here only after checking that none
     * is null.
     */
    private DialogLoginBinding(
            @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull androidx.appcompat.widget.AppCompatImageButton checkBox,
            @NonNull android.widget.ImageView ivDismiss,
            @NonNull android.widget.LinearLayout llLoginItem,
            @NonNull android.widget.TextView tvLoginHint,
            @NonNull android.widget.TextView tvLoginPrivate,
            @NonNull android.widget.TextView tvLoginQq,
            @NonNull android.widget.TextView tvLoginService,
            @NonNull android.widget.TextView tvLoginTip,
            @NonNull android.widget.TextView tvLoginWeibo,
            @NonNull android.widget.TextView tvLoginWeixin,
            @NonNull android.widget.TextView tvTitle,
            @NonNull android.view.View viewCenter
    ) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.ivDismiss = ivDismiss;
        this.llLoginItem = llLoginItem;
        this.tvLoginHint = tvLoginHint;
        this.tvLoginPrivate = tvLoginPrivate;
        this.tvLoginQq = tvLoginQq;
        this.tvLoginService = tvLoginService;
        this.tvLoginTip = tvLoginTip;
        this.tvLoginWeibo = tvLoginWeibo;
        this.tvLoginWeixin = tvLoginWeixin;
        this.tvTitle = tvTitle;
        this.viewCenter = viewCenter;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Delegates to getRootLayout, so both methods return the same ConstraintLayout instance.
        return getRootLayout();
    }

    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflates the layout within the {@code view} and binds all the views.
     * @param inflater the layout inflater
     * @return the newly-created {@code DialogLoginBinding} with bound view fields
     */
    @NonNull
    public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the inflater has no parent to build layout parameters for the
        // root, so layout attributes on the root element are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout within the {@code view} and binds all the views.
     * @param inflater the layout inflater
     * @param root the root view
     * @param attachToRoot whether to attach to the {@code root} view
     * @return the newly-created {@code DialogLoginBinding} with bound view fields
     */
    @NonNull
    public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        final View rootView;
        // The layout is always inflated detached. A non-null root still lets the inflater build
        // matching layout parameters, and any attaching is done by hand on the next line.
        rootView = inflater.inflate(R.layout.dialog_login, root, false);
        if (attachToRoot) {
           // If attachToRoot is true while root is null, this line throws a NullPointerException.
           root.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Finds views and binds them into a new {@code DialogLoginBinding}.
     * @param rootView the root view
     * @return the newly-created {@code DialogLoginBinding} with bound view fields
     */
    @NonNull
    public static DialogLoginBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id that
        // failed. A successful run returns inside the block, so the code after it runs only on
        // failure.
        missingId: {
            id = R.id.check_box;
            // findViewById searches the whole tree under rootView, so each view may sit at any
            // depth below the root.
            AppCompatImageButton checkBox = rootView.findViewById(id);
            if(checkBox == null) {
                break missingId;
            }

            id = R.id.iv_dismiss;
            ImageView ivDismiss = rootView.findViewById(id);
            if(ivDismiss == null) {
                break missingId;
            }

            id = R.id.ll_login_item;
            LinearLayout llLoginItem = rootView.findViewById(id);
            if(llLoginItem == null) {
                break missingId;
            }

            id = R.id.tv_login_hint;
            TextView tvLoginHint = rootView.findViewById(id);
            if(tvLoginHint == null) {
                break missingId;
            }

            id = R.id.tv_login_private;
            TextView tvLoginPrivate = rootView.findViewById(id);
            if(tvLoginPrivate == null) {
                break missingId;
            }

            id = R.id.tv_login_qq;
            TextView tvLoginQq = rootView.findViewById(id);
            if(tvLoginQq == null) {
                break missingId;
            }

            id = R.id.tv_login_service;
            TextView tvLoginService = rootView.findViewById(id);
            if(tvLoginService == null) {
                break missingId;
            }

            id = R.id.tv_login_tip;
            TextView tvLoginTip = rootView.findViewById(id);
            if(tvLoginTip == null) {
                break missingId;
            }

            id = R.id.tv_login_weibo;
            TextView tvLoginWeibo = rootView.findViewById(id);
            if(tvLoginWeibo == null) {
                break missingId;
            }

            id = R.id.tv_login_weixin;
            TextView tvLoginWeixin = rootView.findViewById(id);
            if(tvLoginWeixin == null) {
                break missingId;
            }

            // The order of checks decides which id is reported. If both tv_login_qq and tv_title
            // are absent, the break happens at tv_login_qq and that is the name in the message.
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if(tvTitle == null) {
                break missingId;
            }

            id = R.id.view_center;
            View viewCenter = rootView.findViewById(id);
            if(viewCenter == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all twelve lookups succeed. A root
            // of another class throws a ClassCastException here.
            return new DialogLoginBinding((ConstraintLayout) rootView, checkBox, ivDismiss, llLoginItem, tvLoginHint, tvLoginPrivate, tvLoginQq, tvLoginService, tvLoginTip, tvLoginWeibo, tvLoginWeixin, tvTitle, viewCenter);
        }
        // getResourceName turns the numeric id into its resource name for the message. For
        // example, if iv_dismiss is absent, check_box passes, the break happens with id set to
        // R.id.iv_dismiss, and that id's name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException carrying the name, never as a
        // holder with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
