package com.calrarex.telsanix.client.onerowsearch

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.main.MainViewModel
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import telsanix.all.R
import unnamed.AppError
import unnamed.GeoPointParcelable
import unnamed.Logger
import unnamed.OneRowSearchViewModel
import unnamed.StringListAdapter
import unnamed.getAppComponent
import unnamed.VoiceInputResultListener
import unnamed.hideKeyboard
import unnamed.navigateSafely
import unnamed.oneRowSearchDestination

/**
 * The address search with one row per route point (from, to). The screen answers its caller with
 * a [Result] under "TypeAddressNewFragment::RESULT" followed by the caller's request key.
 *
 * Opened by the main map (request key "MainFragment"), it edits the order being made: a chosen
 * address becomes the route's point of the focused field, and the screen closes once the route is
 * complete. "Map" hands the focused field back to be picked on the map. Opened by another screen
 * (the stops editor, the favourite address form), it only browses: the chosen address goes back as
 * a [FragmentResult].
 */
class OneRowSearchFragment : Fragment(R.layout.fragment_one_row_search) {

    internal val requestKey: String get() = requireArguments().getString("REQUEST_KEY").orEmpty()

    @Suppress("DEPRECATION")
    private val first: SearchField? get() = requireArguments().getParcelable("FIRST")

    @Suppress("DEPRECATION")
    private val second: SearchField? get() = requireArguments().getParcelable("SECOND")

    /** The order being made: the main map's view model, shared through the authorized graph. */
    private val mainViewModel: MainViewModel by navGraphViewModels(R.id.authorized_nav_graph) {
        getAppComponent().mainComponent.viewModelFactory.get()
    }

    /** Only the main map's search edits the order; the others, and a stop added on the map, answer with the chosen point. */
    private val browsing: Boolean get() = requestKey != "MainFragment" || first?.position == Position.INTERMEDIATE

    private val viewModel: OneRowSearchViewModel by viewModels {
        // Choosing the pickup point ends the search when the destination is already set.
        val mode = if (browsing) OneRowSearchViewModel.PointSelectionMode.Browsing
        else OneRowSearchViewModel.PointSelectionMode.NewOrderEditing(
            closeOnFirstPointEditing = !second?.text.isNullOrEmpty(),
        )
        getAppComponent().oneRowSearchViewModelFactory(mainViewModel, mode)
    }

    private var shownPoints: List<GeoPoint> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val searchInput = view.findViewById<OneRowSearchInputCardView>(R.id.searchInput)
        val stateText = view.findViewById<TextView>(R.id.searchState)
        val results = view.findViewById<RecyclerView>(R.id.searchResults)
        val adapter = StringListAdapter { text ->
            shownPoints.find { it.displayName == text }?.let { viewModel.onPointClicked(it) }
                // The row after the addresses: the client enters an address of their own.
                ?: findNavController().navigateSafely(R.id.action_typeAddressNewFragment_to_clientCustomAddressFragment)
        }
        results.layoutManager = LinearLayoutManager(requireContext())
        results.adapter = adapter

