/*
 * Turns views inflated from the two extension layouts into their binding classes, checking each
 * root view's layout tag. It also resolves tag strings back to layout ids and binding ids back to
 * property names, and lists two other mappers as dependencies.
 */
package com.dorroro.extension.client;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.talrolor.sstream.tv.R;

import extensionbinding.ExtensionFragmentBinding;
import extensionbinding.ExtensionItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

	/**
	 * Maps an R.layout id to a local case number; SparseIntArray.get returns 0 for an id not put
	 * here, which is why callers test for a value above 0.
	 */
	public static final SparseIntArray layoutIdMap = new SparseIntArray(2);

	static {
		layoutIdMap.put(R.layout.ext_item, 1);
		layoutIdMap.put(R.layout.extension_fragment, 2);
	}

	@Override
	public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
	                                     int layoutId) {
		// Example: R.layout.extension_fragment gives 2, whose case then demands the tag
		// "layout/extension_fragment_0"; any other layout id gives 0 and ends in a null return.
		int localizedLayoutId = layoutIdMap.get(layoutId);
		if (localizedLayoutId > 0) {
			final Object tag = view.getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			switch (localizedLayoutId) {
				case 1: {
					if ("layout/ext_item_0".equals(tag)) {
						return new ExtensionItemBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for ext_item is invalid. Received: " + tag);
				}
				case 2: {
					if ("layout/extension_fragment_0".equals(tag)) {
						return new ExtensionFragmentBinding(component, view);
					}
					throw new IllegalArgumentException("The tag for extension_fragment is invalid. Received: " + tag);
				}
			}
		}
		return null;
	}

	@Override
	public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
	                                     int layoutId) {
		// Only the first view's tag is checked; for every layout id the result is null, whether or
		// not the id is known.
		if (views == null || views.length == 0) {
			return null;
		}
		int localizedLayoutId = layoutIdMap.get(layoutId);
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
		if (tag == null) {
			return 0;
		}
		// An unknown tag and a null tag both come back as 0, meaning no layout.
		Integer tmpVal = ExtensionLayoutTagMap.tagToLayoutId.get(tag);
		return tmpVal == null ? 0 : tmpVal;
	}

	@Override
	public final String convertBrIdToString(int localId) {
		// Returns null for any id other than 0, 1 or 2.
		String tmpVal = ExtensionBrIdMap.brIdToName.get(localId);
		return tmpVal;
	}

	@Override
	public final List<DataBinderMapper> collectDependencies() {
		// The base adapters library's mapper and the core module's mapper, returned as this
		// mapper's dependencies.
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		result.add(new com.core.DataBinderMapperImpl());
		return result;
	}

	public static final class ExtensionLayoutTagMap {

		public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);

		static {
			tagToLayoutId.put("layout/ext_item_0", R.layout.ext_item);
			tagToLayoutId.put("layout/extension_fragment_0", R.layout.extension_fragment);
		}
	}

	public static final class ExtensionBrIdMap {

		public static final SparseArray<String> brIdToName = new SparseArray<String>(3);

		static {
			brIdToName.put(0, "_all");
			brIdToName.put(1, "data");
			brIdToName.put(2, "providerInfo");
		}
	}
}
