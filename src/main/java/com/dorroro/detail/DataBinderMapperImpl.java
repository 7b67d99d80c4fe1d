/*
 * Maps layout resource ids and view tags to binding classes for the detail screens. getDataBinder
 * turns a resource id into a local index from 1 to 13 through layoutIds. It then matches the root
 * view's tag, which names the resource folder (default or land) and the layout, to choose the
 * binding class. Layouts not listed return null. getLayoutId does the reverse lookup from tag to
 * resource id through InnerLayoutIdLookup, and convertBrIdToString turns a bindable variable id
 * into its name through InnerBrLookup.
 */
package com.dorroro.detail;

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

import app.ui.binding.BadgeItemBinding;
import app.ui.binding.EpisodeBinding;
import app.ui.binding.EpisodeCompactBinding;
import app.ui.binding.EpisodeDetailsBinding;
import app.ui.binding.MediaCardBinding;
import app.ui.binding.MovieDetailBinding;
import app.ui.binding.MovieDetailsBinding;
import app.ui.binding.PersonDetailBindingImpl;
import app.ui.binding.PersonDetailBindingImplAlt;
import app.ui.binding.PersonItemBindingImpl;
import app.ui.binding.ProviderSectionsBinding;
import app.ui.binding.SeasonEpisodesBinding;
import app.ui.binding.SeasonEpisodesBindingImpl;
import app.ui.binding.SeasonItemBinding;
import app.ui.binding.ShowDetailBinding;
import app.ui.binding.ShowDetailBinding2;
import app.ui.binding.ShowDetailsBinding;
import app.ui.binding.VideoItemBindingImpl;
import app.ui.binding.VideosListBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Capacity 13 matches the 13 layouts put below; SparseIntArray.get returns 0 for a missing key,
   * so 0 is never used as a local index.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(13);

  static {
    // Local indices follow the alphabetical order of layout names and are the case labels in
    // getDataBinder.
    layoutIds.put(R.layout.cast_item, 1);
    layoutIds.put(R.layout.episode_detail_item, 2);
    layoutIds.put(R.layout.fragment_credit_details, 3);
    layoutIds.put(R.layout.fragment_detail_menu, 4);
    layoutIds.put(R.layout.fragment_episode_detail_mobile, 5);
    layoutIds.put(R.layout.fragment_episode_list_mobile, 6);
    layoutIds.put(R.layout.fragment_movie_detail_mobile, 7);
    layoutIds.put(R.layout.fragment_show_detail_mobile, 8);
    layoutIds.put(R.layout.menu_detail_item, 9);
    layoutIds.put(R.layout.recommend_item, 10);
    layoutIds.put(R.layout.season_item, 11);
    layoutIds.put(R.layout.video_item, 12);
    layoutIds.put(R.layout.video_list, 13);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Nine mappers in total: the base adapters plus one per listed module, returned in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.core.DataBinderMapperImpl());
    result.add(new com.dorroro.ads.DataBinderMapperImpl());
    result.add(new com.dorroro.extension.client.DataBinderMapperImpl());
    result.add(new com.dorroro.player.DataBinderMapperImpl());
    result.add(new com.dorroro.setting.DataBinderMapperImpl());
    result.add(new com.dorroro.stream.DataBinderMapperImpl());
    result.add(new com.dorroro.workers.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.season_item gives 11 and selects case 11, while a layout from another
    // module gives 0 and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the only way to tell which folder variant was inflated, so a missing tag throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // A layout with one variant accepts a single tag; any other tag, including a land one,
          // reaches the throw below, which reports the tag received.
          if("layout/cast_item_0".equals(tag)) {
            return new PersonItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cast_item is invalid. Received: " + tag);
        }
        case  2: {
          // Layouts with two variants test both the default and the land tag, and each folder
          // builds its own class: "layout-land/episode_detail_item_0" gives EpisodeCompactBinding.
          if("layout/episode_detail_item_0".equals(tag)) {
            return new EpisodeBinding(component, view);
          }
          if("layout-land/episode_detail_item_0".equals(tag)) {
            return new EpisodeCompactBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for episode_detail_item is invalid. Received: " + tag);
        }
        case  3: {
          // The land tag is tested first here; the order of the two tests does not change the
          // result because a tag can equal only one of the strings.
          if("layout-land/fragment_credit_details_0".equals(tag)) {
            return new PersonDetailBindingImplAlt(component, view);
          }
          if("layout/fragment_credit_details_0".equals(tag)) {
            return new PersonDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_credit_details is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_detail_menu_0".equals(tag)) {
            return new ProviderSectionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_menu is invalid. Received: " + tag);
        }
        case  5: {
          // In this layout the default folder builds ShowDetailBinding and the land folder builds
          // EpisodeDetailsBinding.
          if("layout/fragment_episode_detail_mobile_0".equals(tag)) {
            return new ShowDetailBinding(component, view);
          }
          if("layout-land/fragment_episode_detail_mobile_0".equals(tag)) {
            return new EpisodeDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_episode_detail_mobile is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_episode_list_mobile_0".equals(tag)) {
            return new SeasonEpisodesBinding(component, view);
          }
          if("layout-land/fragment_episode_list_mobile_0".equals(tag)) {
            return new SeasonEpisodesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_episode_list_mobile is invalid. Received: " + tag);
        }
        case  7: {
          if("layout-land/fragment_movie_detail_mobile_0".equals(tag)) {
            return new MovieDetailBinding(component, view);
          }
          if("layout/fragment_movie_detail_mobile_0".equals(tag)) {
            return new MovieDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_movie_detail_mobile is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_show_detail_mobile_0".equals(tag)) {
            return new ShowDetailBinding2(component, view);
          }
          if("layout-land/fragment_show_detail_mobile_0".equals(tag)) {
            return new ShowDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_show_detail_mobile is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/menu_detail_item_0".equals(tag)) {
            return new BadgeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_detail_item is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/recommend_item_0".equals(tag)) {
            return new MediaCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_item is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/season_item_0".equals(tag)) {
            return new SeasonItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for season_item is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/video_item_0".equals(tag)) {
            return new VideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_item is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/video_list_0".equals(tag)) {
            return new VideosListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId has no entry in layoutIds; every known layout either returns a
    // binding or throws.
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Both folder variants of a layout map to the same resource id: "layout/episode_detail_item_0"
    // and "layout-land/episode_detail_item_0" both give R.layout.episode_detail_item.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This overload takes several root views; a null or empty array returns null, and for a known
    // layout only the first view's tag is checked before null is returned, so none of these
    // layouts binds through this path.
    if (views == null || views.length == 0) {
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
  public final String convertBrIdToString(int localId) {
    // Returns null for an id with no entry; id 0 is "_all", the id that stands for every variable.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lookup table used by convertBrIdToString.
   */
  public static final class InnerBrLookup {
    /**
     * Fifteen entries with ids 0 to 14 assigned in alphabetical order of name.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
    	sKeys.put(0, "_all");
    	sKeys.put(1, "creditData");
    	sKeys.put(2, "data");
    	sKeys.put(3, "entity");
    	sKeys.put(4, "logo");
    	sKeys.put(5, "menuData");
    	sKeys.put(6, "movieEntity");
    	sKeys.put(7, "personData");
    	sKeys.put(8, "playData");
    	sKeys.put(9, "players");
    	sKeys.put(10, "providerInfo");
    	sKeys.put(11, "providers");
    	sKeys.put(12, "showData");
    	sKeys.put(13, "showEntity");
    	sKeys.put(14, "video");
    }
  }

  /**
   * Lookup table used by getLayoutId.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * Capacity 19 matches the 19 tags: 13 layouts, six of which also have a land variant with its
     * own tag.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/cast_item_0", R.layout.cast_item);
      sKeys.put("layout/episode_detail_item_0", R.layout.episode_detail_item);
      sKeys.put("layout-land/episode_detail_item_0", R.layout.episode_detail_item);
      sKeys.put("layout-land/fragment_credit_details_0", R.layout.fragment_credit_details);
      sKeys.put("layout/fragment_credit_details_0", R.layout.fragment_credit_details);
      sKeys.put("layout/fragment_detail_menu_0", R.layout.fragment_detail_menu);
      sKeys.put("layout/fragment_episode_detail_mobile_0", R.layout.fragment_episode_detail_mobile);
      sKeys.put("layout-land/fragment_episode_detail_mobile_0", R.layout.fragment_episode_detail_mobile);
      sKeys.put("layout/fragment_episode_list_mobile_0", R.layout.fragment_episode_list_mobile);
      sKeys.put("layout-land/fragment_episode_list_mobile_0", R.layout.fragment_episode_list_mobile);
      sKeys.put("layout-land/fragment_movie_detail_mobile_0", R.layout.fragment_movie_detail_mobile);
      sKeys.put("layout/fragment_movie_detail_mobile_0", R.layout.fragment_movie_detail_mobile);
      sKeys.put("layout/fragment_show_detail_mobile_0", R.layout.fragment_show_detail_mobile);
      sKeys.put("layout-land/fragment_show_detail_mobile_0", R.layout.fragment_show_detail_mobile);
      sKeys.put("layout/menu_detail_item_0", R.layout.menu_detail_item);
      sKeys.put("layout/recommend_item_0", R.layout.recommend_item);
      sKeys.put("layout/season_item_0", R.layout.season_item);
      sKeys.put("layout/video_item_0", R.layout.video_item);
      sKeys.put("layout/video_list_0", R.layout.video_list);
    }
  }
}
