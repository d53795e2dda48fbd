/*
 * Shows the favorite-addresses screen: home, work and other-address entries under a collapsing
 * toolbar whose title, subtitle and button labels are looked up by key from
 * getFavoriteAddressesStorage. In onViewCreated it first takes the dependency component from an
 * AddressesComponentViewModel scoped to the nav graph and builds the FavoriteAddressesViewModel
 * factory from it. Only then does it observe that ViewModel's flow and LiveData through helper
 * observer classes. The binding is assembled by hand from the root view, and clicks on the add
 * buttons go to listener classes that receive the fragment.
 */
package com.calrarex.favorite_addresses.internal

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.calrarex.appconfig.core.localization.WordCase
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.favorite_addresses.databinding.FragmentFavoriteAddressesCoordinatorBinding
import kotlinx.coroutines.launch
import telsanix.all.R
import unnamed.AddressesComponentViewModel
import unnamed.DrawableSpec
import unnamed.EventsObserver
import unnamed.FavoriteAddressesViewModel
import unnamed.FragmentActionClickListener
import unnamed.FragmentClickListener
import unnamed.FragmentObserver
import unnamed.FragmentViewClickListener
import unnamed.IndexUtils
import unnamed.SettingsService
import unnamed.SubtitleLayoutListener
import unnamed.getFavoriteAddressesStorage
import unnamed.setCompoundStartIcon

internal class FavoriteAddressesFragment : Fragment(R.layout.fragment_favorite_addresses_coordinator) {

    /**
     * Assigned in onViewCreated, and viewModel must not be touched before that or the lateinit
     * access throws.
     */
    private lateinit var factory: FavoriteAddressesViewModel.Factory
    private lateinit var settingsService: SettingsService
    private var currentPage = 0
    private var isLoading = false
    private var hasData = false

    // Binds the coordinator views, failing on the first one that is missing
    val binding by viewBinding({ fragment: Fragment ->
        val coordinatorRoot = fragment.requireView()
        // Looks up a required child by ID, and the exception message names the resource so a
        // layout mismatch points at the missing view.
        fun <T : View> requireChild(id: Int): T = coordinatorRoot.findViewById<T>(id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + coordinatorRoot.resources.getResourceName(id))
        val addAnother: AppCompatTextView = requireChild(R.id.add_another)
        val addHouse: AppCompatTextView = requireChild(R.id.add_house)
        val addWork: AppCompatTextView = requireChild(R.id.add_work)
        val appbar: AppBarLayout = requireChild(R.id.appbar)
        // Only checked for presence, because the binding has no field for this view.
        requireChild<ImageView>(R.id.collapsing_background)
        val collapsingToolbar: CollapsingToolbarLayout = requireChild(R.id.collapsing_toolbar)
        val coordinatorSubtitle: TextView = requireChild(R.id.coordinator_subtitle)
        val house: FavoriteAddressView = requireChild(R.id.house)
        val nestedScroll: NestedScrollView = requireChild(R.id.nested_scroll)
        val otherList: RecyclerView = requireChild(R.id.other_list)
        val progress: ProgressBar = requireChild(R.id.progress)
        val toolbar: Toolbar = requireChild(R.id.toolbar)
        val work: FavoriteAddressView = requireChild(R.id.work)
        // The root cast fails with ClassCastException if the fragment's layout root is not a
        // CoordinatorLayout.
        FragmentFavoriteAddressesCoordinatorBinding(
            coordinatorRoot as CoordinatorLayout,
            addAnother,
            addHouse,
            addWork,
            appbar,
            collapsingToolbar,
            coordinatorSubtitle,
            house,
            nestedScroll,
            otherList,
            progress,
            toolbar,
            work)
    })

