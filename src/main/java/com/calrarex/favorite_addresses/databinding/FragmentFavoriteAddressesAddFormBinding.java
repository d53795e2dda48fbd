/*
 * Binds the favourite-address form. bind looks up each of the thirteen child views by id through
 * require and passes them, with the root cast to ConstraintLayout, to the private constructor,
 * which stores them as final fields. Java evaluates the arguments left to right, so the first
 * absent id stops the bind and the later ids are never looked up.
 */
package com.calrarex.favorite_addresses.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.calrarex.telsanix.client.core.widgets.ShimmerMaterialButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import telsanix.all.R;

/**
 * View binding of layout/fragment_favorite_addresses_add_form: the favourite address form: its title, address,
 * entrance and comment fields, the safety notes, the delete button, the choose-as-point buttons and the save button.
 */
public final class FragmentFavoriteAddressesAddFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextInputLayout address;
    @NonNull
    public final MaterialButton chooseAsFirstPoint;
    @NonNull
    public final LinearLayout chooseAsPointsContainer;
    @NonNull
    public final MaterialButton chooseAsSecondPoint;
    @NonNull
    public final TextInputLayout comment;
    @NonNull
    public final ShimmerMaterialButton confirm;
    @NonNull
    public final TextView delete;
    @NonNull
    public final TextInputLayout entrance;
    @NonNull
    public final TextView safetyMessage;
    @NonNull
    public final TextView safetySubmessage;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final EditText title;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind calls this constructor, after require has checked each view, so every field is
     * non-null once built.
     */
    private FragmentFavoriteAddressesAddFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputLayout address, @NonNull MaterialButton chooseAsFirstPoint,
            @NonNull LinearLayout chooseAsPointsContainer, @NonNull MaterialButton chooseAsSecondPoint,
            @NonNull TextInputLayout comment, @NonNull ShimmerMaterialButton confirm, @NonNull TextView delete,
            @NonNull TextInputLayout entrance, @NonNull TextView safetyMessage, @NonNull TextView safetySubmessage,
            @NonNull NestedScrollView scrollView, @NonNull EditText title, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.address = address;
        this.chooseAsFirstPoint = chooseAsFirstPoint;
        this.chooseAsPointsContainer = chooseAsPointsContainer;
        this.chooseAsSecondPoint = chooseAsSecondPoint;
        this.comment = comment;
        this.confirm = confirm;
        this.delete = delete;
        this.entrance = entrance;
        this.safetyMessage = safetyMessage;
        this.safetySubmessage = safetySubmessage;
        this.scrollView = scrollView;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Binds the form's views inside rootView; fails naming the first one that is missing. */
    @NonNull
    public static FragmentFavoriteAddressesAddFormBinding bind(@NonNull View rootView) {
        // The cast is evaluated before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before a missing view could be reported. Each require call's type T
        // is inferred from the constructor parameter it fills.
        return new FragmentFavoriteAddressesAddFormBinding((ConstraintLayout) rootView,
                require(rootView, R.id.address), require(rootView, R.id.chooseAsFirstPoint),
                require(rootView, R.id.chooseAsPointsContainer), require(rootView, R.id.chooseAsSecondPoint),
                require(rootView, R.id.comment), require(rootView, R.id.confirm), require(rootView, R.id.delete),
                require(rootView, R.id.entrance), require(rootView, R.id.safetyMessage),
                require(rootView, R.id.safetySubmessage), require(rootView, R.id.scrollView),
                require(rootView, R.id.title), require(rootView, R.id.toolbar));
    }

    /**
     * Generic so that one helper serves every field type. The cast to T is unchecked: a view whose
     * id matches but whose class differs fails with ClassCastException where bind passes it to the
     * constructor, not inside this method.
     */
    @NonNull
    private static <T extends View> T require(@NonNull View rootView, int id) {
        // findViewById also checks rootView itself, not only its descendants, so the root's own id
        // would match too.
        T view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName turns the int id into its "package:type/name" form, so the failure
            // names the view. It throws Resources.NotFoundException instead if the id has no name.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
