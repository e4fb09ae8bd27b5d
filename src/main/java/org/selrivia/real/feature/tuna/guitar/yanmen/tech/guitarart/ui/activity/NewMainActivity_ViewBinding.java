/*
 * Connects NewMainActivity to its layout: it looks up the module list, the guitar label and the
 * hand-mode view into the activity's package-level fields, and attaches a debouncing click
 * listener to each of six buttons, all forwarding to onViewClicked. It keeps references to those
 * buttons so that unbind can detach their listeners and null every field, and unbind may run only
 * once.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import real.guitar.learn.model.R;

public class NewMainActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    private NewMainActivity target;
    /**
     * The button views are kept only so unbind can remove their listeners.
     */
    private View chordGameView;
    private View rhythmGameView;
    private View guitarView;
    private View premiumView;
    private View leftModeView;
    private View rightModeView;

    public NewMainActivity_ViewBinding(NewMainActivity target, View source) {
        this.target = target;
        View view2;
        // Throws when the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.mRvModule = Utils.findRequiredViewAsType(source, R.id.rv_module, "field 'mRvModule'", RecyclerView.class);
        target.mChooseGuitar = Utils.findRequiredViewAsType(source, R.id.chooseGuitar, "field 'mChooseGuitar'", TextView.class);
        // Bound as a plain View because the activity only changes its background.
        target.mLeftRightMode = Utils.findRequiredView(source, R.id.leftRightMode, "field 'mLeftRightMode'");

        // view2 is reused for each button; only the copy stored in the matching field matters
        // after this block.
        view2 = Utils.findRequiredView(source, R.id.chordGame, "method 'onViewClicked'");
        this.chordGameView = view2;
        // The debouncing listener ignores a click arriving too soon after another debounced click,
        // so a double tap opens a screen once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // All six buttons forward here, and onViewClicked picks the action by view id.
                target.onViewClicked(view2);
            }
        });

        view2 = Utils.findRequiredView(source, R.id.rhythmGame, "method 'onViewClicked'");
        this.rhythmGameView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });

        view2 = Utils.findRequiredView(source, R.id.guitar, "method 'onViewClicked'");
        this.guitarView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });

        view2 = Utils.findRequiredView(source, R.id.premium, "method 'onViewClicked'");
        this.premiumView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });

        view2 = Utils.findRequiredView(source, R.id.leftMode, "method 'onViewClicked'");
        this.leftModeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });

        view2 = Utils.findRequiredView(source, R.id.rightMode, "method 'onViewClicked'");
        this.rightModeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is cleared before the views, so a call arriving during or after this sees the
        // cleared state and throws.
        NewMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvModule = null;
        target.mChooseGuitar = null;
        target.mLeftRightMode = null;

        // Removing the listener drops the anonymous listener's hold on the activity.
        this.chordGameView.setOnClickListener(null);
        this.chordGameView = null;
        this.rhythmGameView.setOnClickListener(null);
        this.rhythmGameView = null;
        this.guitarView.setOnClickListener(null);
        this.guitarView = null;
        this.premiumView.setOnClickListener(null);
        this.premiumView = null;
        this.leftModeView.setOnClickListener(null);
        this.leftModeView = null;
        this.rightModeView.setOnClickListener(null);
        this.rightModeView = null;
    }
}
