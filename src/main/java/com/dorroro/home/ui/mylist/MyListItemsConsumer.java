package com.dorroro.home.ui.mylist;

import com.google.android.exoplayer2.e1_2;
import com.google.android.material.tabs.d_2;

import java.util.List;

import listeners.ListenerList;

/**
 * Event that passes the stored list to each listener's T callback; the list is held by reference,
 * not copied.
 */
public final class MyListItemsConsumer implements d_2.b_2, ListenerList.Event {
    public final List items;

    public MyListItemsConsumer(List list) {
        this.items = list;
    }

    @Override
    public final void invoke(Object obj) {
        ((e1_2.c_2) obj).T(this.items);
    }
}
