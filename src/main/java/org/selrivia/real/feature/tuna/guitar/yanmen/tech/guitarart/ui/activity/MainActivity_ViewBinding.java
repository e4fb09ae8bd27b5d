/*
 * Connects MainActivity's view fields to the layout and routes five click targets to its methods:
 * chordLibrary, guitar_type_choose, tiaoYin, unlockAll and ic_main_bak. The constructor fills
 * every field from the source view. unbind undoes this by clearing the fields and the click
 * listeners, after which the binding cannot be used again.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.ScrollableViewPager;

import real.guitar.learn.model.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, so a second unbind throws.
   */
  private MainActivity target;

  /**
   * These View references are kept only so that unbind can remove the click listeners set on them.
   */
  private View guitarTypeChooseView;

  private View chordLibraryView;

  private View tiaoYinView;

  private View unlockView;

  private View backIconView;

  /**
   * Every lookup is required: a missing id or a wrong type fails with the quoted field
   * description. Clicks pass through DebouncingOnClickListener, which drops rapid repeat taps,
   * before they call the target's method.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ScrollableViewPager.class);
    target.floatingActionMenu = Utils.findRequiredViewAsType(source, R.id.floatingActionMenu, "field 'floatingActionMenu'", FloatingActionMenu.class);
    // Each clickable view is looked up once as a plain View, then cast into the target field and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.chordLibrary, "field 'chordLibrary' and method 'ChordLibraryClick'");
    target.chordLibrary = Utils.castView(view, R.id.chordLibrary, "field 'chordLibrary'", FloatingActionButton.class);
    chordLibraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChordLibraryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.guitar_type_choose, "field 'guitarTypeChoose' and method 'guitarTypeChoose'");
    target.guitarTypeChoose = Utils.castView(view, R.id.guitar_type_choose, "field 'guitarTypeChoose'", FloatingActionButton.class);
    guitarTypeChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guitarTypeChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tiaoYin, "field 'tiaoYin' and method 'TiaoYinClick'");
    target.tiaoYin = Utils.castView(view, R.id.tiaoYin, "field 'tiaoYin'", FloatingActionButton.class);
    tiaoYinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.TiaoYinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.unlockAll, "field 'unlock' and method 'unlockAll'");
    target.unlock = Utils.castView(view, R.id.unlockAll, "field 'unlock'", TextView.class);
    unlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unlockAll();
      }
    });
    // The three tab buttons get no listener here; MainActivity handles them through the
    // RadioGroup's checked-change listener.
    target.songButton = Utils.findRequiredViewAsType(source, R.id.songTab, "field 'songButton'", RadioButton.class);
    target.sheetButton = Utils.findRequiredViewAsType(source, R.id.SheetTab, "field 'sheetButton'", RadioButton.class);
    target.skillButton = Utils.findRequiredViewAsType(source, R.id.skillTab, "field 'skillButton'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ic_main_bak, "field 'backIcon' and method 'pressBack'");
    target.backIcon = Utils.castView(view, R.id.ic_main_bak, "field 'backIcon'", ImageView.class);
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressBack();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.viewPager = null;
    target.floatingActionMenu = null;
    target.chordLibrary = null;
    target.guitarTypeChoose = null;
    target.tiaoYin = null;
    target.unlock = null;
    target.songButton = null;
    target.sheetButton = null;
    target.skillButton = null;
    target.backIcon = null;

    chordLibraryView.setOnClickListener(null);
    chordLibraryView = null;
    guitarTypeChooseView.setOnClickListener(null);
    guitarTypeChooseView = null;
    tiaoYinView.setOnClickListener(null);
    tiaoYinView = null;
    unlockView.setOnClickListener(null);
    unlockView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
