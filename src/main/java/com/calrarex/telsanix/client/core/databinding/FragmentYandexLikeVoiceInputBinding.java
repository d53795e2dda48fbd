/*
 * Holds typed references to a voice input dialog under a FrameLayout root: the card, the title,
 * the microphone image and the button that asks for permission. The static bind casts the root,
 * finds these four children by id and passes them to the private constructor in order, and callers
 * use the public final fields and getRoot.
 */
package com.calrarex.telsanix.client.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import telsanix.all.R;

/**
 * View binding of layout/fragment_yandex_like_voice_input: the dimmed background and the card with
 * the title, the microphone button and the button asking for the microphone permission.
 */
public final class FragmentYandexLikeVoiceInputBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final MaterialCardView yandexVoiceCardView;
    @NonNull
    public final TextView voiceInputTitle;
    /**
     * Typed as ImageView, so only ImageView methods are reachable here without a further cast.
     */
    @NonNull
    public final ImageView voiceInputButton;
    @NonNull
    public final Button voiceInputRequestPermission;

    private FragmentYandexLikeVoiceInputBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialCardView yandexVoiceCardView,
            @NonNull TextView voiceInputTitle,
            @NonNull ImageView voiceInputButton,
            @NonNull Button voiceInputRequestPermission) {
        this.rootView = rootView;
        this.yandexVoiceCardView = yandexVoiceCardView;
        this.voiceInputTitle = voiceInputTitle;
        this.voiceInputButton = voiceInputButton;
        this.voiceInputRequestPermission = voiceInputRequestPermission;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentYandexLikeVoiceInputBinding bind(@NonNull View rootView) {
        // The cast fails with ClassCastException unless the root is a FrameLayout. Each child is
        // found among the root's children and cast to its parameter type.
        return new FragmentYandexLikeVoiceInputBinding((FrameLayout) rootView
                , ViewBindings.findChildViewById(rootView, R.id.yandexVoiceCardView)
                , ViewBindings.findChildViewById(rootView, R.id.voiceInputTitle)
                , ViewBindings.findChildViewById(rootView, R.id.voiceInputButton)
                , ViewBindings.findChildViewById(rootView, R.id.voiceInputRequestPermission));
    }
}
