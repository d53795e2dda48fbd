/*
 * Shows a bottom-sheet dialog where the user types an entrance, filters a list of known entrances
 * while typing, and returns the chosen text to the previous screen. Each text change reads the
 * view model's current Loaded state, builds a new Loaded state with the filtered list and a
 * validity flag, and emits it. A collector tied to the view lifecycle then renders that state into
 * the continue button, the clear icon and the list. The view model factory must be assigned in
 * onViewCreated before the view model is first touched. Both the continue button and a list tap
 * navigate up and publish a result under the same key.
 */
package com.calrarex.telsanix.client.entrances

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.button.MaterialButton
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import telsanix.all.R
import unnamed.DrawableSpec
import unnamed.EntranceViewModelFactory
import unnamed.EntrancesTouchListener
import unnamed.EntrancesViewModel
import unnamed.FragmentEntranceEnterBinding
import unnamed.ResourcesContainer
import unnamed.StringListAdapter
import unnamed.getAppComponent
import unnamed.argument
import unnamed.putPair
import unnamed.setBottomMargin
import unnamed.setNavigationResult
import unnamed.setSize
import unnamed.showKeyboard

/**
 * Фрагмент ввода подъезда
 */
class EntrancesFragment : YandexLikeBottomSheetDialog() {

    /**
     * Assigned in onViewCreated. The lazy viewModel delegate reads it only on first access, so any
     * use of viewModel before that assignment fails with an uninitialized-property error.
     */
    lateinit var viewModelFactory: EntranceViewModelFactory
    private val viewModel by viewModels<EntrancesViewModel> { viewModelFactory }

