/*
 * A form for editing a favourite address. It takes a view model shared across the favourite
 * addresses navigation graph and fills its fields from that view model's address LiveData. The
 * address search and entrance picker screens return their results through fragment result
 * listeners, which write the new point back into that same LiveData. Saving goes through
 * viewModel.save: isSaving drives the confirm button's enabled state, colour and shimmer, and any
 * saveResult emission pops back. onViewCreated must run before submitForm, openOneRowSearch or
 * openEntrancePicker, since they all read the lateinit viewModel.
 */
package com.calrarex.favorite_addresses.internal

import android.animation.Animator
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.favorite_addresses.databinding.FragmentFavoriteAddressesAddFormBinding
import com.calrarex.telsanix.client.entrances.EntrancesFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog
import com.calrarex.telsanix.client.onerowsearch.OneRowSearchFragment
import com.romainpiel.shimmer.Shimmer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.FavoriteAddressFormViewModel
import unnamed.FavoriteAddressResultListener
import unnamed.FavoriteAddressTextWatcher
import unnamed.Localization
import unnamed.city
import unnamed.hideKeyboard as closeSoftKeyboard
import unnamed.getFavoriteAddressesStorage
import unnamed.Destination
import unnamed.getAddressExtra
import unnamed.geoPoint
import unnamed.house
import unnamed.isPrecise
import unnamed.safeNavigate as navigateSafe
import unnamed.setBottomMargin
import unnamed.street
import telsanix.all.R

class FavoriteAddressFormFragment : BaseFragment(R.layout.fragment_favorite_addresses_add_form) {

    /**
     * The delegate binds to the fragment's view, so binding is only usable while that view exists.
     */
    private val binding by viewBinding(FragmentFavoriteAddressesAddFormBinding::bind)

    fun applyTopInset(topInset: Int) {
        binding.root.setBottomMargin(topInset)
    }

    /**
     * One shimmer of 1000 ms drives the saving effect on the confirm button; it is cancelled in
     * onDestroyView so it does not outlive the view it animates.
     */
    private val shimmer = Shimmer().setDuration(1000L)
    private val animators = mutableSetOf<Animator>()
    /**
     * Assigned in onViewCreated; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: FavoriteAddressFormViewModel

    // The form's texts, from the favourite addresses' localization group.
    private val favoriteAddressesStorage: Destination get() = getFavoriteAddressesStorage()
    private fun Destination.string(id: String) = getString(id)

    override fun onDestroyView() {
        super.onDestroyView()
        animators.forEach { it.cancel() }
        shimmer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the graph's back stack entry, so every destination inside
        // favorite_addresses_nav_graph gets the same instance; getBackStackEntry throws
        // IllegalArgumentException if that graph is not on the back stack.
        viewModel = ViewModelProvider(findNavController().getBackStackEntry(R.id.favorite_addresses_nav_graph)).get(
            FavoriteAddressFormViewModel::class.java
        )

        view.setOnClickListener {
            // swallow click events
        }

        binding.toolbar.setNavigationOnClickListener {
            // The keyboard is hidden before popping so it does not stay open over the previous
            // screen.
            closeSoftKeyboard()
            findNavController().popBackStack()
        }

        //text input layouts
        binding.title.hint = favoriteAddressesStorage.string("name")
        binding.address.editText?.hint = favoriteAddressesStorage.string("address")
        binding.entrance.editText?.hint = favoriteAddressesStorage.string("entrance")
        binding.comment.editText?.hint = favoriteAddressesStorage.string("comment")

        binding.safetyMessage.text = favoriteAddressesStorage.string("dataInSafe")
        binding.confirm.text = favoriteAddressesStorage.string("saveAddress")
        binding.chooseAsFirstPoint.text = favoriteAddressesStorage.string("chooseAsFirst")
        binding.chooseAsSecondPoint.text = favoriteAddressesStorage.string("chooseAsLast")
        binding.safetySubmessage.text = favoriteAddressesStorage.string("driverWontKnowYourName")

        // Address and entrance are rewritten on every emission, including those from the search
        // and entrance pickers. Title and comment are filled only from the first non-null item, so
        // returning from a picker keeps what the user typed: an item titled "Home" fills the title
        // once, and a later entrance change leaves an edited title alone.
        viewModel.address.observe(viewLifecycleOwner) { item ->
            binding.address.editText?.setText(item?.point?.displayName.orEmpty())
            binding.entrance.editText?.setText(item?.point?.getAddressExtra().orEmpty())
            if (item != null && !hadPreviousState) {
                hadPreviousState = true
                binding.title.setText(item.title)
                binding.comment.editText?.setText(item.notes)
                showConfirmButton()
            }
        }

        // Collection runs only while the view is at least STARTED; it is cancelled when the view
        // is stopped and restarted on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isSaving.collect { isSaving ->
                    binding.confirm.isEnabled = !isSaving
                    // While saving, the button is disabled so repeated taps cannot start a second
                    // save, and it shows grey text with the shimmer.
                    if (isSaving) {
                        this@FavoriteAddressFormFragment.binding.confirm.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorLightGrey))
                        shimmer.start(binding.confirm)
                    } else {
                        this@FavoriteAddressFormFragment.binding.confirm.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                        shimmer.cancel()
                    }
                }
            }
        }

        // Any emitted value, whatever its content, closes the form.
        viewModel.saveResult.observe(viewLifecycleOwner) {
            findNavController().popBackStack()
        }

        binding.chooseAsFirstPoint.setOnClickListener {
            viewModel.chooseAsFirst()
        }

        binding.chooseAsSecondPoint.setOnClickListener {
            viewModel.chooseAsLast()
        }

        binding.delete.text = Localization.getString("core-actions", "delete")
        // Asks first; FavoriteAddressResultListener deletes the address on a yes click.
        binding.delete.setOnClickListener {
            // The listener is registered again on each click with this fragment as lifecycle
            // owner; a new registration for the same key replaces the earlier one.
            parentFragmentManager.setFragmentResultListener("YandexLikeAlertDialog::RESULT", this, FavoriteAddressResultListener(this))
            findNavController().navigateSafe(
                R.id.action_favoriteAddressFormFragment_to_yandexLikeAlertDialog,
                YandexLikeAlertDialog.Builder().withTitle(Localization.getString("core-actions", "delete")).arguments
            )
        }

        binding.confirm.setOnClickListener { submitForm() }
        // Any edit of the title or the comment offers to save.
        binding.title.addTextChangedListener(FavoriteAddressTextWatcher(this))
        binding.comment.editText?.addTextChangedListener(FavoriteAddressTextWatcher(this))
        binding.address.editText?.setOnClickListener { openOneRowSearch() }
        binding.entrance.editText?.setOnClickListener { openEntrancePicker() }

        // Scrolling takes focus off the address field.
        binding.scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            if (binding.address.hasFocus()) {
                binding.address.clearFocus()
            }
        }
    }

    /**
     * Held on the fragment rather than the view, so it is not reset in onDestroyView and the title
     * and comment are filled only once per fragment instance.
     */
    private var hadPreviousState = false

