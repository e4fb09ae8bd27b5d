/*
 * Maps this module's six data-binding layouts to their generated binding classes. A layout
 * resource id is first turned into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. The root
 * view's tag is then checked against the expected "layout/<name>_0" string before the binding is
 * built. Reverse lookups turn tags back into layout ids and binding-variable ids into names, and
 * collectDependencies returns two further mappers.
 */
package com.pridelor.libbase.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.databinding.BindPhoneFragmentBindingImpl;
import com.pridelor.libbase.login.databinding.BindPhoneRepeatBindDialogBindingImpl;
import com.pridelor.libbase.login.databinding.LoginMyFragmentTopContainerBindingImpl;
import com.pridelor.libbase.login.databinding.LogoutAccountFragmentBindingImpl;
import com.pridelor.libbase.login.databinding.SafeCenterFragmentBindingImpl;
import com.pridelor.libbase.login.databinding.UserInfoFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the
   * layout is not one of these six.
   */
  private static final int LAYOUT_BINDPHONEFRAGMENT = 1;

  private static final int LAYOUT_BINDPHONEREPEATBINDDIALOG = 2;

  private static final int LAYOUT_LOGINMYFRAGMENTTOPCONTAINER = 3;

  private static final int LAYOUT_LOGOUTACCOUNTFRAGMENT = 4;

  private static final int LAYOUT_SAFECENTERFRAGMENT = 5;

  private static final int LAYOUT_USERINFOFRAGMENT = 6;

  /**
   * The initial capacity of 6 matches the six entries added below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bind_phone_fragment, LAYOUT_BINDPHONEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bind_phone_repeat_bind_dialog, LAYOUT_BINDPHONEREPEATBINDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_my_fragment_top_container, LAYOUT_LOGINMYFRAGMENTTOPCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.logout_account_fragment, LAYOUT_LOGOUTACCOUNTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.safe_center_fragment, LAYOUT_SAFECENTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_info_fragment, LAYOUT_USERINFOFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module gives 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tagged root is required, because the tag string is what selects and validates the
      // binding class.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BINDPHONEFRAGMENT: {
          // The tag must match exactly. Any other tag, such as another suffix, throws instead of
          // returning null.
          if ("layout/bind_phone_fragment_0".equals(tag)) {
            return new BindPhoneFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bind_phone_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDPHONEREPEATBINDDIALOG: {
          if ("layout/bind_phone_repeat_bind_dialog_0".equals(tag)) {
            return new BindPhoneRepeatBindDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bind_phone_repeat_bind_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINMYFRAGMENTTOPCONTAINER: {
          if ("layout/login_my_fragment_top_container_0".equals(tag)) {
            return new LoginMyFragmentTopContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_my_fragment_top_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGOUTACCOUNTFRAGMENT: {
          if ("layout/logout_account_fragment_0".equals(tag)) {
            return new LogoutAccountFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for logout_account_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFECENTERFRAGMENT: {
          if ("layout/safe_center_fragment_0".equals(tag)) {
            return new SafeCenterFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_center_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERINFOFRAGMENT: {
          if ("layout/user_info_fragment_0".equals(tag)) {
            return new UserInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_info_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout a missing tag still throws, but no multi-view binding is built, so every
    // path that does not throw returns null.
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
    // 0 stands for an unknown tag, the same convention the lookup table uses.
    if (tag == null) {
      return 0;
    }
    Integer found = LayoutIds.LAYOUTS.get(tag);
    return found != null ? found : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 to 3.
    String tmpVal = BrIds.BR_IDS.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The two mappers are returned with the base-adapters mapper first.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    return result;
  }

  private static class BrIds {
    static final SparseArray<String> BR_IDS = new SparseArray<String>(4);

    static {
      // Keys are binding-variable ids, and id 0 is reserved for "_all".
      BR_IDS.put(0, "_all");
      BR_IDS.put(1, "click");
      BR_IDS.put(2, "entryAdapter");
      BR_IDS.put(3, "vm");
    }
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> LAYOUTS = new HashMap<String, Integer>(6);

    static {
      // Each tag string here must equal the one getDataBinder tests for the same layout, or
      // getLayoutId and getDataBinder disagree.
      LAYOUTS.put("layout/bind_phone_fragment_0", R.layout.bind_phone_fragment);
      LAYOUTS.put("layout/bind_phone_repeat_bind_dialog_0", R.layout.bind_phone_repeat_bind_dialog);
      LAYOUTS.put("layout/login_my_fragment_top_container_0", R.layout.login_my_fragment_top_container);
      LAYOUTS.put("layout/logout_account_fragment_0", R.layout.logout_account_fragment);
      LAYOUTS.put("layout/safe_center_fragment_0", R.layout.safe_center_fragment);
      LAYOUTS.put("layout/user_info_fragment_0", R.layout.user_info_fragment);
    }
  }
}
