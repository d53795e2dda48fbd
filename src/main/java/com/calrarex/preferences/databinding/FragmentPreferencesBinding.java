/*
 * Gives typed access to the settings screen's toolbar and its controls: TextView labels, five
 * SwitchMaterial toggles, a LinearLayout and a Slider. bind casts the given view to LinearLayout,
 * looks up all sixteen child views beneath it by id, and passes them positionally to the private
 * constructor, which stores each in the field of the same name. getRoot returns that cast root.
 * The binding keeps no state beyond these references, so a new one can be built from the same view
 * at any time.
 */
package com.calrarex.preferences.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import telsanix.all.R;

/**
 * View binding of layout/fragment_preferences: the preferences' toolbar and their rows: call notifications, language, order confirmation, selected options, zoom buttons and the font size with its slider.
 */
public final class FragmentPreferencesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView disableCallText;
    @NonNull
    public final SwitchMaterial disableCallNotifications;
    @NonNull
    public final TextView changeLanguageText;
    /**
     * Typed as a TextView, not as a button class, so callers get only TextView members; click
     * listeners still attach through View.
     */
    @NonNull
    public final TextView changeLanguageButton;
    @NonNull
    public final TextView confirmOrderCreateText;
    @NonNull
    public final SwitchMaterial confirmOrderCreateSwitch;
    @NonNull
    public final TextView saveSelectedOptionsText;
    @NonNull
    public final SwitchMaterial saveSelectedOptionsSwitch;
    @NonNull
    public final TextView enableZoomButtonsText;
    @NonNull
    public final SwitchMaterial enableZoomButtonsSwitch;
    @NonNull
    public final TextView useSystemFontSizeText;
    @NonNull
    public final SwitchMaterial useSystemFontSizeSwitch;
    /**
     * The only LinearLayout among the fields, so it is the one view here that can be used as a
     * container.
     */
    @NonNull
    public final LinearLayout useCustomFontSize;
    @NonNull
    public final TextView useCustomFontSizeText;
    @NonNull
    public final Slider useCustomFontSizeSlider;

    /**
     * Parameters are positional and many share a type, so this order must match the lookups in
     * bind. Swapping two TextView or two SwitchMaterial arguments still compiles, but wires each
     * field to the other row's view.
     */
    private FragmentPreferencesBinding(@NonNull LinearLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull TextView disableCallText,
            @NonNull SwitchMaterial disableCallNotifications,
            @NonNull TextView changeLanguageText,
            @NonNull TextView changeLanguageButton,
            @NonNull TextView confirmOrderCreateText,
            @NonNull SwitchMaterial confirmOrderCreateSwitch,
            @NonNull TextView saveSelectedOptionsText,
            @NonNull SwitchMaterial saveSelectedOptionsSwitch,
            @NonNull TextView enableZoomButtonsText,
            @NonNull SwitchMaterial enableZoomButtonsSwitch,
            @NonNull TextView useSystemFontSizeText,
            @NonNull SwitchMaterial useSystemFontSizeSwitch,
            @NonNull LinearLayout useCustomFontSize,
            @NonNull TextView useCustomFontSizeText,
            @NonNull Slider useCustomFontSizeSlider) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.disableCallText = disableCallText;
        this.disableCallNotifications = disableCallNotifications;
        this.changeLanguageText = changeLanguageText;
        this.changeLanguageButton = changeLanguageButton;
        this.confirmOrderCreateText = confirmOrderCreateText;
        this.confirmOrderCreateSwitch = confirmOrderCreateSwitch;
        this.saveSelectedOptionsText = saveSelectedOptionsText;
        this.saveSelectedOptionsSwitch = saveSelectedOptionsSwitch;
        this.enableZoomButtonsText = enableZoomButtonsText;
        this.enableZoomButtonsSwitch = enableZoomButtonsSwitch;
        this.useSystemFontSizeText = useSystemFontSizeText;
        this.useSystemFontSizeSwitch = useSystemFontSizeSwitch;
        this.useCustomFontSize = useCustomFontSize;
        this.useCustomFontSizeText = useCustomFontSizeText;
        this.useCustomFontSizeSlider = useCustomFontSizeSlider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPreferencesBinding bind(@NonNull View rootView) {
        // The cast requires the layout root itself. findChildViewById is generic, so each result
        // is cast to its parameter's type, and a view of another type under that id throws
        // ClassCastException. Lookups are scoped to this root, so the id toolbar, also used by
        // other layouts, resolves only within this one.
        return new FragmentPreferencesBinding((LinearLayout) rootView
                , ViewBindings.findChildViewById(rootView, R.id.toolbar)
                , ViewBindings.findChildViewById(rootView, R.id.disableCallText)
                , ViewBindings.findChildViewById(rootView, R.id.disableCallNotifications)
                , ViewBindings.findChildViewById(rootView, R.id.changeLanguageText)
                , ViewBindings.findChildViewById(rootView, R.id.changeLanguageButton)
                , ViewBindings.findChildViewById(rootView, R.id.confirmOrderCreateText)
                , ViewBindings.findChildViewById(rootView, R.id.confirmOrderCreateSwitch)
                , ViewBindings.findChildViewById(rootView, R.id.saveSelectedOptionsText)
                , ViewBindings.findChildViewById(rootView, R.id.saveSelectedOptionsSwitch)
                , ViewBindings.findChildViewById(rootView, R.id.enableZoomButtonsText)
                , ViewBindings.findChildViewById(rootView, R.id.enableZoomButtonsSwitch)
                , ViewBindings.findChildViewById(rootView, R.id.useSystemFontSizeText)
                , ViewBindings.findChildViewById(rootView, R.id.useSystemFontSizeSwitch)
                , ViewBindings.findChildViewById(rootView, R.id.useCustomFontSize)
                , ViewBindings.findChildViewById(rootView, R.id.useCustomFontSizeText)
                , ViewBindings.findChildViewById(rootView, R.id.useCustomFontSizeSlider));
    }
}
