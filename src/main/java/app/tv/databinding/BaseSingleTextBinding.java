/*
 * Holds a single title text view and the MovieData stored in value; MovieListBinding turns that
 * value into the title's text when it rebinds.
 */
package app.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.domain.usecases.MovieData;

public abstract class BaseSingleTextBinding extends ViewDataBinding {

    public MovieData value;

    public final MaterialTextView title;

    public BaseSingleTextBinding(Object root, View rootView, MaterialTextView title) {
        super(root, rootView, 0);
        this.title = title;
    }


}