    // Связываем view разметки вручную, с проверкой наличия всех обязательных элементов
    private val binding by viewBinding<EntrancesFragment, FragmentEntranceEnterBinding> {
        // Each lookup first records its ID in missingId. When a lookup returns null and leaves the
        // lookup block, missingId therefore names exactly that view for the exception below. The
        // views error_action, error_container, error_subtitle, error_title and progress are only
        // checked for presence and are not passed to the binding.
        val root = getChildView()
        var missingId = R.id.background
        run lookup@{
            val background = ViewBindings.findChildViewById<View>(root, R.id.background)
                ?: return@lookup
            missingId = R.id.clear_button
            val clearButton = ViewBindings.findChildViewById<ImageView>(root, R.id.clear_button)
                ?: return@lookup
            missingId = R.id.continue_button
            val continueButton =
                ViewBindings.findChildViewById<MaterialButton>(root, R.id.continue_button)
                    ?: return@lookup
            // The root is cast to ConstraintLayout, so a layout with another root type fails here
            // with a ClassCastException rather than the missing-view exception.
            val layout = root as ConstraintLayout
            missingId = R.id.error_action
            ViewBindings.findChildViewById<MaterialButton>(root, R.id.error_action)
                ?: return@lookup
            missingId = R.id.error_container
            ViewBindings.findChildViewById<LinearLayout>(root, R.id.error_container)
                ?: return@lookup
            missingId = R.id.error_subtitle
            ViewBindings.findChildViewById<TextView>(root, R.id.error_subtitle)
                ?: return@lookup
            missingId = R.id.error_title
            ViewBindings.findChildViewById<TextView>(root, R.id.error_title)
                ?: return@lookup
            missingId = R.id.input_field
            val inputField = ViewBindings.findChildViewById<EditText>(root, R.id.input_field)
                ?: return@lookup
            missingId = R.id.list
            val list = ViewBindings.findChildViewById<RecyclerView>(root, R.id.list)
                ?: return@lookup
            missingId = R.id.progress
            ViewBindings.findChildViewById<ProgressBar>(root, R.id.progress)
                ?: return@lookup
            missingId = R.id.text_field
            val textField = ViewBindings.findChildViewById<CardView>(root, R.id.text_field)
                ?: return@lookup
            missingId = R.id.title_view
            val titleView =
                ViewBindings.findChildViewById<TextView>(root, R.id.title_view)
                    ?: return@lookup
            return@viewBinding FragmentEntranceEnterBinding(
                layout,
                background,
                clearButton,
                continueButton,
                inputField,
                list,
                textField,
                titleView
            )
        }
        // Reached only when a lookup failed. The message carries the full resource name of the
        // first missing view.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Read from the key written by createArguments. It is true only when the start point is of
     * kind Location.
     */
    private val isPointLocation: Boolean by argument(
        "EntranceFragment::IS_FIRST_POINT_LOCATION",
        null
    )

    override fun getContentLayoutId() = R.layout.fragment_entrance_enter

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stretches the sheet container to fill its parent in both directions.
        parentBinding.yandexLikeBottomsheetContainer.setSize(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Must run before the first viewModel access below, because the delegate pulls this
        // factory lazily.
        viewModelFactory = EntranceViewModelFactory(getAppComponent().entrancesServiceProvider.get())
        // Перехватываем клики по корневому view
        view.setOnClickListener { }
        binding.titleView.text = ResourcesContainer.getLocalizer("entrances").getString("enterEntrance")
        binding.continueButton.text = ResourcesContainer.getString("core-actions", "continue")

        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i1: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(sequence: CharSequence?, i1: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    // Shows the clear icon for any non-empty text, but the state collector later
                    // overrides this from the validity flag.
                    binding.clearButton.visibility = if (editable.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    val text = editable.toString()

                    // Проверяем, что у нас что-то загружено
                    val state =
                        viewModel.state.asStateFlow().value as? EntrancesViewModel.State.Loaded
                    // Edits made before the first Loaded state only toggle the clear icon. Nothing
                    // is filtered or emitted.
                    if (state != null) {
                        // Ввод допустим, если он не пуст и содержит хотя бы один символ, отличный от 0
                        val trimmed = text.trim()
                        // For example, "007" and "0 1" are valid, while "", "   " and "000" are
                        // not. The result is passed as animate, which the collector uses to enable
                        // the continue button.
                        val isValid =
                            trimmed.isNotEmpty() && trimmed.firstOrNull { it != '0' } != null
                        // Matching lowercases both sides but trims only the list item, not the
                        // typed text, so "2 " does not match an item "2". The full current
                        // entrances list is filtered again on every keystroke.
                        val addresses = viewModel.interactor.entrances().value
                            .filter { it.lowercase().trim().contains(text.lowercase()) }
                            .toList()
                        // The previous filtered list becomes oldItems, which the collector treats
                        // as a signal to diff rather than reload.
                        val previousItems = state.newItems
                        viewModel.scope.launch {
                            viewModel.state.emit(
                                EntrancesViewModel.State.Loaded(
                                    oldItems = previousItems,
                                    newItems = addresses,
                                    animate = isValid
                                )
                            )
                        }
                    }
                }
            }
        })

