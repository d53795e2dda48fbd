/*
 * Holds typed references to the nearest services screen under a ConstraintLayout root: a close
 * cross, a filter field, the list, a loader, texts for an empty list and for an error, and a
 * constraint Group. The static bind casts the root, finds the seven children by id and passes them
 * to the private constructor in order, and callers use the public final fields.
 */
package com.calrarex.telsanix.client.nearestservices.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import telsanix.all.R;

/** View binding of layout/fragment_nearest_services_new: the filter, the firm list and its states. */
public final class FragmentNearestServicesNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView closeCross;
    @NonNull
    public final TextView emptyList;
    @NonNull
    public final TextView error;
    @NonNull
    public final EditText filter;
    /**
     * A ConstraintLayout Group applies its visibility to all the views it references, so changing
     * it shows or hides them together.
     */
    @NonNull
    public final Group group;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ProgressBar loader;

    private FragmentNearestServicesNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeCross,
            @NonNull TextView emptyList, @NonNull TextView error, @NonNull EditText filter, @NonNull Group group,
            @NonNull RecyclerView list, @NonNull ProgressBar loader) {
        this.rootView = rootView;
        this.closeCross = closeCross;
        this.emptyList = emptyList;
        this.error = error;
        this.filter = filter;
        this.group = group;
        this.list = list;
        this.loader = loader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNearestServicesNewBinding bind(@NonNull View rootView) {
        // The ids here are snake_case while the fields are camelCase, so a renamed id must be
        // changed in this lookup as well. The root cast throws ClassCastException unless the root
        // is a ConstraintLayout.
        return new FragmentNearestServicesNewBinding((ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.close_cross),
                ViewBindings.findChildViewById(rootView, R.id.empty_list),
                ViewBindings.findChildViewById(rootView, R.id.error),
                ViewBindings.findChildViewById(rootView, R.id.filter),
                ViewBindings.findChildViewById(rootView, R.id.group),
                ViewBindings.findChildViewById(rootView, R.id.list),
                ViewBindings.findChildViewById(rootView, R.id.loader));
    }
}