    private var isAnimating = false
    /**
     * Pins the scroll view's bottom to the anchor's top; the cast throws ClassCastException unless
     * the scroll view sits in a ConstraintLayout, and requestLayout applies the new constraint.
     */
    private fun anchorBelow(anchor: View) {
        val layoutParams = binding.scrollView.layoutParams
        (layoutParams as ConstraintLayout.LayoutParams).bottomToTop = anchor.id
        binding.scrollView.requestLayout()
    }

    // Shows the confirm button and moves the point choice buttons out of sight
    fun showConfirmButton() {
        // The scroll area then ends where the confirm button begins, and the 500-pixel offset
        // pushes the point buttons down past it.
        anchorBelow(binding.confirm)
        binding.confirm.translationY = 0f
        binding.chooseAsPointsContainer.translationY = 500f
    }

    /**
     * Saves the address being edited with the typed title and comment; an empty title saves the
     * point's name. Without an address nothing is saved.
     */
    fun submitForm() {
        val item = viewModel.address.value ?: return
        val title = binding.title.text.toString()
        // If item.point.displayName is "Main St 5" and the title field is empty, the saved title
        // is "Main St 5".
        viewModel.save(item.copy(title = title.ifEmpty { item.point.displayName }, notes = binding.comment.editText?.text.toString()))
    }

    fun openOneRowSearch() {
        // Does nothing when the fragment is not attached to a context.
        context ?: return
        // The result key ends with the same name passed as the first argument of createArgs below.
        parentFragmentManager.setFragmentResultListener("TypeAddressNewFragment::RESULTFavoriteAddressFormFragment", this) { _, bundle ->
            val parcelable = bundle.getParcelable<Parcelable>("TypeAddressNewFragment::RESULTFavoriteAddressFormFragment")
                ?: throw IllegalStateException(
                    "Fragment result value with key TypeAddressNewFragment::RESULTFavoriteAddressFormFragment of type " +
                        OneRowSearchFragment.FragmentResult::class.java.simpleName + " must not be null"
                )
            val result = parcelable as OneRowSearchFragment.FragmentResult
            // Only a point result is applied; any other result kind, or an address that has become
            // null meanwhile, leaves the form unchanged.
            if (result is OneRowSearchFragment.FragmentResult.PointResult) {
                val point = result.point.getPoint()
                val item = viewModel.address.value
                if (item != null) {
                    // Setting the value fires the address observer, which rewrites the address and
                    // entrance fields.
                    viewModel.address.value = item.copy(point = point)
                }
            }
        }

        // The search field starts with the current point's name, or empty text when there is none.
        val query = viewModel.address.value?.point?.displayName
        findNavController().navigateSafe(
            R.id.action_favoriteAddressFormFragment_to_one_row_search_nav_graph,
            OneRowSearchFragment.createArgs(
                "FavoriteAddressFormFragment",
                false, OneRowSearchFragment.SearchField(
                    OneRowSearchFragment.Position.LAST,
                    favoriteAddressesStorage.string("pointAddress"),
                    query ?: "",
                    true
                ),
                null, false
            )
        )
    }

    fun openEntrancePicker() {
        // Focus and keyboard are dropped before the picker screen opens.
        binding.comment.editText?.clearFocus()
        closeSoftKeyboard()
        parentFragmentManager.setFragmentResultListener("EntranceFragment::RESULT", this) { _, bundle ->
            val result = bundle.getString("EntranceFragment::RESULT")
                ?: throw IllegalStateException("Fragment result value with key EntranceFragment::RESULT of type String must not be null")
            val item = viewModel.address.value
            if (item != null) {
                // Assumes the current item has a point; a null point throws a NullPointerException
                // here.
                val point = item.point!!
                // Builds a new point that keeps the coordinates, street, house, city and precision
                // flag, replaces the entrance with the picked string, and turns null street, house
                // or city into empty strings.
                viewModel.address.value = item.copy(
                    point = geoPoint(
                        point.latitude,
                        point.longitude,
                        point.street ?: "",
                        point.house ?: "",
                        point.city ?: "",
                        entrance = result,
                        isPrecise = point.isPrecise
                    )
                )
            }
        }

        // The picker gets the current point, which is null when there is no address yet.
        findNavController().navigateSafe(
            R.id.action_favoriteAddressFormFragment_to_entrances_nav_graph,
            EntrancesFragment.createArguments(
                viewModel.address.value?.point
            )
        )
    }
}
