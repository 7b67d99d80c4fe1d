/*
 * Exposes a tab strip, a ViewPager2 and two image buttons for filter and sync to the code that
 * drives the pager. MenuTabsBinding fills all four, while SimpleTabsBinding passes null for both
 * buttons, so either button may be null.
 */
package app.tv.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class BaseTabPagerBinding extends ViewDataBinding {

    public final AppCompatImageView filterButton;


    public final TabLayout tabLayout;

    public final AppCompatImageView syncButton;

    public final ViewPager2 viewPager;

    public BaseTabPagerBinding(Object root, View rootView, AppCompatImageView filterButton,
                               TabLayout tabLayout, AppCompatImageView syncButton, ViewPager2 viewPager) {
        super(root, rootView, 0);
        this.filterButton = filterButton;
        this.tabLayout = tabLayout;
        this.syncButton = syncButton;
        this.viewPager = viewPager;
    }

}
