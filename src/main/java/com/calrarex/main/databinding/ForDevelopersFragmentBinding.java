/*
 * Wraps an already inflated developers' page so callers reach its two switches and three buttons
 * as typed fields instead of looking them up by id. The static bind method is the only way this
 * class gets built, since the constructor is private. It casts the given root, finds each child by
 * id and passes them on in parameter order. Afterwards getRoot hands back that same root for
 * attaching to a screen.
 */
package com.calrarex.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import telsanix.all.R;

/**
 * View binding of layout/for_developers_fragment: the developers' page: the memory monitor and
 * activity recreate switches, and the links to the UM SDK, the plain Mapbox map and the second UM SDK.
 */
public final class ForDevelopersFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SwitchCompat ramSwitch;
    @NonNull
    public final SwitchCompat activityRecreateSwitch;
    @NonNull
    public final Button openUmSdk;
    @NonNull
    public final Button openRawMapbox;
    @NonNull
    public final Button openSecondUmSdk;

    private ForDevelopersFragmentBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat ramSwitch,
            @NonNull SwitchCompat activityRecreateSwitch, @NonNull Button openUmSdk,
            @NonNull Button openRawMapbox, @NonNull Button openSecondUmSdk) {
        this.rootView = rootView;
        this.ramSwitch = ramSwitch;
        this.activityRecreateSwitch = activityRecreateSwitch;
        this.openUmSdk = openUmSdk;
        this.openRawMapbox = openRawMapbox;
        this.openSecondUmSdk = openSecondUmSdk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ForDevelopersFragmentBinding bind(@NonNull View rootView) {
        // Java evaluates the arguments left to right, so the root must be a LinearLayout or the
        // cast throws ClassCastException before any child is searched. Each lookup's result type
        // is inferred from the matching constructor parameter. A view with the right id but a
        // narrower class fails with ClassCastException at this call; for example, a plain Button
        // under ramSwitch, which expects a SwitchCompat.
        return new ForDevelopersFragmentBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.ramSwitch),
                ViewBindings.findChildViewById(rootView, R.id.activityRecreateSwitch),
                ViewBindings.findChildViewById(rootView, R.id.openUmSdk),
                ViewBindings.findChildViewById(rootView, R.id.openRawMapbox),
                ViewBindings.findChildViewById(rootView, R.id.openSecondUmSdk));
    }
}
