/*
 * Holds typed references to an information dialog under a FrameLayout root: a background view, a
 * card, the message text and an OK button. Instances come only from bind, which casts the root,
 * finds the four children by id and passes them to the private constructor in order.
 */
package com.calrarex.telsanix.client.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import telsanix.all.R;

/**
 * View binding of layout/fragment_yandex_like_info: the dimmed background and the card with the
 * message and its OK button.
 */
public final class FragmentYandexLikeInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Typed as plain View, so only View-level properties are reachable through it.
     */
    @NonNull
    public final View background;
    @NonNull
    public final MaterialCardView yandexCardView;
    @NonNull
    public final TextView yandexInfoDialogMessage;
    @NonNull
    public final Button yandexInfoDialogOkButton;

    private FragmentYandexLikeInfoBinding(@NonNull FrameLayout rootView,
            @NonNull View background,
            @NonNull MaterialCardView yandexCardView,
            @NonNull TextView yandexInfoDialogMessage,
            @NonNull Button yandexInfoDialogOkButton) {
        this.rootView = rootView;
        this.background = background;
        this.yandexCardView = yandexCardView;
        this.yandexInfoDialogMessage = yandexInfoDialogMessage;
        this.yandexInfoDialogOkButton = yandexInfoDialogOkButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentYandexLikeInfoBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the layout's root is not a FrameLayout. The
        // lookups search only the root's children and cast each result to its parameter type.
        return new FragmentYandexLikeInfoBinding((FrameLayout) rootView
                , ViewBindings.findChildViewById(rootView, R.id.background)
                , ViewBindings.findChildViewById(rootView, R.id.yandexCardView)
                , ViewBindings.findChildViewById(rootView, R.id.yandexInfoDialogMessage)
                , ViewBindings.findChildViewById(rootView, R.id.yandexInfoDialogOkButton));
    }
}
