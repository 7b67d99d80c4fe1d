package com.dorroro.home.ui.mylist;

import androidx.annotation.NonNull;
import com.domain.persistence.entities.CategoryEntity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * Names each tab after the category at its position; the list is held by reference, not copied.
 */
public final class MyListItemsConsumer implements TabLayoutMediator.TabConfigurationStrategy {
    public final List items;

    public MyListItemsConsumer(List list) {
        this.items = list;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(((CategoryEntity) this.items.get(position)).getName());
    }
}
