/*
 * Exposes the main screen's views as final fields. Fourteen of them come through the constructor,
 * and three are found by id under the root after the super call. With no bindable variables and no
 * observed fields, the binding works only as a typed holder of views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;

import cloud.talrolor.sstream.tv.R;

/**
 * Binding of the main screen: the nav bar views, the content container and the side/top menu
 * panels. No variables are bound.
 */
public abstract class MainBinding extends ViewDataBinding {
    @NonNull public final TextView appName;
    /**
     * A leanback BrowseFrameLayout, which lets its owner intercept focus search and child focus
     * requests around the nav bar.
     */
    @NonNull public final BrowseFrameLayout blfNavBar;
    @NonNull public final TextView btnExit;
    @NonNull public final TextView btnFeaturesList;
    @NonNull public final TextView btnGenre;
    @NonNull public final TextView btnHome;
    @NonNull public final TextView btnLanguage;
    @NonNull public final TextView btnMovies;
    @NonNull public final TextView btnMyList;
    @NonNull public final TextView btnSearch;
    @NonNull public final TextView btnSettings;
    @NonNull public final TextView btnTv;
    @NonNull public final FrameLayout container;
    @NonNull public final View llBackground;
    @NonNull public final LinearLayout llSideMenu;
    @NonNull public final LinearLayout llTopMenu;
    @NonNull public final ImageView logo;

    public MainBinding(Object bindingComponent, View root, TextView appName, BrowseFrameLayout blfNavBar,
            TextView btnExit, TextView btnFeaturesList, TextView btnGenre, TextView btnHome,
            TextView btnLanguage, TextView btnMovies, TextView btnMyList, TextView btnSearch,
            TextView btnSettings, TextView btnTv, FrameLayout container, ImageView logo) {
        // No observed local fields, so nothing here schedules a rebind.
        super(bindingComponent, root, 0);
        this.appName = appName;
        this.blfNavBar = blfNavBar;
        this.btnExit = btnExit;
        this.btnFeaturesList = btnFeaturesList;
        this.btnGenre = btnGenre;
        this.btnHome = btnHome;
        this.btnLanguage = btnLanguage;
        this.btnMovies = btnMovies;
        this.btnMyList = btnMyList;
        this.btnSearch = btnSearch;
        this.btnSettings = btnSettings;
        this.btnTv = btnTv;
        this.container = container;
        this.logo = logo;
        // The menu panels are not among the mapped slots, so they are looked up by id.
        this.llBackground = root.findViewById(R.id.llBackground);
        // findViewById searches the whole tree under root, so these panels may sit at any depth; a
        // missing id leaves the field null.
        this.llSideMenu = root.findViewById(R.id.llSideMenu);
        this.llTopMenu = root.findViewById(R.id.llTopMenu);
    }
}
