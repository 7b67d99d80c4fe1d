/*
 * Holds the views of a show card (poster, footer, release date and title) along with the
 * ShowEntity they display. A subclass implements setShow to store the entity and request a rebind.
 * Passing 0 to the base constructor means no observable fields are tracked.
 */
package app.tv.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.core.extensions.AspectLockedImageView;
import com.domain.persistence.entities.ShowEntity;
import com.google.android.material.textview.MaterialTextView;

public abstract class ShowCardBinding extends ViewDataBinding {
    public ShowEntity show;
    public final AspectLockedImageView poster;
    public final LinearLayoutCompat footer;
    public final MaterialTextView release;
    public final MaterialTextView title;

    public abstract void setShow(ShowEntity show);

    public ShowCardBinding(Object _bindingComponent, View _root
        , AspectLockedImageView poster
        , LinearLayoutCompat footer
        , MaterialTextView release
        , MaterialTextView title
    ) {
        super(_bindingComponent, _root, 0);
        this.poster = poster;
        this.footer = footer;
        this.release = release;
        this.title = title;
    }

}