    /**
     * Scoped to the favorite_addresses_nav_graph back stack entry, so destinations sharing that
     * entry get the same instance. It is lazy, so it is created on first access, which must come
     * after factory is assigned.
     */
    val viewModel by lazy {
        ViewModelProvider(
            findNavController().getBackStackEntry(R.id.favorite_addresses_nav_graph),
            factory
        )[FavoriteAddressesViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Uses the default factory from the same graph entry. getBackStackEntry throws
        // IllegalArgumentException when that graph is not on the back stack.
        val addressesComponentViewModel =
            ViewModelProvider(
                findNavController().getBackStackEntry(R.id.favorite_addresses_nav_graph)
            )[AddressesComponentViewModel::class.java]
        addressesComponentViewModel.componentHolder.component.apply {
            factory = FavoriteAddressesViewModel.Factory(
                getAddressRepository(), getOrderViewModel())
            settingsService = getSettingsService()
        }

        // Observers are registered only while the fragment is attached to an activity. Each is
        // bound to viewLifecycleOwner, so it stops with the view rather than with the fragment.
        activity?.let { activity ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Collects optionsLoading with an empty body only while the view is at least
                // STARTED. Collection is cancelled on stop and restarted on the next start.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.optionsLoading.collect { }
                }
            }

            // This is the first synchronous access to viewModel, so the factory assignment above
            // must stay before this block.
            viewModel.events.observe(viewLifecycleOwner, EventsObserver(this, activity))

            viewModel.routePoints.observe(viewLifecycleOwner, FragmentObserver(this, 0))
        }
        binding.coordinatorSubtitle.text = getFavoriteAddressesStorage().getString(
            "favoriteAddressesDescription"
        )

        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

        // Toolbar title margins are in pixels: start and top come from dpToPxInt(10) and
        // dpToPxInt(3), and end and bottom are zero.
        binding.toolbar.setTitleMargin(dpToPxInt(10), dpToPxInt(3), 0, 0)

        binding.collapsingToolbar.title = getFavoriteAddressesStorage().getString("favoriteAddresses")
        binding.addHouse.text = getFavoriteAddressesStorage().getString("addHome")
        binding.addWork.text = getFavoriteAddressesStorage().getString("addWork")
        binding.addAnother.text = getFavoriteAddressesStorage().getString("addOtherAddress")

        binding.collapsingToolbar.apply {
            // Loading the font needs a context, so both typefaces and the expanded margins are
            // applied only when an activity is present.
            activity?.let { activity ->
                setCollapsedTitleTypeface(Typeface.create(
                    ResourcesCompat.getFont(activity, R.font.ios_text), Typeface.BOLD))
                setExpandedTitleTypeface(Typeface.create(
                    ResourcesCompat.getFont(activity, R.font.ios_text), Typeface.BOLD))
                setExpandedTitleMargin(dpToPxInt(16), 0, dpToPxInt(16), dpToPxInt(12))
            }
        }

        // One drawable is built here and passed to all three add buttons, so the three views share
        // that single instance.
        val drawablePlus = DrawableSpec.LayeredIcon(
            first = DrawableSpec.ResourceIcon(
                R.drawable.ic_plus, R.color.colorLightBackground, DrawableSpec.IconSize.size20),
            second = DrawableSpec.ShapedIcon(R.color.colorPrimaryDark),
            padding = dpToPxInt(8))
            .toDrawable()
        binding.addHouse.setCompoundStartIcon(drawablePlus)
        binding.addWork.setCompoundStartIcon(drawablePlus)
        binding.addAnother.setCompoundStartIcon(drawablePlus)

        configureClickListeners()

        // A new layout listener is attached to the root's tree observer on each onViewCreated, and
        // it receives the root, the fragment and the subtitle view.
        binding.coordinatorSubtitle.apply {
            view.viewTreeObserver.addOnGlobalLayoutListener(
                SubtitleLayoutListener(view, this@FavoriteAddressesFragment, this))
        }
    }

    private fun configureClickListeners() {
        // Each add button gets a different listener type, and each listener holds this fragment
        // and an integer argument.
        binding.addHouse.setOnClickListener(FragmentClickListener(this, 3))
        binding.addWork.setOnClickListener(FragmentActionClickListener(this, 3))
        binding.addAnother.setOnClickListener(FragmentViewClickListener(this, 5))
    }
}
