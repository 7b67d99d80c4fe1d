/*
 * Resolves data-binding objects for eight layouts and maps between view tags, layout ids and
 * binding-variable names. getDataBinder turns a layout resource id into a local code through
 * layoutCodes, checks the root view's tag against the expected string and builds the matching
 * binding class. getLayoutId performs the reverse lookup from a tag to a resource id, and
 * convertBrIdToString names binding variables. collectDependencies returns mappers from seven
 * other modules.
 */
package com.dorroro.setting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.databinding.CategoriesTabsBinding;
import app.ui.databinding.GroupsListBinding;
import app.ui.databinding.KeyLoginBinding;
import app.ui.databinding.AuthMethodBinding;
import app.ui.databinding.AuthMethodBrowserBinding;
import app.ui.databinding.LoginBinding;
import app.ui.databinding.SyncStatusBinding;
import app.ui.databinding.TitleBinding;

import cloud.talrolor.sstream.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_ALLDEBRIDLOGINFRAGMENT = 1;

  private static final int LAYOUT_CHANGLOGTITLEVIEW = 2;

  private static final int LAYOUT_FRAGMENTCATEGORIES = 3;

  private static final int LAYOUT_FRAGMENTTABCATEGORIES = 4;

  private static final int LAYOUT_FRAGMENTTRAKTSYNC = 5;

  private static final int LAYOUT_PREMIUMIZELOGINFRAGMENT = 6;

  private static final int LAYOUT_REALDEBRIDLOGINFRAGMENT = 7;

  private static final int LAYOUT_TRAKTLOGINFRAGMENT = 8;

  /**
   * Keys are layout resource ids and values are the local codes above. The static block fills all
   * eight entries.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(8);

  static {
    layoutCodes.put(R.layout.alldebird_login_fragment, LAYOUT_ALLDEBRIDLOGINFRAGMENT);
      layoutCodes.put(R.layout.changlog_title_view, LAYOUT_CHANGLOGTITLEVIEW);
      layoutCodes.put(R.layout.fragment_categories, LAYOUT_FRAGMENTCATEGORIES);
      layoutCodes.put(R.layout.fragment_tab_categories, LAYOUT_FRAGMENTTABCATEGORIES);
      layoutCodes.put(R.layout.fragment_trakt_sync, LAYOUT_FRAGMENTTRAKTSYNC);
      layoutCodes.put(R.layout.premiumize_login_fragment, LAYOUT_PREMIUMIZELOGINFRAGMENT);
      layoutCodes.put(R.layout.realdebird_login_fragment, LAYOUT_REALDEBRIDLOGINFRAGMENT);
      layoutCodes.put(R.layout.trakt_login_fragment, LAYOUT_TRAKTLOGINFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 7 matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.core.DataBinderMapperImpl());
    result.add(new com.domain.nativelib.DataBinderMapperImpl());
    result.add(new com.dorroro.extension.client.DataBinderMapperImpl());
    result.add(new com.dorroro.player.DataBinderMapperImpl());
    result.add(new com.dorroro.premiumservices.DataBinderMapperImpl());
    result.add(new com.dorroro.workers.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.fragment_trakt_sync gives 5. A view tagged
    // "layout/fragment_trakt_sync_0" then yields a SyncStatusBinding, and any other tag throws
    // IllegalArgumentException. An id missing from layoutCodes gives 0 and falls through to return
    // null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is rejected before the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ALLDEBRIDLOGINFRAGMENT: {
          // The binding class chosen for each layout is fixed by this switch, and its name need
          // not match the layout name.
          if ("layout/alldebird_login_fragment_0".equals(tag)) {
            return new LoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for alldebird_login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGLOGTITLEVIEW: {
          if ("layout/changlog_title_view_0".equals(tag)) {
            return new TitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for changlog_title_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORIES: {
          if ("layout/fragment_categories_0".equals(tag)) {
            return new CategoriesTabsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABCATEGORIES: {
          if ("layout/fragment_tab_categories_0".equals(tag)) {
            return new GroupsListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRAKTSYNC: {
          if ("layout/fragment_trakt_sync_0".equals(tag)) {
            return new SyncStatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trakt_sync is invalid. Received: " + tag);
        }
        case  LAYOUT_PREMIUMIZELOGINFRAGMENT: {
          if ("layout/premiumize_login_fragment_0".equals(tag)) {
            return new KeyLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for premiumize_login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REALDEBRIDLOGINFRAGMENT: {
          if ("layout/realdebird_login_fragment_0".equals(tag)) {
            return new AuthMethodBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for realdebird_login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAKTLOGINFRAGMENT: {
          if ("layout/trakt_login_fragment_0".equals(tag)) {
            return new AuthMethodBrowserBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for trakt_login_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Only a known layout reaches the tag check on the first view. Every path that does not throw
    // returns null.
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
    // A null tag and an unknown tag both give 0, so callers cannot tell them apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 to 4.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Maps binding-variable ids to their names, with id 0 as "_all".
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "playData");
      sKeys.put(3, "players");
      sKeys.put(4, "providerInfo");
    }
  }

  /**
   * Maps each expected root tag to its layout resource id, using the same eight tags that
   * getDataBinder checks.
   */
  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/alldebird_login_fragment_0", R.layout.alldebird_login_fragment);
      sKeys.put("layout/changlog_title_view_0", R.layout.changlog_title_view);
      sKeys.put("layout/fragment_categories_0", R.layout.fragment_categories);
      sKeys.put("layout/fragment_tab_categories_0", R.layout.fragment_tab_categories);
      sKeys.put("layout/fragment_trakt_sync_0", R.layout.fragment_trakt_sync);
      sKeys.put("layout/premiumize_login_fragment_0", R.layout.premiumize_login_fragment);
      sKeys.put("layout/realdebird_login_fragment_0", R.layout.realdebird_login_fragment);
      sKeys.put("layout/trakt_login_fragment_0", R.layout.trakt_login_fragment);
    }
  }
}
