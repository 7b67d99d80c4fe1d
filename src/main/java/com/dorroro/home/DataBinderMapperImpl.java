/*
 * Maps views inflated from the home module's seventeen data-binding layouts to their binding
 * classes, using the layout id and the root view's tag. It also answers the reverse lookups from
 * tag string to layout id and from binding id to property name. getDataBinder turns the resource
 * id into a case number through layoutIdMap, then checks the tag against the expected variant.
 * fragment_mylist is the only layout with two variants, each with its own binding class.
 * HomeLayoutTagMap and HomeBrIdMap back getLayoutId and convertBrIdToString, and
 * collectDependencies lists nine other mappers.
 */
package com.dorroro.home;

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

import app.tv.databinding.ViewSortItemBinding;
import app.tv.databinding.StatsViewPanelBinding;
import app.tv.databinding.TraktPromotionPanelBinding;
import app.tv.databinding.GroupItemBinding;
import app.tv.databinding.SortFilterBinding;
import app.tv.databinding.HomeBinding;
import app.tv.databinding.RootItemBinding;
import app.tv.databinding.MovieListBinding;
import app.tv.databinding.MovieCardBinding;
import app.tv.databinding.SimpleTabsBinding;
import app.tv.databinding.MenuTabsBinding;
import app.tv.databinding.FilterSortBinding;
import app.tv.databinding.TwoTextBindingImpl;
import app.tv.databinding.ItemLabelBindingImpl;
import app.tv.databinding.ShowCardBindingImpl;
import app.tv.databinding.SortListBindingImpl;
import app.tv.databinding.EpisodeItemBinding;
import app.tv.databinding.FragmentBrowseBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

	/**
	 * Case numbers 1 to 17 have no gaps and must match the case labels in getDataBinder; an
	 * unlisted resource id yields SparseIntArray's default of 0.
	 */
	public static final SparseIntArray layoutIdMap = new SparseIntArray(17);

	static {
		// A new layout needs an entry here, a matching case with its tag check, and its tag in
		// HomeLayoutTagMap; without all three this mapper cannot resolve it.
		layoutIdMap.put(R.layout.episode_item, 1);
		layoutIdMap.put(R.layout.fragment_browse, 2);
		layoutIdMap.put(R.layout.fragment_home, 3);
		layoutIdMap.put(R.layout.fragment_init, 4);
		layoutIdMap.put(R.layout.fragment_menu_filter, 5);
		layoutIdMap.put(R.layout.fragment_menu_mylist, 6);
		layoutIdMap.put(R.layout.fragment_menu_sort_by, 7);
		layoutIdMap.put(R.layout.fragment_mylist, 8);
		layoutIdMap.put(R.layout.movie_item, 9);
		layoutIdMap.put(R.layout.movies_view_panel, 10);
		layoutIdMap.put(R.layout.profile_view_panel, 11);
		layoutIdMap.put(R.layout.search_item, 12);
		layoutIdMap.put(R.layout.show_item, 13);
		layoutIdMap.put(R.layout.stats_view_panel, 14);
		layoutIdMap.put(R.layout.trakt_promotion_panel, 15);
		layoutIdMap.put(R.layout.view_more_item, 16);
		layoutIdMap.put(R.layout.view_sort_item, 17);
	}

	@Override
	public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
	                                     int layoutId) {
		// A layout id not listed in layoutIdMap gives 0, skips the switch and ends in a null
		// return.
		int localizedLayoutId = layoutIdMap.get(layoutId);
		if (localizedLayoutId > 0) {
			final Object tag = view.getTag();
			// Every expected tag is a string, so a null tag could match no case and is rejected up
			// front.
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			// The tag is checked even though the layout id already chose the case, so a view whose
			// tag names another layout or variant fails with IllegalArgumentException instead of
			// getting the wrong binding.
			switch (localizedLayoutId) {
				case 1: {
					if ("layout/episode_item_0".equals(tag)) {
						return new EpisodeItemBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for episode_item is invalid. Received: " + tag);
				}
				case 2: {
					if ("layout/fragment_browse_0".equals(tag)) {
						return new FragmentBrowseBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_browse is invalid. Received: " + tag);
				}
				case 3: {
					if ("layout/fragment_home_0".equals(tag)) {
						return new HomeBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
				}
				case 4: {
					if ("layout/fragment_init_0".equals(tag)) {
						return new RootItemBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_init is invalid. Received: " + tag);
				}
				case 5: {
					if ("layout/fragment_menu_filter_0".equals(tag)) {
						return new SortFilterBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_menu_filter is invalid. Received: " + tag);
				}
				case 6: {
					if ("layout/fragment_menu_mylist_0".equals(tag)) {
						return new FilterSortBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_menu_mylist is invalid. Received: " + tag);
				}
				case 7: {
					if ("layout/fragment_menu_sort_by_0".equals(tag)) {
						return new SortListBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_menu_sort_by is invalid. Received: " + tag);
				}
				// Both variants share R.layout.fragment_mylist, so the id always gives case 8 and
				// the tag picks the class: "layout/fragment_mylist_0" yields SimpleTabsBinding,
				// while "layout-land/fragment_mylist_0" yields MenuTabsBinding.
				case 8: {
					if ("layout/fragment_mylist_0".equals(tag)) {
						return new SimpleTabsBinding(component, view);
					}
					if ("layout-land/fragment_mylist_0".equals(tag)) {
						return new MenuTabsBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_mylist is invalid. Received: " + tag);
				}
				case 9: {
					if ("layout/movie_item_0".equals(tag)) {
						return new MovieCardBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for movie_item is invalid. Received: " + tag);
				}
				case 10: {
					if ("layout/movies_view_panel_0".equals(tag)) {
						return new MovieListBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for movies_view_panel is invalid. Received: " + tag);
				}
				case 11: {
					if ("layout/profile_view_panel_0".equals(tag)) {
						return new TwoTextBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for profile_view_panel is invalid. Received: " + tag);
				}
				case 12: {
					if ("layout/search_item_0".equals(tag)) {
						return new ItemLabelBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for search_item is invalid. Received: " + tag);
				}
				case 13: {
					if ("layout/show_item_0".equals(tag)) {
						return new ShowCardBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for show_item is invalid. Received: " + tag);
				}
				case 14: {
					if ("layout/stats_view_panel_0".equals(tag)) {
						return new StatsViewPanelBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for stats_view_panel is invalid. Received: " + tag);
				}
				case 15: {
					if ("layout/trakt_promotion_panel_0".equals(tag)) {
						return new TraktPromotionPanelBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for trakt_promotion_panel is invalid. Received: " + tag);
				}
				case 16: {
					if ("layout/view_more_item_0".equals(tag)) {
						return new GroupItemBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for view_more_item is invalid. Received: " + tag);
				}
				case 17: {
					if ("layout/view_sort_item_0".equals(tag)) {
						return new ViewSortItemBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for view_sort_item is invalid. Received: " + tag);
				}
			}
		}
		// Reached only for ids not in layoutIdMap, since every known case either returns a binding
		// or throws.
		return null;
	}

	@Override
	public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
	                                     int layoutId) {
		// A null or empty array returns null before views[0] is read.
		if (views == null || views.length == 0) {
			return null;
		}
		int localizedLayoutId = layoutIdMap.get(layoutId);
		// Only the first view's tag is checked; every path then returns null, for known and
		// unknown ids alike.
		if (localizedLayoutId > 0) {
			final Object tag = views[0].getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}

	@Override
	public final int getLayoutId(String tag) {
		// A null tag maps to 0, the same result as an unknown tag.
		if (tag == null) {
			return 0;
		}
		Integer tmpVal = HomeLayoutTagMap.tagToLayoutId.get(tag);
		// The null check keeps an unknown tag from unboxing null into a NullPointerException; 0 is
		// returned instead.
		return tmpVal == null ? 0 : tmpVal;
	}

	@Override
	public final String convertBrIdToString(int localId) {
		// SparseArray.get gives null for any id outside 0 to 15.
		String tmpVal = HomeBrIdMap.brIdToName.get(localId);
		return tmpVal;
	}

	@Override
	public final List<DataBinderMapper> collectDependencies() {
		// Capacity matches the nine mappers added below: the base adapters library, the core
		// module and seven sibling packages.
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		result.add(new com.core.DataBinderMapperImpl());
		result.add(new com.dorroro.ads.DataBinderMapperImpl());
		result.add(new com.dorroro.detail.DataBinderMapperImpl());
		result.add(new com.dorroro.player.DataBinderMapperImpl());
		result.add(new com.dorroro.premiumservices.DataBinderMapperImpl());
		result.add(new com.dorroro.setting.DataBinderMapperImpl());
		result.add(new com.dorroro.stream.DataBinderMapperImpl());
		result.add(new com.dorroro.workers.DataBinderMapperImpl());
		return result;
	}

	public static final class HomeLayoutTagMap {

		/**
		 * Holds 18 entries for 17 layouts because both fragment_mylist tags map to
		 * R.layout.fragment_mylist; each key must equal a tag string that getDataBinder checks.
		 */
		public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(18);

		static {
			tagToLayoutId.put("layout/episode_item_0", R.layout.episode_item);
			tagToLayoutId.put("layout/fragment_browse_0", R.layout.fragment_browse);
			tagToLayoutId.put("layout/fragment_home_0", R.layout.fragment_home);
			tagToLayoutId.put("layout/fragment_init_0", R.layout.fragment_init);
			tagToLayoutId.put("layout/fragment_menu_filter_0", R.layout.fragment_menu_filter);
			tagToLayoutId.put("layout/fragment_menu_mylist_0", R.layout.fragment_menu_mylist);
			tagToLayoutId.put("layout/fragment_menu_sort_by_0", R.layout.fragment_menu_sort_by);
			tagToLayoutId.put("layout/fragment_mylist_0", R.layout.fragment_mylist);
			// Landscape tag for the same layout id as the entry above, so getLayoutId returns
			// R.layout.fragment_mylist for either variant.
			tagToLayoutId.put("layout-land/fragment_mylist_0", R.layout.fragment_mylist);
			tagToLayoutId.put("layout/movie_item_0", R.layout.movie_item);
			tagToLayoutId.put("layout/movies_view_panel_0", R.layout.movies_view_panel);
			tagToLayoutId.put("layout/profile_view_panel_0", R.layout.profile_view_panel);
			tagToLayoutId.put("layout/search_item_0", R.layout.search_item);
			tagToLayoutId.put("layout/show_item_0", R.layout.show_item);
			tagToLayoutId.put("layout/stats_view_panel_0", R.layout.stats_view_panel);
			tagToLayoutId.put("layout/trakt_promotion_panel_0", R.layout.trakt_promotion_panel);
			tagToLayoutId.put("layout/view_more_item_0", R.layout.view_more_item);
			tagToLayoutId.put("layout/view_sort_item_0", R.layout.view_sort_item);
		}
	}

	public static final class HomeBrIdMap {

		/**
		 * Ids run from 0 to 15 with no gaps, and the names after "_all" at 0 are in alphabetical
		 * order. The ids are local to this mapper: id 1 is "category" here but "data" in the
		 * extension mapper.
		 */
		public static final SparseArray<String> brIdToName = new SparseArray<String>(16);

		static {
			brIdToName.put(0, "_all");
			brIdToName.put(1, "category");
			brIdToName.put(2, "creditData");
			brIdToName.put(3, "data");
			brIdToName.put(4, "entity");
			brIdToName.put(5, "logo");
			brIdToName.put(6, "menuData");
			brIdToName.put(7, "movieEntity");
			brIdToName.put(8, "personData");
			brIdToName.put(9, "playData");
			brIdToName.put(10, "players");
			brIdToName.put(11, "providerInfo");
			brIdToName.put(12, "providers");
			brIdToName.put(13, "showData");
			brIdToName.put(14, "showEntity");
			brIdToName.put(15, "video");
		}
	}
}
