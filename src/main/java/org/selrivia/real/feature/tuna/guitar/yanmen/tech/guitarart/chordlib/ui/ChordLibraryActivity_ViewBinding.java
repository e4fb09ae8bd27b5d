/*
 * Connects ChordLibraryActivity's three tab radio buttons, its radio group and its back view to
 * the layout. It routes back clicks through a debouncing listener to onViewClicked. unbind nulls
 * those fields, detaches the listener and refuses a second call. The back view is kept in a field
 * only so its listener can be removed on unbind.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import real.guitar.learn.model.R;

public class ChordLibraryActivity_ViewBinding implements Unbinder {
    private ChordLibraryActivity target;

    private View backView;

    public ChordLibraryActivity_ViewBinding(final ChordLibraryActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, so the layout
        // must contain all four views.
        target.mTabExpression = Utils.findRequiredViewAsType(source, R.id.tab_expression, "field 'mTabExpression'", RadioButton.class);
        target.mTabRootNote = Utils.findRequiredViewAsType(source, R.id.tab_root_note, "field 'mTabRootNote'", RadioButton.class);
        target.mTabGenres = Utils.findRequiredViewAsType(source, R.id.tab_genres, "field 'mTabGenres'", RadioButton.class);
        target.mTabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'mTabGroup'", RadioGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener calls doClick for a tap and passes the view on, so
        // onViewClicked can check the back id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ChordLibraryActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabExpression = null;
        target.mTabRootNote = null;
        target.mTabGenres = null;
        target.mTabGroup = null;

        // The listener is detached before dropping the reference so the view no longer holds the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
