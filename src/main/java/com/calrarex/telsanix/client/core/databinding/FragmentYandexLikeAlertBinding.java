/*
 * Holds typed references to the views of a confirmation dialog under a FrameLayout root: a
 * background view, a card, the message, a text input with its layout, a check row and the two
 * answer buttons. The static bind casts the root, finds twelve children by id and hands them to
 * the private constructor in that order, after which callers wire the public final fields.
 */
package com.calrarex.telsanix.client.core.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import telsanix.all.R;

/**
 * View binding of layout/fragment_yandex_like_alert: the dimmed background and the card with the
 * question, an optional text field, the "don't ask anymore" check and the no/yes buttons.
 */
public final class FragmentYandexLikeAlertBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View background;
    @NonNull
    public final MaterialCardView cardView;
    /**
     * The LinearLayout dontAskAnymore is bound apart from its CheckBox and text, so a caller can
     * show or hide it separately.
     */
    @NonNull
    public final LinearLayout dontAskAnymore;
    @NonNull
    public final CheckBox dontAskAnymoreCheckbox;
    @NonNull
    public final TextView dontAskAnymoreText;
    @NonNull
    public final TextView message;
    @NonNull
    public final MaterialButton no;
    /**
     * Both the edit text and its TextInputLayout are exposed: text is read from the former, while
     * hints and errors belong to the latter.
     */
    @NonNull
    public final TextInputEditText textfieldBeforeCheckboxText;
    @NonNull
    public final TextInputLayout textfieldLayoutBeforeCheckbox;
    @NonNull
    public final LinearLayout yandexAlertRootLinearLayout;
    /**
     * Found among the root's children, so it is a different view from the FrameLayout that getRoot
     * returns.
     */
    @NonNull
    public final FrameLayout yandexLikeAlertBaseContainer;
    @NonNull
    public final MaterialButton yes;

    /**
     * Private. bind passes its lookups in exactly this order, and the two MaterialButton
     * parameters and the LinearLayout ones could be swapped without a compile error.
     */
    private FragmentYandexLikeAlertBinding(@NonNull FrameLayout rootView, @NonNull View background,
            @NonNull MaterialCardView cardView, @NonNull LinearLayout dontAskAnymore,
            @NonNull CheckBox dontAskAnymoreCheckbox, @NonNull TextView dontAskAnymoreText,
            @NonNull TextView message, @NonNull MaterialButton no,
            @NonNull TextInputEditText textfieldBeforeCheckboxText,
            @NonNull TextInputLayout textfieldLayoutBeforeCheckbox,
            @NonNull LinearLayout yandexAlertRootLinearLayout,
            @NonNull FrameLayout yandexLikeAlertBaseContainer, @NonNull MaterialButton yes) {
        this.rootView = rootView;
        this.background = background;
        this.cardView = cardView;
        this.dontAskAnymore = dontAskAnymore;
        this.dontAskAnymoreCheckbox = dontAskAnymoreCheckbox;
        this.dontAskAnymoreText = dontAskAnymoreText;
        this.message = message;
        this.no = no;
        this.textfieldBeforeCheckboxText = textfieldBeforeCheckboxText;
        this.textfieldLayoutBeforeCheckbox = textfieldLayoutBeforeCheckbox;
        this.yandexAlertRootLinearLayout = yandexAlertRootLinearLayout;
        this.yandexLikeAlertBaseContainer = yandexLikeAlertBaseContainer;
        this.yes = yes;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentYandexLikeAlertBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout or the cast throws ClassCastException. Each child result
        // is cast to its parameter type, so a view of the wrong class under one of these ids
        // throws as well.
        return new FragmentYandexLikeAlertBinding((FrameLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.background),
                ViewBindings.findChildViewById(rootView, R.id.cardView),
                ViewBindings.findChildViewById(rootView, R.id.dontAskAnymore),
                ViewBindings.findChildViewById(rootView, R.id.dontAskAnymoreCheckbox),
                ViewBindings.findChildViewById(rootView, R.id.dontAskAnymoreText),
                ViewBindings.findChildViewById(rootView, R.id.message),
                ViewBindings.findChildViewById(rootView, R.id.no),
                ViewBindings.findChildViewById(rootView, R.id.textfieldBeforeCheckboxText),
                ViewBindings.findChildViewById(rootView, R.id.textfieldLayoutBeforeCheckbox),
                ViewBindings.findChildViewById(rootView, R.id.yandexAlertRootLinearLayout),
                ViewBindings.findChildViewById(rootView, R.id.yandexLikeAlertBaseContainer),
                ViewBindings.findChildViewById(rootView, R.id.yes));
    }
}
