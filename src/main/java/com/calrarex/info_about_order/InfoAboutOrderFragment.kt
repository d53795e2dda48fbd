/*
 * Shows the details of one past order that arrives as a fragment argument: its route points,
 * price, car, driver and date, plus a panel to star or block the driver. onViewCreated first takes
 * a settings repository and a driver-manager factory from a component kept in the nav graph's back
 * stack entry and assigns the lateinit factories. Only after that does it touch the lazily built
 * view models, which read those factories when first created. Star state, block state and text
 * sizes come from flows collected while the view is at least STARTED. Blocking a driver who is not
 * yet blocked goes through a confirmation dialog whose result arrives through the parent fragment
 * manager.
 */
package com.calrarex.info_about_order

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.domain.current_orders.Order
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog
import java.util.Objects
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime
import unnamed.DialogResultListener
import unnamed.FragmentAllOrderHistoryBinding
import unnamed.FragmentClickListener
import unnamed.InfoAboutOrderComponentViewModel
import unnamed.InfoAboutOrderViewModel
import unnamed.Localization
import unnamed.OrderClickListener
import com.calrarex.telsanix.client.core.parcelable.ParcelableOrder
import unnamed.RootClickListener
import unnamed.AddressPointAdapter
import unnamed.SingleDriverListManagerViewModel
import unnamed.TextSize
import unnamed.TextSizeProvider
import unnamed.argument
import unnamed.blockDriverArgs
import androidx.core.os.bundleOf
import unnamed.formatLocalDateTime
import unnamed.hoursBetween
import unnamed.isInt
import unnamed.orFalse
import unnamed.orZero
import unnamed.safeNavigate
import unnamed.toOrder
import unnamed.toParcelable
import telsanix.all.R

class InfoAboutOrderFragment : Fragment(R.layout.fragment_all_order_history) {

    /**
     * Assigned in onViewCreated; it must be set before viewModel is first read, or the lateinit
     * access throws.
     */
    lateinit var factory: InfoAboutOrderViewModel.Factory

    /**
     * Assigned in onViewCreated and used to build driverManagerViewModel for the order passed in
     * the arguments.
     */
    lateinit var singleDriverManagerFactory: SingleDriverListManagerViewModel.Factory.AssistedFactory

    private val binding by viewBinding(FragmentAllOrderHistoryBinding::bind)

    /**
     * Read from the arguments under "ORDER_KEY", the same key createArgs writes.
     */
    private val order: ParcelableOrder by argument("ORDER_KEY", null)

    private val viewModel: InfoAboutOrderViewModel by viewModels { factory }

