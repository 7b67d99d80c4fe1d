/*
 * A data binding mapper whose own layout and tag tables are empty, so it resolves no bindings
 * itself. It lists two other mappers as dependencies and maps binding-resource id 0 to "_all".
 */
package com.dorroro.exoplayer;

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

  public static final class LayoutIds {

    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  /**
   * Holds the layout ids whose views must carry a tag. It is empty, so get returns the default 0
   * for every id and the checks below do not throw while it stays that way.
   */
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  /**
   * After the tag check this always returns null, so this mapper supplies no binding for any
   * layout.
   */
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view of the array is checked for a tag, and null or empty arrays skip the
    // check.
    if (views != null && views.length != 0 && tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  public final int getLayoutId(String tag) {
	if (tag == null) {
		return 0;
	}
	Integer tmpVal = LayoutIds.layoutIds.get(tag);
	// An unknown tag maps to 0, the same as a null tag.
	return tmpVal == null ? 0 : tmpVal;
  }

  public final String convertBrIdToString(int id) {
          String tmpVal = BrIdNames.brIdNames.get(id);
          return tmpVal;
  }

  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.core.DataBinderMapperImpl());
    return result;
  }

    public static final class BrIdNames {
        public static final SparseArray<String> brIdNames;

        static {
                SparseArray<String> result = new SparseArray<String>(1);
                brIdNames = result;
                result.put(0, "_all");
        }
    }
}
