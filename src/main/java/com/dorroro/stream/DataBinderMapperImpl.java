/*
 * Turns a layout resource id from the data-binding runtime into this module's binding class.
 * INTERNAL_LAYOUT_ID_LOOKUP maps the resource id to a small local id, the root view's tag is
 * checked against the one expected for that layout, and only then is the binding built.
 * InnerLayoutIdLookup runs the other way, from tag to resource id, so both tables must list the
 * same four layouts.
 */
package com.dorroro.stream;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.talrolor.sstream.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the stream module's layouts (stream list, subtitle sheet and their rows) to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because a missing key in a SparseIntArray reads as 0, and 0 has to mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_STREAM_FRAGMENT = 1;

  private static final int LAYOUT_STREAM_ITEM = 2;

  private static final int LAYOUT_SUBTITLE_ITEM = 3;

  private static final int LAYOUT_SUBTITLES_BOTTOM_SHEET = 4;

  /**
   * Sized for the four layouts put into it below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stream_fragment, LAYOUT_STREAM_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stream_item, LAYOUT_STREAM_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subtitle_item, LAYOUT_SUBTITLE_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subtitles_bottom_sheet, LAYOUT_SUBTITLES_BOTTOM_SHEET);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.stream_item gives local id 2, and a root tagged "layout/stream_item_0"
    // then yields StreamItemBindingImpl; a layout of another module gives 0, skips the branch and
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag records which layout the view was inflated from; without it the binding cannot be
      // matched, so a missing tag is an error rather than a null result.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_STREAM_FRAGMENT: {
          // The "_0" suffix names the one layout variant; any other tag on an owned layout throws
          // instead of building the wrong binding.
          if ("layout/stream_fragment_0".equals(tag)) {
            return new app.ui.bindings.StreamListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for stream_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_STREAM_ITEM: {
          if ("layout/stream_item_0".equals(tag)) {
            return new app.ui.bindings.StreamItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stream_item is invalid. Received: " + tag);
        }
        case LAYOUT_SUBTITLE_ITEM: {
          if ("layout/subtitle_item_0".equals(tag)) {
            return new app.ui.bindings.SubtitleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for subtitle_item is invalid. Received: " + tag);
        }
        case LAYOUT_SUBTITLES_BOTTOM_SHEET: {
          if ("layout/subtitles_bottom_sheet_0".equals(tag)) {
            return new app.ui.bindings.FileListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for subtitles_bottom_sheet is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so it cannot throw an index
    // error.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag not in the table gives 0, the same value as a null tag, so callers can treat 0 as
    // "unknown tag".
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; for any other id SparseArray.get returns null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the mappers of the library and the three modules this one depends on, so the runtime
    // can ask them about layouts and ids this mapper does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.core.DataBinderMapperImpl());
    result.add(new com.dorroro.ads.DataBinderMapperImpl());
    result.add(new com.dorroro.player.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/stream_fragment_0", R.layout.stream_fragment);
      sKeys.put("layout/stream_item_0", R.layout.stream_item);
      sKeys.put("layout/subtitle_item_0", R.layout.subtitle_item);
      sKeys.put("layout/subtitles_bottom_sheet_0", R.layout.subtitles_bottom_sheet);
    }
  }
}
