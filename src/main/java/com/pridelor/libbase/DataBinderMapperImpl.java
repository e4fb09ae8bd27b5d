/*
 * Maps this module's eight data-binding layouts to their binding classes for the androidx data
 * binding framework. Each layout resource ID is translated to a local ordinal from 1 to 8, and the
 * root view's tag, of the form "layout/<name>_0", must match before a binding is built.
 * getLayoutId performs the reverse lookup from tag to resource. convertBrIdToString names the four
 * binding variable ids. collectDependencies lists the mappers of the base adapters and the login
 * module.
 */
package com.pridelor.libbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.BaseItemSetBindingImpl;
import com.pridelor.libbase.databinding.BaseSettingFragmentBindingImpl;
import com.pridelor.libbase.databinding.ImagePreviewFragmentBindingImpl;
import com.pridelor.libbase.databinding.ImageSelectFragmentBindingImpl;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBindingImpl;
import com.pridelor.libbase.databinding.IndividualitySettingFragmentBindingImpl;
import com.pridelor.libbase.databinding.ItemImageSelectedBindingImpl;
import com.pridelor.libbase.databinding.ItemImageSelectorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  private static final int ID_BASE_ITEM_SET = 1;

  private static final int ID_BASE_SETTING_FRAGMENT = 2;

  private static final int ID_IMAGE_PREVIEW_FRAGMENT = 3;

  private static final int ID_IMAGE_SELECT_FRAGMENT = 4;

  private static final int ID_INCLUDE_BASE_TOOLBAR = 5;

  private static final int ID_INDIVIDUALITY_SETTING_FRAGMENT = 6;

  private static final int ID_ITEM_IMAGE_SELECTED = 7;

  private static final int ID_ITEM_IMAGE_SELECTOR = 8;

  /**
   * Keyed by layout resource ID; SparseIntArray returns 0 for absent keys, which is why the
   * ordinals start at 1.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(8);

  static {
    // Adding a layout needs a new ordinal here, a case in getDataBinder and an entry in
    // InnerLayoutIdLookup.
    LAYOUT_IDS.put(R.layout.base_item_set, ID_BASE_ITEM_SET);
    LAYOUT_IDS.put(R.layout.base_setting_fragment, ID_BASE_SETTING_FRAGMENT);
    LAYOUT_IDS.put(R.layout.image_preview_fragment, ID_IMAGE_PREVIEW_FRAGMENT);
    LAYOUT_IDS.put(R.layout.image_select_fragment, ID_IMAGE_SELECT_FRAGMENT);
    LAYOUT_IDS.put(R.layout.include_base_toolbar, ID_INCLUDE_BASE_TOOLBAR);
    LAYOUT_IDS.put(R.layout.individuality_setting_fragment, ID_INDIVIDUALITY_SETTING_FRAGMENT);
    LAYOUT_IDS.put(R.layout.item_image_selected, ID_ITEM_IMAGE_SELECTED);
    LAYOUT_IDS.put(R.layout.item_image_selector, ID_ITEM_IMAGE_SELECTOR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // Zero means the layout is not one of these eight, and the method falls through to return
    // null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, an untagged root is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  ID_BASE_ITEM_SET: {
          // Only the _0 tag variant is accepted; e.g. a root tagged "layout/base_item_set_1"
          // reaches the IllegalArgumentException below.
          if ("layout/base_item_set_0".equals(tag)) {
            return new BaseItemSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_item_set is invalid. Received: " + tag);
        }
        case  ID_BASE_SETTING_FRAGMENT: {
          if ("layout/base_setting_fragment_0".equals(tag)) {
            return new BaseSettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_setting_fragment is invalid. Received: " + tag);
        }
        case  ID_IMAGE_PREVIEW_FRAGMENT: {
          if ("layout/image_preview_fragment_0".equals(tag)) {
            return new ImagePreviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_preview_fragment is invalid. Received: " + tag);
        }
        case  ID_IMAGE_SELECT_FRAGMENT: {
          if ("layout/image_select_fragment_0".equals(tag)) {
            return new ImageSelectFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_select_fragment is invalid. Received: " + tag);
        }
        case  ID_INCLUDE_BASE_TOOLBAR: {
          if ("layout/include_base_toolbar_0".equals(tag)) {
            return new IncludeBaseToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_base_toolbar is invalid. Received: " + tag);
        }
        case  ID_INDIVIDUALITY_SETTING_FRAGMENT: {
          if ("layout/individuality_setting_fragment_0".equals(tag)) {
            return new IndividualitySettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for individuality_setting_fragment is invalid. Received: " + tag);
        }
        case  ID_ITEM_IMAGE_SELECTED: {
          if ("layout/item_image_selected_0".equals(tag)) {
            return new ItemImageSelectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_selected is invalid. Received: " + tag);
        }
        case  ID_ITEM_IMAGE_SELECTOR: {
          if ("layout/item_image_selector_0".equals(tag)) {
            return new ItemImageSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_selector is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // In the multi-root form, null or empty input returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // None of these layouts is bound as multi-root: a known layout only has its first view's tag
    // checked, and every path ends in null or an exception.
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
    // A null tag and an unknown tag both map to 0, meaning no layout here.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Unknown ids yield null, as SparseArray.get does for missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialized only on first use, so the JVM builds these tables
   * lazily.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0, "_all", is data binding's id for every variable at once; ids 1 to 3 name the
      // layouts' variables.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "entryAdapter");
      sKeys.put(3, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      // Each key must equal the tag the matching case in getDataBinder accepts, so both places
      // change together when a layout is added.
      sKeys.put("layout/base_item_set_0", R.layout.base_item_set);
      sKeys.put("layout/base_setting_fragment_0", R.layout.base_setting_fragment);
      sKeys.put("layout/image_preview_fragment_0", R.layout.image_preview_fragment);
      sKeys.put("layout/image_select_fragment_0", R.layout.image_select_fragment);
      sKeys.put("layout/include_base_toolbar_0", R.layout.include_base_toolbar);
      sKeys.put("layout/individuality_setting_fragment_0", R.layout.individuality_setting_fragment);
      sKeys.put("layout/item_image_selected_0", R.layout.item_image_selected);
      sKeys.put("layout/item_image_selector_0", R.layout.item_image_selector);
    }
  }
}
