/*
 * Maps the player module's four data-binding layouts to their binding classes. A static table
 * turns a layout resource id into a local number from 1 to 4. getDataBinder switches on that
 * number, checks the root view's tag against the expected string and builds the matching binding.
 * Tags map back to layout ids through PlayerLayoutTagLookup, and variable ids map to names through
 * PlayerVariableNameLookup. collectDependencies returns the mappers of other modules for the
 * data-binding library to use alongside this one.
 */
package com.dorroro.player;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.talrolor.sstream.tv.R;

import playerbinding.PlayerFragmentBindingImpl;
import playerbinding.PlayerItemBindingImpl;
import playerbinding.PlayerMenuFragmentBindingImpl;
import playerbinding.PlayerMenuItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_PLAYERFRAGMENT = 1;

  private static final int LAYOUT_PLAYERITEM = 2;

  private static final int LAYOUT_PLAYERMENUFRAGMENT = 3;

  private static final int LAYOUT_PLAYERMENUITEM = 4;

  /**
   * Keys are layout resource ids and values are the local numbers 1 to 4. SparseIntArray.get
   * returns 0 for an unknown key, so 0 is kept free to mean no match.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.player_fragment, LAYOUT_PLAYERFRAGMENT);
    layoutIds.put(R.layout.player_item, LAYOUT_PLAYERITEM);
    layoutIds.put(R.layout.player_menu_fragment, LAYOUT_PLAYERMENUFRAGMENT);
    layoutIds.put(R.layout.player_menu_item, LAYOUT_PLAYERMENUITEM);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.core.DataBinderMapperImpl());
    result.add(new com.dorroro.ads.DataBinderMapperImpl());
    result.add(new com.dorroro.exoplayer.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // A layout id missing from the table yields 0 here and falls through to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout handled here needs a tagged root, so a missing tag throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PLAYERFRAGMENT: {
          // The tag must equal this exact string. A player_fragment root with any other tag throws
          // IllegalArgumentException rather than falling through to null.
          if ("layout/player_fragment_0".equals(tag)) {
            return new PlayerFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERITEM: {
          if ("layout/player_item_0".equals(tag)) {
            return new PlayerItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERMENUFRAGMENT: {
          if ("layout/player_menu_fragment_0".equals(tag)) {
            return new PlayerMenuFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_menu_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERMENUITEM: {
          if ("layout/player_menu_item_0".equals(tag)) {
            return new PlayerMenuItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_menu_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Returns null for a null or empty array. Otherwise only the first view's tag is checked: an
    // untagged first view of a known layout throws, and every other case returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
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
    // Null and unknown tags both give 0, the same no-match value used by the layout table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = PlayerLayoutTagLookup.layoutTagToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // An id with no entry returns null from SparseArray.get.
    String tmpVal = PlayerVariableNameLookup.variableNames.get(localId);
    return tmpVal;
  }

  public static final class PlayerVariableNameLookup {
    /**
     * Variable ids 0 to 3 paired with the names that convertBrIdToString reports.
     */
    public static final SparseArray<String> variableNames = new SparseArray<String>(4);

    static {
      variableNames.put(0, "_all");
      variableNames.put(1, "data");
      variableNames.put(2, "playData");
      variableNames.put(3, "players");
    }
  }

  public static final class PlayerLayoutTagLookup {
    /**
     * Inverse of the tag checks in getDataBinder; each tag maps to the resource id of the layout
     * it names.
     */
    public static final HashMap<String, Integer> layoutTagToId = new HashMap<String, Integer>(4);

    static {
      layoutTagToId.put("layout/player_fragment_0", R.layout.player_fragment);
      layoutTagToId.put("layout/player_item_0", R.layout.player_item);
      layoutTagToId.put("layout/player_menu_fragment_0", R.layout.player_menu_fragment);
      layoutTagToId.put("layout/player_menu_item_0", R.layout.player_menu_item);
    }
  }
}
