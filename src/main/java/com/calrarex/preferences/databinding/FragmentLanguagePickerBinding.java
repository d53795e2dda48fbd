/*
 * Gives typed access to the language picker screen's toolbar and list. bind must receive the
 * layout's root view, which it casts to LinearLayout, and it looks up both children beneath it by
 * id.
 */
package com.calrarex.preferences.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import telsanix.all.R;

/**
 * View binding of layout/fragment_language_picker: the toolbar and the list of languages.
 */
public final class FragmentLanguagePickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView list;

    private FragmentLanguagePickerBinding(@NonNull LinearLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.list = list;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLanguagePickerBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when given a view that is not a LinearLayout, such as
        // a container wrapping the layout. findChildViewById then searches only the root's
        // children and their subtrees.
        return new FragmentLanguagePickerBinding((LinearLayout) rootView
                , ViewBindings.findChildViewById(rootView, R.id.toolbar)
                , ViewBindings.findChildViewById(rootView, R.id.list));
    }
}