        searchInput.mapEnabled = true
        searchInput.firstPoint = first
        searchInput.secondPoint = second
        val binding = searchInput
        binding.bindPoint(
            first, view.findViewById(R.id.first_field), view.findViewById(R.id.clear), view.findViewById(R.id.input),
            view.findViewById(R.id.map), view.findViewById(R.id.icon), view.findViewById(R.id.focused_icon), 0,
        )
        binding.bindPoint(
            second, view.findViewById(R.id.second_field), view.findViewById(R.id.second_clear), view.findViewById(R.id.second_input),
            view.findViewById(R.id.second_map), view.findViewById(R.id.second_icon), view.findViewById(R.id.focused_second_icon), 1,
        )
        binding.onTextChanged = { text, index -> viewModel.onQueryChanged(text, index) }
        binding.onFocusChanged = { viewModel.onFieldFocused(binding.focusedIndex) }
        binding.onMapClick = {
            if (browsing) {
                FocusedIndexResultSender(this).invoke()
                findNavController().popBackStack()
            } else sendResult(Result.PointSelected(binding.focusedIndex))
        }
        binding.focusField(if (second?.isFocused == true) 1 else 0, false)
        view.findViewById<View>(R.id.voiceInput).setOnClickListener { openVoiceInput() }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                val texts = oneRowSearchDestination()
                stateText.isVisible = state !is OneRowSearchViewModel.ViewState.Loaded
                val loaded = state as? OneRowSearchViewModel.ViewState.Loaded
                // The client's saved addresses follow the found ones, then the row for an address of one's own.
                shownPoints = loaded?.items.orEmpty() + loaded?.favoriteAddresses.orEmpty().map { it.point }
                adapter.items = shownPoints.map { it.displayName } + listOfNotNull(loaded?.let { texts.getString("noNeededAddress") })
                adapter.notifyDataSetChanged()
                stateText.setOnClickListener(null)
                when (state) {
                    is OneRowSearchViewModel.ViewState.Loading -> stateText.text = texts.getString("searching")
                    is OneRowSearchViewModel.ViewState.EmptyHistory -> stateText.text = state.tipText
                    is OneRowSearchViewModel.ViewState.Error -> {
                        stateText.text = texts.getString(if (state.error == AppError.Network) "networkError" else "nothingFound")
                        state.action?.let { retry -> stateText.setOnClickListener { retry() } }
                    }
                    is OneRowSearchViewModel.ViewState.Loaded ->
                        if (shownPoints.isEmpty()) {
                            stateText.isVisible = true
                            stateText.text = texts.getString("nothingFound")
                        }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    is OneRowSearchViewModel.Event.ChangeText -> binding.setFieldText(event.text, event.index)
                    is OneRowSearchViewModel.Event.ChangeField -> binding.focusField(event.index, true)
                    is OneRowSearchViewModel.Event.Reset -> findNavController().popBackStack()
                    is OneRowSearchViewModel.Event.PointSelected -> {
                        Logger.log("Point chosen: ${event.point.displayName}")
                        if (browsing) sendResult(FragmentResult.PointResult(GeoPointParcelable(event.point)))
                    }
                }
            }
        }
    }

    /** Opens the voice input; the recognized text goes to the focused field (see [VoiceInputResultListener]). */
    private fun openVoiceInput() {
        parentFragmentManager.setFragmentResultListener("YandexLikeVoiceInputDialog::RESULT", this, VoiceInputResultListener(this))
        hideKeyboard()
        findNavController().navigateSafely(R.id.action_typeAddressNewFragment_to_yandexLikeVoiceInputDialog, bundleOf("wts" to "avi"))
    }

    /** Writes [text] into the focused field, which searches it as if typed. */
    fun setFocusedFieldText(text: String) {
        val searchInput = requireView().findViewById<OneRowSearchInputCardView>(R.id.searchInput)
        searchInput.setFieldText(text, searchInput.focusedIndex)
    }

    /** Answers the caller and closes the search. */
    private fun sendResult(result: Parcelable) {
        val key = "TypeAddressNewFragment::RESULT$requestKey"
        parentFragmentManager.setFragmentResult(key, bundleOf(key to result))
        findNavController().popBackStack()
    }

    /** Which of the route's points a search field edits: the first, a stop between, or the last. */
    enum class Position { FIRST, INTERMEDIATE, LAST }

    /** A search field: the point it edits, its hint, the text it opens with and whether it takes focus. */
    @Parcelize
    data class SearchField(
        val position: Position,
        val hint: String,
        val text: String,
        val isFocused: Boolean,
    ) : Parcelable

    /** How the search ended. */
    sealed class Result : Parcelable {
        /** The point at [index] was chosen to be picked on the map. */
        @Parcelize
        data class PointSelected(val index: Int) : Result()

        /** The user asked for the favourite addresses. */
        @Parcelize
        object FavoritesClicked : Result()

        /** An action the search hands back for the caller to run. */
        @Parcelize
        class Custom(val action: @RawValue Runnable) : Result()
    }

    /** How a browsing search ended (the screens other than the main map's read this). */
    sealed class FragmentResult : Parcelable {
        /** The address chosen. */
        @Parcelize
        data class PointResult(val point: GeoPointParcelable) : FragmentResult()

        /** The field at [index] is to be picked on the map. */
        @Parcelize
        data class IndexResult(val index: Int) : FragmentResult()
    }

    companion object {
        /** The arguments of a search answering requestKey, opened at the two fields. */
        fun createArgs(
            requestKey: String,
            showFavorites: Boolean,
            first: SearchField,
            second: SearchField?,
            canSwap: Boolean,
        ): Bundle = bundleOf(
            "REQUEST_KEY" to requestKey,
            "SHOW_FAVORITES" to showFavorites,
            "FIRST" to first,
            "SECOND" to second,
            "CAN_SWAP" to canSwap,
        )
    }
}
