/*
 * Shows a bottom sheet that lists services from a repository, filters them by the typed text and
 * hands a chosen service back to its caller as a parcelable location. onViewCreated creates the
 * view-model factory before anything reads the viewModel delegate. It then wires the close button,
 * list touch handling and filter field to the view model. Two coroutines collect the view model's
 * state and one-shot events while the view is at least STARTED. State decides which of the loader,
 * list, error and empty views is shown, and a Navigate event stores a result callback in
 * hiddenListener and then hides the sheet.
 */
package com.calrarex.nearestservices

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.coremobile.dpToPx
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import com.calrarex.telsanix.client.nearestservices.databinding.FragmentNearestServicesNewBinding
import kotlinx.coroutines.launch
import unnamed.AuthorizedViewModelFactory
import unnamed.DelegateAdapter
import unnamed.DrawableSpec.CornerRadii
import unnamed.DrawableSpec.IconSize
import unnamed.DrawableSpec.ResourceIcon
import unnamed.DrawableSpec.RoundedShape
import unnamed.ListState
import unnamed.ListTouchListener
import unnamed.ServiceDelegate
import unnamed.getAppComponent
import unnamed.ViewModelAdapter
import unnamed.setNavigationResult
import unnamed.setSize
import unnamed.setTopMargin
import telsanix.all.R

class NearestServicesFragment: YandexLikeBottomSheetDialog() {

    /**
     * Assigned in onViewCreated. The viewModel delegate reads it lazily on first access, so
     * touching viewModel before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var factory: AuthorizedViewModelFactory
    /**
     * ownerProducer returns this fragment, so the view model is scoped to this dialog and not
     * shared with the activity.
     */
    private val viewModel by viewModels<ViewModelAdapter>(
        ownerProducer = { this },
        factoryProducer = { factory }
    )

    /**
     * Binds to the view returned by getChildView(), not to the fragment's root view.
     */
    private val binding by viewBinding { fragment: NearestServicesFragment -> FragmentNearestServicesNewBinding.bind(fragment.getChildView()) }

    /**
     * Result payload sent back through setNavigationResult, carrying only the chosen service's
     * name, country and city.
     */
    class SearchLocation(
        val name: String,
        val country: String,
        val city: String
    ) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * Write order must match the read order in createFromParcel (name, country, city), or
         * fields end up swapped.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeString(country)
            out.writeString(city)
        }
        companion object CREATOR : Parcelable.Creator<SearchLocation> {
            /**
             * The !! assertions throw on a null string. writeToParcel only writes non-null
             * properties, so a parcel produced by it always reads back.
             */
            override fun createFromParcel(parcel: Parcel) = SearchLocation(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int): Array<SearchLocation?> = arrayOfNulls(size)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_nearest_services_new

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val firmsRepo = getAppComponent().serviceRepositoryProvider.get()
        // Must run before the first viewModel access, which happens below in the filter listener
        // and the collectors.
        factory = AuthorizedViewModelFactory(firmsRepo)
        parentBinding.yandexLikeBottomsheetContainer.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        super.onViewCreated(view, savedInstanceState)
        binding.root.run {
            setTopMargin(4.dpToPxInt())
            background = RoundedShape(radius = CornerRadii(dpToPx(6f), dpToPx(6f)), tintRes = R.color.colorLightBackground).toDrawable()
        }
        binding.closeCross.apply {
            setOnClickListener { hide() }
        }
        binding.list.run {
            setOnTouchListener(ListTouchListener(this@NearestServicesFragment))
        }
        binding.closeCross.apply {
            setImageDrawable(ResourceIcon(R.drawable.ic_cross, R.color.colorBlack, IconSize(32.dpToPxInt(), 32.dpToPxInt())).toDrawable())
        }

        setSheetLocked(false)
        binding.filter.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, reaminingChars: Int, finalChars: Int) { }
                override fun onTextChanged(text: CharSequence?, start: Int, reaminingChars: Int, finalChars: Int) { }

                override fun afterTextChanged(text: Editable?) {
                    // Each edit passes the whole current text, not the changed part. A null
                    // Editable is skipped.
                    text?.run { viewModel.filterChanged(this) }
                }
            }
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts from the
            // current state when it returns, so the UI is re-rendered after the app comes back to
            // the foreground.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect{
                    // Each of the four states shows exactly its own view and hides the other
                    // three. Any other state hides all four.
                    binding.loader.isVisible = it is ListState.Loading
                    binding.group.isVisible = it is ListState.Content
                    binding.error.isVisible = it is ListState.Error
                    binding.emptyList.isVisible = it is ListState.Empty
                    if (it is ListState.Error)
                        binding.error.text = it.message
                    else if (it is ListState.Content)
                        with(binding.list) {
                            // The first Content sets up the layout manager, divider and adapter
                            // once. Later Content states reuse the adapter, so dividers are not
                            // added twice.
                            if (adapter == null) {
                                layoutManager = LinearLayoutManager(requireActivity())
                                addItemDecoration(DividerItemDecoration(requireActivity(), LinearLayoutManager.VERTICAL))

                                adapter = DelegateAdapter().apply {
                                    it.items.forEach{ servie -> add(ServiceDelegate(servie)) } }
                            } else
                                (adapter as? DelegateAdapter)?.run {
                                    items.clear()
                                    headers.clear()
                                    footers.clear()
                                    // Clears headers, footers and offset as well as items, so the
                                    // new list starts from an empty adapter before
                                    // notifyDataSetChanged redraws everything.
                                    offset = 0
                                    it.items.forEach { servie -> add(ServiceDelegate(servie)) }
                                    notifyDataSetChanged()
                                }
                        }
                    else if (it is ListState.Empty)
                        binding.emptyList.text = it.message
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect{
                    if (it is ViewModelAdapter.Effect.Navigate) {
                        val firm = it.firm
                        // The callback is stored before hide is called, so it is already in place
                        // when the sheet hides. The "NearestServ" key must match the one the
                        // receiving screen reads.
                        hiddenListener = { setNavigationResult("NearestServ", SearchLocation(firm.name, firm.country, firm.city)) }
                        hide(animated = true)
                    }
                }
            }
        }
    }
}
