/*
 * Maps this module's six data-binding layouts to their binding classes. A static table converts a
 * layout resource id to a local number from 1 to 6. getDataBinder switches on that number,
 * requires the root view's tag to match the expected string and then builds the binding. Binding
 * class names differ from layout names; for example, belrenix_link_item builds an
 * UnRestrictCheckBindingImpl. Tag and variable lookups go through the two nested tables, and
 * collectDependencies lists the other modules' mappers.
 */
package com.dorroro.premiumservices;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bindings.DownloadedItemBindingImpl;
import app.bindings.LoadingListBindingImpl;
import app.bindings.RecyclerViewBindingImpl;
import app.bindings.SwipeListBindingImpl;
import app.bindings.TorrentInfoBindingImpl;
import app.bindings.UnRestrictCheckBindingImpl;

import cloud.talrolor.sstream.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as no match.
   */
  private static final int LAYOUT_REALDEBRIDDOWNLOADEDITEM = 1;

  private static final int LAYOUT_REALDEBRIDLINKITEM = 2;

  private static final int LAYOUT_REALDEBRIDLINKSBOTTOMSHEET = 3;

  private static final int LAYOUT_REALDEBRIDTORRENTITEM = 4;

  private static final int LAYOUT_REALDEDRIDDOWNLOADEDFRAGMENT = 5;

  private static final int LAYOUT_REALDEDRIDTORRENTFRAGMENT = 6;

  /**
   * Example: R.layout.belrenix_torrent_item is stored as 4, so getDataBinder enters the torrent
   * item case. With the tag "layout/belrenix_torrent_item_0", that case returns a
   * TorrentInfoBindingImpl.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(R.layout.belrenix_downloaded_item, LAYOUT_REALDEBRIDDOWNLOADEDITEM);
    layoutIds.put(R.layout.belrenix_link_item, LAYOUT_REALDEBRIDLINKITEM);
    layoutIds.put(R.layout.belrenix_links_bottom_sheet, LAYOUT_REALDEBRIDLINKSBOTTOMSHEET);
    layoutIds.put(R.layout.belrenix_torrent_item, LAYOUT_REALDEBRIDTORRENTITEM);
    layoutIds.put(R.layout.realdedrid_downloaded_fragment, LAYOUT_REALDEDRIDDOWNLOADEDFRAGMENT);
    layoutIds.put(R.layout.realdedrid_torrent_fragment, LAYOUT_REALDEDRIDTORRENTFRAGMENT);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.core.DataBinderMapperImpl());
    result.add(new com.dorroro.exoplayer.DataBinderMapperImpl());
    result.add(new com.dorroro.player.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Ids this module does not own give 0 and skip straight to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Any layout known here must have a tagged root. A missing tag throws, so it is never read
      // as a foreign layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_REALDEBRIDDOWNLOADEDITEM: {
          // Only the exact tag string is accepted. Any other tag on this layout throws
          // IllegalArgumentException instead of returning null.
          if ("layout/belrenix_downloaded_item_0".equals(tag)) {
            return new DownloadedItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for belrenix_downloaded_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REALDEBRIDLINKITEM: {
          // The binding built here is UnRestrictCheckBindingImpl, not a class named after the
          // layout.
          if ("layout/belrenix_link_item_0".equals(tag)) {
            return new UnRestrictCheckBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for belrenix_link_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REALDEBRIDLINKSBOTTOMSHEET: {
          if ("layout/belrenix_links_bottom_sheet_0".equals(tag)) {
            // The bottom sheet layout is bound with RecyclerViewBindingImpl.
            return new RecyclerViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for belrenix_links_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_REALDEBRIDTORRENTITEM: {
          if ("layout/belrenix_torrent_item_0".equals(tag)) {
            return new TorrentInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for belrenix_torrent_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REALDEDRIDDOWNLOADEDFRAGMENT: {
          if ("layout/realdedrid_downloaded_fragment_0".equals(tag)) {
            // The downloaded fragment layout is bound with SwipeListBindingImpl, and the torrent
            // fragment layout below with LoadingListBindingImpl.
            return new SwipeListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for realdedrid_downloaded_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REALDEDRIDTORRENTFRAGMENT: {
          if ("layout/realdedrid_torrent_fragment_0".equals(tag)) {
            return new LoadingListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for realdedrid_torrent_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Returns null for a null or empty array. Otherwise it checks only the first view's tag,
    // throws if a known layout's first view has no tag, and returns null in every other case.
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
    // Null and unknown tags both return 0, matching the no-match value of the layout table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = PremiumLayoutTagLookup.layoutTagToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Ids without an entry return null.
    String tmpVal = PremiumVariableNameLookup.variableNames.get(localId);
    return tmpVal;
  }

  public static final class PremiumVariableNameLookup {
    /**
     * Binding variable ids 0 to 3 paired with the names that convertBrIdToString returns.
     */
    public static final SparseArray<String> variableNames = new SparseArray<String>(4);

    static {
      variableNames.put(0, "_all");
      variableNames.put(1, "data");
      variableNames.put(2, "playData");
      variableNames.put(3, "players");
    }
  }

  public static final class PremiumLayoutTagLookup {
    /**
     * Sized for the six layout tags; each tag maps back to the resource id of the layout it names.
     */
    public static final HashMap<String, Integer> layoutTagToId = new HashMap<String, Integer>(6);

    static {
      layoutTagToId.put("layout/belrenix_downloaded_item_0", R.layout.belrenix_downloaded_item);
      layoutTagToId.put("layout/belrenix_link_item_0", R.layout.belrenix_link_item);
      layoutTagToId.put("layout/belrenix_links_bottom_sheet_0", R.layout.belrenix_links_bottom_sheet);
      layoutTagToId.put("layout/belrenix_torrent_item_0", R.layout.belrenix_torrent_item);
      layoutTagToId.put("layout/realdedrid_downloaded_fragment_0", R.layout.realdedrid_downloaded_fragment);
      layoutTagToId.put("layout/realdedrid_torrent_fragment_0", R.layout.realdedrid_torrent_fragment);
    }
  }
}
