/*
 * Runs the user settings screen. Each switch is filled from SettingsService or FontScaleSettings
 * and then writes its changes back, and each label is read from the "preferences" localizer. The
 * language button shows the native name of the active language and opens the picker. Font size
 * follows the system unless a FontScale is stored, which the slider chooses by ordinal. A
 * coroutine tied to the view's STARTED state applies the FontScale.M size from
 * FontScaleSettings.fontSizes to the labels each time that flow emits.
 */
package com.calrarex.preferences

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.slider.LabelFormatter
import com.calrarex.appconfig.core.localization.Language
import com.calrarex.preferences.databinding.FragmentPreferencesBinding
import unnamed.BaseFragment
import unnamed.FontScale
import unnamed.FontScaleSettings
import unnamed.ResourcesContainer
import unnamed.SettingsService
import unnamed.preferencesComponent
import unnamed.safeNavigate
import unnamed.toTextSize
import kotlinx.coroutines.launch
import java.util.Objects
import telsanix.all.R

/**
 * settingsService must be assigned in onViewCreated before any switch listener can run.
 */
class PreferenceFragment : BaseFragment(R.layout.fragment_preferences) {

    private val binding by viewBinding(FragmentPreferencesBinding::bind)

    /**
     * Assigned in onViewCreated; lateinit, so reading it earlier throws.
     */
    private lateinit var settingsService: SettingsService

