/*
 * Maps layout resource ids and view tags to the data-binding classes for this module's eleven
 * layouts, and lists three other mappers as dependencies. getDataBinder first turns a resource id
 * into a local index from 1 to 11 through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's
 * tag against the expected "layout/<name>_0" string before constructing that layout's binding.
 * getLayoutId goes the other way through InnerLayoutIdLookup, and convertBrIdToString turns a
 * binding-variable index into its name through InnerBrLookup. All three tables are filled once in
 * static initializers and only read afterwards.
 */
package com.pridelor.libbase.appbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.databinding.AboutFragmentBindingImpl;
import com.pridelor.libbase.appbase.databinding.AppbaseDialogVideoEditSaveBindingImpl;
import com.pridelor.libbase.appbase.databinding.BaseItemEntryBindingImpl;
import com.pridelor.libbase.appbase.databinding.DialogCommonSaveBindingImpl;
import com.pridelor.libbase.appbase.databinding.EntryListFragmentBindingImpl;
import com.pridelor.libbase.appbase.databinding.ItemAboutBindingImpl;
import com.pridelor.libbase.appbase.databinding.LayoutHomeMenuItemBindingImpl;
import com.pridelor.libbase.appbase.databinding.QnetAppbaseActivityMainBindingImpl;
import com.pridelor.libbase.appbase.databinding.TabFragmentBindingImpl;
import com.pridelor.libbase.appbase.databinding.WelcomeChildFragmentBindingImpl;
import com.pridelor.libbase.appbase.databinding.WelcomeFragmentDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an unknown key, which leaves
   * 0 free to mean that a layout id is not one of this module's.
   */
  private static final int LAYOUT_ABOUT_FRAGMENT = 1;

  private static final int LAYOUT_APPBASE_DIALOG_VIDEO_EDIT_SAVE = 2;

  private static final int LAYOUT_BASE_ITEM_ENTRY = 3;

  private static final int LAYOUT_DIALOG_COMMON_SAVE = 4;

  private static final int LAYOUT_ENTRY_LIST_FRAGMENT = 5;

  private static final int LAYOUT_ITEM_ABOUT = 6;

  private static final int LAYOUT_LAYOUTHOMEMENUITEM = 7;

  private static final int LAYOUT_QNETAPPBASEACTIVITYMAIN = 8;

  private static final int LAYOUT_TABFRAGMENT = 9;

  private static final int LAYOUT_WELCOMECHILDFRAGMENT = 10;

  private static final int LAYOUT_WELCOMEFRAGMENTDIALOG = 11;

  /**
   * Resource id to local index; the initial capacity of 11 matches the eleven entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_fragment, LAYOUT_ABOUT_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appbase_dialog_video_edit_save, LAYOUT_APPBASE_DIALOG_VIDEO_EDIT_SAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_item_entry, LAYOUT_BASE_ITEM_ENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_save, LAYOUT_DIALOG_COMMON_SAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.entry_list_fragment, LAYOUT_ENTRY_LIST_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_about, LAYOUT_ITEM_ABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_menu_item, LAYOUT_LAYOUTHOMEMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qnet_appbase_activity_main, LAYOUT_QNETAPPBASEACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_fragment, LAYOUT_TABFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_child_fragment, LAYOUT_WELCOMECHILDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_fragment_dialog, LAYOUT_WELCOMEFRAGMENTDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.tab_fragment maps to 9 and goes on to the tag check, while a layout id not
    // in the table maps to 0 and falls through to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Once the id has matched one of this module's layouts, a missing tag is treated as an error
      // and throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUT_FRAGMENT: {
          // Only the _0 tag is accepted for each layout; any other tag on a matched layout throws
          // IllegalArgumentException naming the received value, and every case below follows the
          // same pattern.
          if("layout/about_fragment_0".equals(tag)) {
            return new AboutFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for about_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBASE_DIALOG_VIDEO_EDIT_SAVE: {
          if("layout/appbase_dialog_video_edit_save_0".equals(tag)) {
            return new AppbaseDialogVideoEditSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for appbase_dialog_video_edit_save is invalid. Received: " + tag);
        }
        case  LAYOUT_BASE_ITEM_ENTRY: {
          if("layout/base_item_entry_0".equals(tag)) {
            return new BaseItemEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_item_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_COMMON_SAVE: {
          if("layout/dialog_common_save_0".equals(tag)) {
            return new DialogCommonSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_save is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTRY_LIST_FRAGMENT: {
          if("layout/entry_list_fragment_0".equals(tag)) {
            return new EntryListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_ABOUT: {
          if("layout/item_about_0".equals(tag)) {
            return new ItemAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_about is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEMENUITEM: {
          if("layout/layout_home_menu_item_0".equals(tag)) {
            return new LayoutHomeMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_QNETAPPBASEACTIVITYMAIN: {
          if("layout/qnet_appbase_activity_main_0".equals(tag)) {
            return new QnetAppbaseActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qnet_appbase_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_TABFRAGMENT: {
          if("layout/tab_fragment_0".equals(tag)) {
            return new TabFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMECHILDFRAGMENT: {
          if("layout/welcome_child_fragment_0".equals(tag)) {
            return new WelcomeChildFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_child_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMEFRAGMENTDIALOG: {
          if("layout/welcome_fragment_dialog_0".equals(tag)) {
            return new WelcomeFragmentDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_fragment_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from the lookup, since each matched case either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a matched layout this overload only checks that the first view carries a tag; it returns
    // null in every case that does not throw.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so 0 stands for both.
    if(tag == null) {
      return 0;
    }
    // Example: "layout/item_about_0" yields R.layout.item_about, while "layout/item_about_1" is
    // not a key and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Indices 0 to 4 have names; any other index gets null, which SparseArray.get returns for a
    // missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list holding new mapper instances is built on every call, in the order androidx base
    // adapters, then libbase, then libbase.login.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Binding-variable index to variable name, with index 0 reserved for "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "click");
      sKeys.put(3, "entryAdapter");
      sKeys.put(4, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse of INTERNAL_LAYOUT_ID_LOOKUP's keys: each expected tag string maps to its layout
     * resource id, one entry per layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/about_fragment_0", R.layout.about_fragment);
      sKeys.put("layout/appbase_dialog_video_edit_save_0", R.layout.appbase_dialog_video_edit_save);
      sKeys.put("layout/base_item_entry_0", R.layout.base_item_entry);
      sKeys.put("layout/dialog_common_save_0", R.layout.dialog_common_save);
      sKeys.put("layout/entry_list_fragment_0", R.layout.entry_list_fragment);
      sKeys.put("layout/item_about_0", R.layout.item_about);
      sKeys.put("layout/layout_home_menu_item_0", R.layout.layout_home_menu_item);
      sKeys.put("layout/qnet_appbase_activity_main_0", R.layout.qnet_appbase_activity_main);
      sKeys.put("layout/tab_fragment_0", R.layout.tab_fragment);
      sKeys.put("layout/welcome_child_fragment_0", R.layout.welcome_child_fragment);
      sKeys.put("layout/welcome_fragment_dialog_0", R.layout.welcome_fragment_dialog);
    }
  }
}
