/*
 * Holds typed references to the views of the login dialog layout that carries a launcher icon,
 * each resolved once by id. inflate creates the layout without attaching it, adds it to the parent
 * only when asked, and gives the root to bind. bind looks up fifteen child ids in a fixed order
 * and stops at the first one absent, throwing with that id's name. Otherwise it passes all of them
 * to the private constructor. All fields are final and never null on a built holder, and the root
 * has to be a ConstraintLayout.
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
public final class DialogLoginMengtuBinding implements ViewBinding {

    /** The root view. */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * bind assigns the lookup result to AppCompatImageButton. A view with id check_box of an
     * unrelated class fails with a ClassCastException rather than being reported as missing.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton checkBox;

    @NonNull
    public final android.widget.ImageView ivDismiss;

    /**
     * Needs a view with id iv_launcher_icon that is an ImageView or a subclass of it. Without one,
     * bind throws naming that id.
     */
    @NonNull
    public final android.widget.ImageView ivLauncherIcon;

    @NonNull
    public final android.widget.LinearLayout llLoginItem;

    @NonNull
    public final android.widget.LinearLayout llPrivateContainer;

    /**
     * Held as a plain View, so the view with this id can be of any class.
     */
    @NonNull
    public final android.view.View statusBarView;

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
     * Private, so a holder can only come from bind. There every argument has been checked for
     * null, and the order of the arguments matches the order of the fields.
     */
    private DialogLoginMengtuBinding(
            @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull androidx.appcompat.widget.AppCompatImageButton checkBox,
            @NonNull android.widget.ImageView ivDismiss,
            @NonNull android.widget.ImageView ivLauncherIcon,
            @NonNull android.widget.LinearLayout llLoginItem,
            @NonNull android.widget.LinearLayout llPrivateContainer,
            @NonNull android.view.View statusBarView,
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
        this.ivLauncherIcon = ivLauncherIcon;
        this.llLoginItem = llLoginItem;
        this.llPrivateContainer = llPrivateContainer;
        this.statusBarView = statusBarView;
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
        // Both root getters return the one ConstraintLayout that was passed in. getRoot only
        // widens the type to View.
        return getRootLayout();
    }

    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflates the layout within the {@code view} and binds all the views.
     * @param inflater the layout inflater
     * @return the newly-created {@code DialogLoginMengtuBinding} with bound view fields
     */
    @NonNull
    public static DialogLoginMengtuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes get no parent to be resolved
        // against and the view is returned unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout within the {@code view} and binds all the views.
     * @param inflater the layout inflater
     * @param root the root view
     * @param attachToRoot whether to attach to the {@code root} view
     * @return the newly-created {@code DialogLoginMengtuBinding} with bound view fields
     */
    @NonNull
    public static DialogLoginMengtuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        final View rootView;
        // Inflation never attaches. A non-null root is passed only so the inflater can give the
        // new root layout parameters of the parent's kind.
        rootView = inflater.inflate(R.layout.dialog_login_mengtu, root, false);
        if (attachToRoot) {
           // When attachToRoot is true, root must be non-null, or this call throws a
           // NullPointerException.
           root.addView(rootView);
        }
        // Binding happens after any attach, so a layout that lacks a required id is already added
        // to the parent when bind throws.
        return bind(rootView);
    }

    /**
     * Finds views and binds them into a new {@code DialogLoginMengtuBinding}.
     * @param rootView the root view
     * @return the newly-created {@code DialogLoginMengtuBinding} with bound view fields
     */
    @NonNull
    public static DialogLoginMengtuBinding bind(@NonNull View rootView) {
        int id;
        // One labeled block covers the fifteen lookups. A break leaves id set to the failing id,
        // and only a full pass reaches the return inside.
        missingId: {
            id = R.id.check_box;
            AppCompatImageButton checkBox = rootView.findViewById(id);
            if(checkBox == null) {
                break missingId;
            }

            id = R.id.iv_dismiss;
            ImageView ivDismiss = rootView.findViewById(id);
            if(ivDismiss == null) {
                break missingId;
            }

            // Checked third, after check_box and iv_dismiss. If this and later ids are missing,
            // only iv_launcher_icon is named.
            id = R.id.iv_launcher_icon;
            ImageView ivLauncherIcon = rootView.findViewById(id);
            if(ivLauncherIcon == null) {
                break missingId;
            }

            id = R.id.ll_login_item;
            LinearLayout llLoginItem = rootView.findViewById(id);
            if(llLoginItem == null) {
                break missingId;
            }

            id = R.id.ll_private_container;
            // findViewById searches all descendants of rootView, so the container is found
            // wherever it sits in the layout.
            LinearLayout llPrivateContainer = rootView.findViewById(id);
            if(llPrivateContainer == null) {
                break missingId;
            }

            id = R.id.status_bar_view;
            View statusBarView = rootView.findViewById(id);
            if(statusBarView == null) {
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

            // If tv_title is the only missing view, the message names tv_title, because every
            // earlier check passed.
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if(tvTitle == null) {
                break missingId;
            }

            // Last of the fifteen checks. Passing it guarantees that every constructor argument
            // below is non-null.
            id = R.id.view_center;
            View viewCenter = rootView.findViewById(id);
            if(viewCenter == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after the lookups. A root of another class
            // gets past them all and then throws a ClassCastException here.
            return new DialogLoginMengtuBinding((ConstraintLayout) rootView, checkBox, ivDismiss, ivLauncherIcon, llLoginItem, llPrivateContainer, statusBarView, tvLoginHint, tvLoginPrivate, tvLoginQq, tvLoginService, tvLoginTip, tvLoginWeibo, tvLoginWeixin, tvTitle, viewCenter);
        }
        // Turns the failing numeric id into its resource name, so the message identifies the view
        // by name.
        String missingId = rootView.getResources().getResourceName(id);
        // Failures surface as a NullPointerException carrying that name, so a holder is never
        // returned with missing views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
