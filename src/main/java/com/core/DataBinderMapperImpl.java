/*
 * Maps the three layouts menu_layout, toast and webview to their binding classes for data binding.
 * A layout resource id is first translated to a local constant through INTERNAL_LAYOUT_ID_LOOKUP,
 * then the root view's tag picks and checks the binding; getLayoutId runs the reverse lookup from
 * tag to resource id. Layouts outside these three return null, and collectDependencies lists the
 * library base adapters mapper alongside this one.
 */
package com.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.talrolor.sstream.tv.R;

import com.dorroro.ads.databinding.MenuLayoutBinding;
import bindings.ToastBinding;
import bindings.WebviewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_MENULAYOUT = 1;

  private static final int LAYOUT_TOAST = 2;

  private static final int LAYOUT_WEBVIEW = 3;

  /**
   * Keys are layout resource ids, values the local constants; the constants start at 1 because
   * SparseIntArray.get returns 0 for a missing key.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_layout, LAYOUT_MENULAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toast, LAYOUT_TOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webview, LAYOUT_WEBVIEW);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not one of these three. Example: R.layout.toast maps to 2, and a
    // root tagged "layout/toast_0" yields ToastBinding, while "layout/toast_1" throws
    // IllegalArgumentException.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_MENULAYOUT: {
          if("layout/menu_layout_0".equals(tag)) {
            return new MenuLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for menu_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOAST: {
          if("layout/toast_0".equals(tag)) {
            return new ToastBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toast is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEW: {
          if("layout/webview_0".equals(tag)) {
            return new WebviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for webview is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // For multi-root inflation none of these layouts has a binding here, so after the tag check
    // every path returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // Reverse of INTERNAL_LAYOUT_ID_LOOKUP keyed by tag; null or unknown tags give 0.
    return (tag == null) ? 0 : LayoutIdMap.layoutIds.getOrDefault(tag, 0);
  }

  @Override
  public final String convertBrIdToString(int id) {
    // Only id 0 is registered, as "_all"; any other id gives null from SparseArray.get.
    return BrIdNames.brIdNames.get(id);
  }

  public static final class LayoutIdMap {

    /**
     * Keys must stay equal to the tags getDataBinder checks so both lookup directions agree.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(3);

    static {
      layoutIds.put("layout/menu_layout_0", R.layout.menu_layout);
      layoutIds.put("layout/toast_0", R.layout.toast);
      layoutIds.put("layout/webview_0", R.layout.webview);
    }
  }

  public static final class BrIdNames {

    public static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }
}