    /**
     * Created lazily, so its first read must come after singleDriverManagerFactory is assigned.
     */
    private val driverManagerViewModel: SingleDriverListManagerViewModel by viewModels {
        singleDriverManagerFactory.create(order.toOrder())
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setOnClickListener(RootClickListener.INSTANCE)

        // Dependencies come from the component kept in the nav graph's back stack entry
        val component = ViewModelProvider(findNavController().getBackStackEntry(R.id.info_about_order_nav_graph))
            .get(InfoAboutOrderComponentViewModel::class.java).component
        val settingsRepository = component.dependencies.settingsRepository()
        // Throws NullPointerException with this message if the component returns null.
        Objects.requireNonNull(settingsRepository, "Cannot return null from a non-@Nullable component method")
        factory = InfoAboutOrderViewModel.Factory(settingsRepository)
        singleDriverManagerFactory = component.singleDriverManagerFactoryProvider.get()

        binding.toolbar.setNavigationOnClickListener(FragmentClickListener(this, 4))

        // This is the first read of driverManagerViewModel, so it has to stay below the factory
        // assignments.
        val blockedFlow = driverManagerViewModel.isBlocked
        // repeatOnLifecycle stops collecting when the view drops below STARTED and restarts it
        // when the view is started again, so binding is only touched while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                blockedFlow.collect { blocked ->
                    binding.driverManagerView.updateBlockedState(blocked)
                }
            }
        }

        binding.aboutRideTitle.text = Localization.string("last-rides", "aboutRide")
        binding.aboutDriverTitle.text = Localization.string("last-rides", "aboutDriver")
        binding.toolbar.title = Localization.string("last-rides", "aboutRide")
        binding.help.text = Localization.string("support", "help")

        val starredFlow = driverManagerViewModel.isStarred
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                starredFlow.collect { starred ->
                    binding.driverManagerView.updateFavoriteState(starred)
                }
            }
        }

        with(binding.driverManagerView) {
            onStarClickListener = driverManagerViewModel::onStarDriver
            // When the block state is true, onBlockDriver is called with an empty string and no
            // confirmation. A null state counts as false through orFalse. Otherwise the result
            // listener is registered before navigating to the dialog, and it is tied to this
            // fragment's lifecycle.
            onBlockClickListener = {
                if (driverManagerViewModel.isBlocked.value.orFalse()) {
                    driverManagerViewModel.onBlockDriver("")
                } else {
                    parentFragmentManager.setFragmentResultListener(
                        "YandexLikeAlertDialog::RESULT",
                        this@InfoAboutOrderFragment,
                        DialogResultListener(this@InfoAboutOrderFragment)
                    )
                    findNavController().safeNavigate(
                        R.id.action_infoAboutOrderFragment_to_yandexLikeAlertDialog,
                        YandexLikeAlertDialog.blockDriverArgs()
                    )
                }
            }
        }

        // Shadows the order property with the domain model converted from the parcelable argument.
        val order = this.order.toOrder()

        binding.help.apply {
            setOnClickListener(OrderClickListener(this@InfoAboutOrderFragment, order, 0))
        }
        binding.points.layoutManager = LinearLayoutManager(requireContext())
        // When isInt holds, for example 150.0, the price prints as "150". Otherwise it prints as
        // is, for example "150.5". Either way the balance currency symbol follows.
        val candidate = order.price.value
        binding.price.text =
            "${if (candidate.isInt) candidate.toInt() else candidate} ${viewModel.settingsRepository.balance.value.symbol}"

        // A missing driver, car or car field prints as an empty string, so the spaces between
        // fields remain.
        binding.carModel.text =
            "${order.driver?.car?.brand ?: ""} ${order.driver?.car?.model ?: ""} ${order.driver?.car?.plateNumber ?: ""}"
        binding.driverName.text = order.driver?.name
        val createdAt = order.creationDate
        // There are three cases. With no creation date, the "recently" text is shown. With both
        // start and finish times, a range such as the start date and time followed by " - " and
        // the finish time is shown. Otherwise the formatted creation time is shown.
        binding.date.text = if (createdAt == null) {
            Localization.string("core", "recently")
        } else {
            val startedAt = order.startedAt
            if (startedAt != null && order.finishedAt != null) {
                "${startedAt.formatLocalDateTime(datePattern(startedAt))} - ${order.finishedAt!!.formatLocalDateTime("HH:mm")}"
            } else {
                Localization.formatted("last-rides", "createdAt", createdAt.formatLocalDateTime(datePattern(createdAt)))
            }
        }

        // Help is only offered for orders created less than 6 hours ago
        binding.help.isVisible = order.creationDate?.toJavaLocalDateTime()?.let {
            // A null creation date gives 0 through orZero, so help stays visible for orders with
            // no date.
            hoursBetween(it, java.time.LocalDateTime.now())
        }.orZero() < 6

        binding.points.adapter = AddressPointAdapter(order.points)

        // Missing sizes in an emitted map become 0 through orZero and are applied as such.
        val textSizes = TextSizeProvider.textSizes()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                textSizes.collect {
                    binding.aboutRideTitle.textSize = it[TextSize.XXXL].orZero()
                    binding.aboutDriverTitle.textSize = it[TextSize.XXXL].orZero()
                    binding.help.textSize = it[TextSize.M].orZero()
                    binding.date.textSize = it[TextSize.M].orZero()
                    binding.price.textSize = it[TextSize.M].orZero()
                    val driverManagerView = binding.driverManagerView
                    driverManagerView.binding.starredText.textSize = it[TextSize.S].orZero()
                    driverManagerView.binding.blockText.textSize = it[TextSize.S].orZero()
                }
            }
        }
    }

    /**
     * The year is compared with the device clock. A date in the current year omits the year ("dd
     * MMM, HH:mm"), and any other year adds it ("dd MMM yyyy, HH:mm").
     */
    fun datePattern(time: LocalDateTime): String =
        if (time.year == java.time.LocalDateTime.now().year) "dd MMM, HH:mm" else "dd MMM yyyy, HH:mm"

    companion object {

        /**
         * Builds the arguments read by the order delegate, using the same "ORDER_KEY".
         */
        fun createArgs(order: Order): Bundle = bundleOf("ORDER_KEY" to order.toParcelable())

    }

}