        binding.clearButton.setImageDrawable(
            DrawableSpec.ResourceIcon(R.drawable.ic_cross, R.color.colorBlack).toDrawable()
        )
        binding.clearButton.setOnClickListener {
            binding.inputField.text.clear()
        }
        with(binding.inputField) {
            // Location start points get the street-and-house hint, and all others get the entrance
            // hint.
            this.hint = when {
                !isPointLocation -> {
                    ResourcesContainer.getLocalizer("entrances").getString("pointEntranceHint")
                }

                isPointLocation -> {
                    ResourcesContainer.getLocalizer("entrances").getString("pointStreetAndHouseHint")
                }

                else -> {
                    ResourcesContainer.getLocalizer("entrances").getString("enterEntrance")
                }
            }
        }
        // Returns the trimmed input as the result, whether or not it matches a list item.
        binding.continueButton.setOnClickListener {
            val entrance = binding.inputField.text.toString().trim()
            findNavController().navigateUp()
            setNavigationResult("EntranceFragment::RESULT", entrance)
        }
        binding.clearButton.setOnClickListener {
            binding.inputField.text.clear()
        }
        with(binding.list) {
            // The list is configured only while attached to an activity, and the collector below
            // casts its adapter to StringListAdapter.
            activity?.let { activity ->
                this.layoutManager = LinearLayoutManager(activity)
                // Tapping an item returns that exact string under the same result key as the
                // continue button.
                this.adapter = StringListAdapter { item ->
                    findNavController().navigateUp()
                    setNavigationResult("EntranceFragment::RESULT", item)
                }
                this.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
            }
        }
        val stateFlow = viewModel.state.asStateFlow()
        val minActiveState = Lifecycle.State.STARTED
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the current
            // state value when it returns.
            viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
                // The input card is visible only in the Loaded state.
                stateFlow.collect { state ->
                    binding.textField.visibility = when (state) {
                        is EntrancesViewModel.State.Loaded -> {
                            View.VISIBLE
                        }

                        else -> {
                            View.GONE
                        }
                    }
                    if (state is EntrancesViewModel.State.Loaded) {
                        // The validity flag drives the continue button's enabled state, its tint
                        // and the clear icon. The icon is therefore hidden for input such as "0",
                        // even though the watcher has just shown it.
                        val isContinueEnabled = state.animate
                        activity?.let { activity ->
                            binding.continueButton.isEnabled = isContinueEnabled
                            binding.clearButton.visibility = if (isContinueEnabled) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            if (isContinueEnabled) {
                                binding.continueButton.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        activity,
                                        R.color.colorPrimaryDark
                                    )
                            } else {
                                binding.continueButton.backgroundTintList =
                                    ContextCompat.getColorStateList(
                                        activity,
                                        R.color.colorDisabled
                                    )
                            }
                        }

                        val adapter = binding.list.adapter as StringListAdapter
                        // oldItems is only checked for null. The diff is computed from the items
                        // the adapter currently holds, not from oldItems itself. When oldItems is
                        // null, the whole list is replaced and redrawn.
                        val previousItems = state.oldItems?.let { adapter.items }
                        if (previousItems == null) {
                            adapter.items = state.newItems
                            adapter.notifyDataSetChanged()
                        } else {
                            // Calculate the diff and dispatch updates
                            val diffResult = DiffUtil.calculateDiff(
                                EntranceDiffCallback(
                                    previousItems,
                                    state.newItems
                                )
                            )
                            // The adapter's items are swapped before dispatching, so the
                            // dispatched notifications refer to the new list.
                            adapter.items = state.newItems
                            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
                        }
                    }
                }
            }
        }
        binding.list.setOnTouchListener(EntrancesTouchListener(this))
        // Runs in the fragment's lifecycle scope rather than the view's, then focuses the input
        // and opens the keyboard.
        lifecycleScope.launch {
            // Небольшая задержка перед запросом фокуса и показом клавиатуры
            delay(150L)
            binding.inputField.requestFocus()
            activity?.showKeyboard()
        }
    }

    /**
     * Items are matched by string equality and contents are always reported equal. Only inserts,
     * removals and moves are dispatched, never change notifications. For example, going from
     * ["1","2","3"] to ["2"] yields two removals.
     */
    class EntranceDiffCallback(
        private val oldList: List<String>,
        private val newList: List<String>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }
    }

    /**
     * Does nothing when the fragment has no view, either before it is created or after it is
     * destroyed.
     */
    fun applyBottomMargin(margin: Int) {
        view?.setBottomMargin(margin)
    }

    companion object {

        /**
         * Создание аргументов фрагмента.
         */
        fun createArguments(point: GeoPoint?): Bundle {
            // Starts with capacity 0, and the bundle grows as the two pairs are added.
            val bundle = Bundle(0)
            // A null point or a null display name both store an empty description.
            bundle.putPair(
                "EntranceFragment::firstPointDescription" to point?.displayName.orEmpty()
            )
            // A null point yields false, so the input falls back to the entrance hint.
            bundle.putPair(
                "EntranceFragment::IS_FIRST_POINT_LOCATION" to
                    (point?.kind == GeoPoint.GeoPointKind.Location)
            )
            return bundle
        }
    }
}
