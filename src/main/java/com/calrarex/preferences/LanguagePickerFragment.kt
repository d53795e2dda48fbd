/*
 * Shows a vertical, divided list of languages under a toolbar whose navigation icon goes back up
 * the nav stack. Tapping an item starts selectLanguage in a coroutine. The toolbar title comes
 * from the "preferences" localizer. The toolbar title text size follows the FontScale.M entry of
 * FontScaleSettings.fontSizes(), which is collected only while the view lifecycle is at least
 * STARTED.
 */
package com.calrarex.preferences

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration

import by.kirich1409.viewbindingdelegate.viewBinding

import com.calrarex.preferences.databinding.FragmentLanguagePickerBinding

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import telsanix.all.R
import unnamed.FontScale
import unnamed.FontScaleSettings
import unnamed.LanguagePickerItems
import unnamed.ResourcesContainer
import unnamed.SettingsService
import unnamed.preferencesComponent
import unnamed.toTextSize

internal class LanguagePickerFragment :
    Fragment(R.layout.fragment_language_picker) {

    private val binding: FragmentLanguagePickerBinding by viewBinding(
        FragmentLanguagePickerBinding::bind
    )

    private lateinit var viewModel: SettingsService

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = preferencesComponent().settingsService()

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        binding.list.layoutManager = LinearLayoutManager(
            view.context,
            RecyclerView.VERTICAL,
            false
        )
        // The coroutine runs in the fragment's lifecycleScope rather than the view's, so a
        // selection in progress survives view destruction and is cancelled only when the fragment
        // itself is destroyed.
        binding.list.adapter = LanguagePickerItems { language ->
            lifecycleScope.launch {
                selectLanguage(language)
            }
        }
        binding.list.addItemDecoration(DividerItemDecoration(view.context, RecyclerView.VERTICAL))

        binding.toolbar.title =
            ResourcesContainer.getLocalizer("preferences").getString("changeLanguageTitle")

        val flow = FontScaleSettings.fontSizes()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and begins again on each
            // return. The new collection applies the current size without waiting for a change.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { map ->
                    val layout = binding.toolbar.getChildAt(0) as? AppCompatTextView
                    layout?.textSize = map[FontScale.M].toTextSize()
                }
            }
        }
    }
}
