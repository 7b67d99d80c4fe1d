/*
 * Maps data binding layout ids and tags to binding objects for a module that declares no bindings
 * of its own. The layout and tag tables are empty, so lookups return null or 0, and real binding
 * work comes from the mapper returned by collectDependencies. requiredTagLayouts, LayoutIdMap and
 * BrIdNames are static tables shared by every instance.
 */
package com.domain.nativelib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  public static final SparseIntArray requiredTagLayouts;
  static {
    requiredTagLayouts = new SparseIntArray(0);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, so while the array stays empty no layout
    // requires a tag and the method returns null without reading the view.
    if (requiredTagLayouts.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Applies the same tag rule as the single-view overload to the first root view; a null or
    // empty array returns null.
    if (views == null || views.length == 0|| requiredTagLayouts.get(layoutId) <= 0 ||
        views[0].getTag() != null) {
      return null;
    }
    throw new RuntimeException("view must have a tag");
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final String convertBrIdToString(int id) {
    // Only id 0 is registered, naming it "_all"; any other id gets null from SparseArray.get.
    String tmpVal = BrIdNames.idToName.get(id);
    return tmpVal;
  }

  public static final class BrIdNames {
    public static final SparseArray<String> idToName = new SparseArray<String>(1);
    static {
      idToName.put(0, "_all");
    }
  }

  public static final class LayoutIdMap {
    public static final HashMap<String, Integer> ids = new HashMap<String, Integer>(0);
  }
}