    /**
     * Slider positions are FontScale ordinals from 0 to lastIndex with step 1. With five entries
     * the range is 0..4, and 2f selects the entry at index 2. With no stored scale the thumb
     * starts at 0.
     */
    private fun configureSlider() = with(binding.useCustomFontSizeSlider) {
        stepSize = 1f
        valueFrom = 0f
        valueTo = (FontScale.entries.lastIndex).toFloat()
        value = FontScaleSettings.current()?.ordinal?.toFloat() ?: 0f
        // The floating label shows the enum name of the entry under the thumb.
        setLabelFormatter { value -> FontScale.entries[value.toInt()].name }
        labelBehavior = LabelFormatter.LABEL_FLOATING
        // getOrNull ignores a value outside the entry range instead of throwing.
        addOnChangeListener { _, value, _ ->
            FontScale.entries.getOrNull(
                value.toInt()
            )?.run {
                FontScaleSettings.setCurrent(value = this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(view) {
            // consume clicks so they don't reach the views underneath
            setOnClickListener { }
        }

        // requireNonNull throws with this message if the component returns null.
        settingsService = Objects.requireNonNull(
            preferencesComponent().dependencies.coreComponent.settingsService(),
            "Cannot return null from a non-@Nullable component method"
        )
        with(binding) {
            disableCallNotifications.setOnCheckedChangeListener { _, isChecked ->
                settingsService.disableCallNotifications(isChecked)
            }
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
            // These texts are read once, when the view is created, so they change only when the
            // view is built again, as after the activity is recreated.
            toolbar.title = ResourcesContainer.getLocalizer("preferences").getString(id = "userSettings")
            disableCallText.text =
                ResourcesContainer.getLocalizer("preferences").getString(id = "disableCallNotifications")
            confirmOrderCreateText.text =
                ResourcesContainer.getLocalizer("preferences").getString(id = "confirmOrderCreate")
            changeLanguageText.text =
                ResourcesContainer.getLocalizer("preferences").getString(id = "changeLanguageAction")
            val selectedLanguage = ResourcesContainer.selectedLanguage.value
            // Language.DEFAULT resolves to the available language whose code equals
            // defaultLanguageCode. Any other selection is looked up directly in the available
            // list.
            val language = if (selectedLanguage == Language.DEFAULT) {
                ResourcesContainer.availableLanguages.value.firstOrNull { ResourcesContainer.defaultLanguageCode == it.code }
            } else {
                ResourcesContainer.availableLanguages.value.firstOrNull { it == ResourcesContainer.selectedLanguage.value }
            }
            // If neither lookup matches, for example while availableLanguages is empty, the button
            // shows the literal fallback text.
            changeLanguageButton.text = language?.nativeName ?: "Unexpected"
            enableZoomButtonsText.text = ResourcesContainer.getLocalizer("preferences").getString(id = "showZoomButtons")
            useSystemFontSizeText.text =
                ResourcesContainer.getLocalizer("preferences").getString(id = "useSystemFontSize")
            useCustomFontSizeText.text = ResourcesContainer.getLocalizer("preferences").getString(id = "useCustomFontSize")
            saveSelectedOptionsText.text =
                ResourcesContainer.getLocalizer("preferences").getString(id = "saveSelectedOptions")
            // Opens the language picker screen.
            changeLanguageButton.setOnClickListener {
                findNavController().safeNavigate(
                    R.id.action_nav_user_preferences_to_nav_language_picker,
                    clearStack = false,
                    newStack = false
                )
            }
            // Each switch is set before its listener is attached, so setting the initial state
            // does not write it back to SettingsService.
            confirmOrderCreateSwitch.isChecked = settingsService.confirmOrderCreate().value
            confirmOrderCreateSwitch.setOnCheckedChangeListener { _, isChecked ->
                settingsService.confirmOrderCreate(isChecked)
            }

            saveSelectedOptionsSwitch.isChecked = settingsService.saveSelectedOptions().value
            saveSelectedOptionsSwitch.setOnCheckedChangeListener { _, isChecked ->
                settingsService.saveSelectedOptions(isChecked)
            }
            // A null current scale means the system size is in use. The custom slider row is shown
            // only when a scale is stored.
            useSystemFontSizeSwitch.isChecked = FontScaleSettings.current() == null
            useCustomFontSize.isVisible = FontScaleSettings.current() != null
            useSystemFontSizeSwitch.setOnCheckedChangeListener { _, isChecked ->
                useCustomFontSize.isVisible = !isChecked
                // Turning system size off stores FontScale.M as the starting custom scale and
                // moves the thumb to its ordinal. Turning it on stores null and hides the slider
                // row.
                if (!isChecked) {
                    FontScaleSettings.setCurrent(value = FontScale.M)
                    useCustomFontSizeSlider.value = FontScale.M.ordinal.toFloat()
                } else FontScaleSettings.setCurrent(value = null)
            }
            enableZoomButtonsSwitch.isChecked = settingsService.zoomButtonsEnabled().value
            enableZoomButtonsSwitch.setOnCheckedChangeListener { _, isChecked ->
                settingsService.enableZoomButtons(enabled = isChecked)
            }

            // Collection starts each time the view reaches STARTED and is cancelled when it falls
            // below that state, so updates stop while the screen is not visible.
            val fontSizes = FontScaleSettings.fontSizes()
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    fontSizes
                        .collect {
                            // All labels use the size mapped for FontScale.M, so they resize only
                            // when that mapping changes. The toolbar title is reached as the
                            // toolbar's first child and is skipped if that child is not an
                            // AppCompatTextView.
                            disableCallText.textSize = it[FontScale.M].toTextSize()
                            changeLanguageText.textSize = it[FontScale.M].toTextSize()
                            changeLanguageButton.textSize = it[FontScale.M].toTextSize()
                            confirmOrderCreateText.textSize = it[FontScale.M].toTextSize()
                            useSystemFontSizeText.textSize = it[FontScale.M].toTextSize()
                            enableZoomButtonsText.textSize = it[FontScale.M].toTextSize()
                            saveSelectedOptionsText.textSize = it[FontScale.M].toTextSize()
                            useCustomFontSizeText.textSize = it[FontScale.M].toTextSize()
                            (toolbar.getChildAt(0) as? AppCompatTextView)?.textSize =
                                it[FontScale.M].toTextSize()
                        }
                }
            }
            // Runs after the switches are set up. Its change listener stores any valid slider
            // position in FontScaleSettings.
            configureSlider()
            disableCallNotifications.isChecked = settingsService.disableCallNotifications().value
            disableCallNotifications.setOnCheckedChangeListener { _, isChecked ->
                settingsService.disableCallNotifications(isChecked)
            }
        }
    }

    /**
     * Adds no cleanup of its own. The font-size collector ends with the view lifecycle through
     * repeatOnLifecycle.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
