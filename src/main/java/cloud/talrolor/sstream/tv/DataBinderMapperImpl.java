/*
 * Resolves the app module's data-binding layouts: a layout resource id becomes a local number from
 * 1 to 16, and the view's tag must then equal that layout's tag string before the matching binding
 * class is built. getLayoutId works the other way, from a tag string back to a resource id.
 * convertBrIdToString names variable ids, of which only the catch-all 0 is known. Layouts this
 * mapper does not know yield null or 0; collectDependencies lists the fourteen library and feature
 * mappers.
 */
package cloud.talrolor.sstream.tv;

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
 * Mapper of the app module. Its layouts override the feature modules' layouts of the same name, so it is asked first; the feature modules' mappers come in through collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not this module's layout".
   */
  private static final int LAYOUT_ALLDEBIRD_LOGIN_FRAGMENT = 1;

  private static final int LAYOUT_FRAGMENT_CATEGORIES = 2;

  private static final int LAYOUT_FRAGMENT_DETAIL_MOVIE = 3;

  private static final int LAYOUT_FRAGMENT_DETAIL_SHOW = 4;

  private static final int LAYOUT_FRAGMENT_HOME_TV = 5;

  private static final int LAYOUT_FRAGMENT_TAB_CATEGORIES = 6;

  private static final int LAYOUT_FRAGMENT_TRAKT_SYNC = 7;

  private static final int LAYOUT_PREMIUMIZE_LOGIN_FRAGMENT = 8;

  private static final int LAYOUT_REALDEBIRD_LOGIN_FRAGMENT = 9;

  private static final int LAYOUT_TRAKT_LOGIN_FRAGMENT = 10;

  private static final int LAYOUT_TV_ACTIVITY_DETAIL = 11;

  private static final int LAYOUT_TV_ACTIVITY_MAIN = 12;

  private static final int LAYOUT_TV_ACTIVITY_SETTINGS = 13;

  private static final int LAYOUT_TV_ACTIVITY_SPLASH = 14;

  private static final int LAYOUT_TV_ACTIVITY_STREAM = 15;

  private static final int LAYOUT_VIEW_STREAM_HEADER = 16;

  /**
   * Sized for the sixteen layouts put in below; each resource id maps to its local number for the
   * switch in getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alldebird_login_fragment, LAYOUT_ALLDEBIRD_LOGIN_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_categories, LAYOUT_FRAGMENT_CATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_movie, LAYOUT_FRAGMENT_DETAIL_MOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_show, LAYOUT_FRAGMENT_DETAIL_SHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_tv, LAYOUT_FRAGMENT_HOME_TV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_categories, LAYOUT_FRAGMENT_TAB_CATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trakt_sync, LAYOUT_FRAGMENT_TRAKT_SYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.premiumize_login_fragment, LAYOUT_PREMIUMIZE_LOGIN_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.realdebird_login_fragment, LAYOUT_REALDEBIRD_LOGIN_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trakt_login_fragment, LAYOUT_TRAKT_LOGIN_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_activity_detail, LAYOUT_TV_ACTIVITY_DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_activity_main, LAYOUT_TV_ACTIVITY_MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_activity_settings, LAYOUT_TV_ACTIVITY_SETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_activity_splash, LAYOUT_TV_ACTIVITY_SPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_activity_stream, LAYOUT_TV_ACTIVITY_STREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_stream_header, LAYOUT_VIEW_STREAM_HEADER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_home_tv looks up to 5, while an id from another module looks up
    // to 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // A data-binding layout's root carries a tag naming it; a root with none cannot be matched
      // to a binding class, so this fails at once rather than returning null.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares the tag with the layout's name plus the _0 suffix. For example, a view
      // from fragment_home_tv tagged "layout/fragment_home_tv_0" gets a BannerBinding, while any
      // other tag throws with the tag received in the message.
      switch (localizedLayoutId) {
        case LAYOUT_ALLDEBIRD_LOGIN_FRAGMENT: {
          if ("layout/alldebird_login_fragment_0".equals(tag)) {
            // The binding classes do not follow the layout names, so this pairing must change if
            // either a layout or its binding class is renamed.
            return new app.databinding.LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alldebird_login_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_CATEGORIES: {
          if ("layout/fragment_categories_0".equals(tag)) {
            return new app.ui.databinding.CategoriesTabsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_categories is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_DETAIL_MOVIE: {
          if ("layout/fragment_detail_movie_0".equals(tag)) {
            return new app.databinding.MovieDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_movie is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_DETAIL_SHOW: {
          if ("layout/fragment_detail_show_0".equals(tag)) {
            return new app.databinding.ShowDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_show is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_HOME_TV: {
          if ("layout/fragment_home_tv_0".equals(tag)) {
            return new app.databinding.BannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_tv is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_TAB_CATEGORIES: {
          if ("layout/fragment_tab_categories_0".equals(tag)) {
            return new app.ui.databinding.GroupsListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_categories is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_TRAKT_SYNC: {
          if ("layout/fragment_trakt_sync_0".equals(tag)) {
            return new app.databinding.HistorySyncBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trakt_sync is invalid. Received: " + tag);
        }
        case LAYOUT_PREMIUMIZE_LOGIN_FRAGMENT: {
          if ("layout/premiumize_login_fragment_0".equals(tag)) {
            return new app.databinding.LoginBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for premiumize_login_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_REALDEBIRD_LOGIN_FRAGMENT: {
          if ("layout/realdebird_login_fragment_0".equals(tag)) {
            return new app.databinding.AuthLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for realdebird_login_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_TRAKT_LOGIN_FRAGMENT: {
          if ("layout/trakt_login_fragment_0".equals(tag)) {
            return new app.databinding.AuthMethodBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for trakt_login_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_TV_ACTIVITY_DETAIL: {
          if ("layout/tv_activity_detail_0".equals(tag)) {
            // The activity layouts build bindings named after their root view types, such as
            // FrameLayoutBindingImpl for tv_activity_detail and RelativeLayoutBindingImpl for
            // tv_activity_settings.
            return new app.databinding.FrameLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_activity_detail is invalid. Received: " + tag);
        }
        case LAYOUT_TV_ACTIVITY_MAIN: {
          if ("layout/tv_activity_main_0".equals(tag)) {
            return new app.databinding.NavBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_activity_main is invalid. Received: " + tag);
        }
        case LAYOUT_TV_ACTIVITY_SETTINGS: {
          if ("layout/tv_activity_settings_0".equals(tag)) {
            return new app.databinding.RelativeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_activity_settings is invalid. Received: " + tag);
        }
        case LAYOUT_TV_ACTIVITY_SPLASH: {
          if ("layout/tv_activity_splash_0".equals(tag)) {
            return new app.databinding.PlaceholderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_activity_splash is invalid. Received: " + tag);
        }
        case LAYOUT_TV_ACTIVITY_STREAM: {
          if ("layout/tv_activity_stream_0".equals(tag)) {
            return new app.databinding.StreamFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_activity_stream is invalid. Received: " + tag);
        }
        case LAYOUT_VIEW_STREAM_HEADER: {
          if ("layout/view_stream_header_0".equals(tag)) {
            return new app.databinding.SourceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_stream_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id outside the sixteen; null tells the caller that this mapper has no
    // binding for it.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or missing array has no first view to read a tag from.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked; none of the sixteen layouts is
    // handled here, so even a tagged array ends in null.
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
    // A null tag cannot be looked up; 0 is the same answer given for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Maps a tag string back to its resource id: "layout/tv_activity_main_0" gives
    // R.layout.tv_activity_main. The Integer is unboxed only when it is found.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; any other id is absent from the SparseArray and comes
    // back as null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity matches the fourteen mappers added, and the list keeps them in the order they are
    // added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.core.DataBinderMapperImpl());
    result.add(new com.domain.nativelib.DataBinderMapperImpl());
    result.add(new com.dorroro.ads.DataBinderMapperImpl());
    result.add(new com.dorroro.detail.DataBinderMapperImpl());
    result.add(new com.dorroro.exoplayer.DataBinderMapperImpl());
    result.add(new com.dorroro.extension.client.DataBinderMapperImpl());
    result.add(new com.dorroro.home.DataBinderMapperImpl());
    result.add(new com.dorroro.player.DataBinderMapperImpl());
    result.add(new com.dorroro.premiumservices.DataBinderMapperImpl());
    result.add(new com.dorroro.setting.DataBinderMapperImpl());
    result.add(new com.dorroro.stream.DataBinderMapperImpl());
    result.add(new com.dorroro.workers.DataBinderMapperImpl());
    result.add(new com.meltalix.housead.DataBinderMapperImpl());
    return result;
  }

  /**
   * Loaded on the first use of convertBrIdToString, since a nested class's static block runs only
   * when that class is first touched.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the variable id that stands for all of a binding's variables at once.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Likewise initialized only on the first getLayoutId call; sized for the sixteen tags, which
   * must stay in step with INTERNAL_LAYOUT_ID_LOOKUP and the tag strings in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // Each tag is "layout/" plus the layout name plus "_0"; a tag changed here but not in
      // getDataBinder would map to a layout whose binder then rejects it.
      sKeys.put("layout/alldebird_login_fragment_0", R.layout.alldebird_login_fragment);
      sKeys.put("layout/fragment_categories_0", R.layout.fragment_categories);
      sKeys.put("layout/fragment_detail_movie_0", R.layout.fragment_detail_movie);
      sKeys.put("layout/fragment_detail_show_0", R.layout.fragment_detail_show);
      sKeys.put("layout/fragment_home_tv_0", R.layout.fragment_home_tv);
      sKeys.put("layout/fragment_tab_categories_0", R.layout.fragment_tab_categories);
      sKeys.put("layout/fragment_trakt_sync_0", R.layout.fragment_trakt_sync);
      sKeys.put("layout/premiumize_login_fragment_0", R.layout.premiumize_login_fragment);
      sKeys.put("layout/realdebird_login_fragment_0", R.layout.realdebird_login_fragment);
      sKeys.put("layout/trakt_login_fragment_0", R.layout.trakt_login_fragment);
      sKeys.put("layout/tv_activity_detail_0", R.layout.tv_activity_detail);
      sKeys.put("layout/tv_activity_main_0", R.layout.tv_activity_main);
      sKeys.put("layout/tv_activity_settings_0", R.layout.tv_activity_settings);
      sKeys.put("layout/tv_activity_splash_0", R.layout.tv_activity_splash);
      sKeys.put("layout/tv_activity_stream_0", R.layout.tv_activity_stream);
      sKeys.put("layout/view_stream_header_0", R.layout.view_stream_header);
    }
  }
}
