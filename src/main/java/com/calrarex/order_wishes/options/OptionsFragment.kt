package com.calrarex.order_wishes.options

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.domain.options.Option
import com.calrarex.domain.settings.Settings
import com.calrarex.main.MainViewModel
import com.calrarex.order_wishes.databinding.FragmentOptionsBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import kotlinx.coroutines.launch
import telsanix.all.R
import unnamed.ItemAdapter
import unnamed.ItemTextWithCheckboxBinding
import unnamed.OptionsLoadAction
import unnamed.OptionsToggleHandler
import unnamed.OptionsViewModel
import unnamed.ResourcesContainer
import unnamed.getAppComponent
import unnamed.getOrderWishesKey
import unnamed.layoutInflater
import unnamed.nullableArgument

/**
 * The order options sheet, opened from the wishes menu's options row: the firm's options, each with
 * a checkbox; accepting puts the checked ones into the order being made and closes the sheet. For
 * an ambulance the options are the call's reasons.
 */
class OptionsFragment : YandexLikeBottomSheetDialog() {

    lateinit var factory: ViewModelProvider.Factory

    val viewModel: OptionsViewModel by viewModels { factory }

    /** The order being made is the main map's, shared through the authorized graph. */
    private val mainViewModel: MainViewModel by navGraphViewModels(R.id.authorized_nav_graph) {
        getAppComponent().mainComponent.viewModelFactory.get()
    }

    private val binding by viewBinding { _: OptionsFragment -> FragmentOptionsBinding.bind(getChildView()) }

    private val serviceType: Settings.ServiceType? by nullableArgument("SERVICE_TYPE")

    override fun getContentLayoutId(): Int = R.layout.fragment_options

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the view model is first read below.
        factory = OptionsViewModel.Factory(mainViewModel, getAppComponent().optionsServiceProvider.get())
        with(binding) {
            titleView.text = getOrderWishesKey().getString(
                if (serviceType == Settings.ServiceType.Ambulance) "callReason" else "options"
            )
            accept.text = ResourcesContainer.getString("core-actions", "accept")
            accept.setOnClickListener {
                hiddenListener = OptionsLoadAction(this@OptionsFragment)
                hide()
            }
            list.layoutManager = LinearLayoutManager(requireContext())
            val adapter = SelectionsAdapter(OptionsToggleHandler(this@OptionsFragment))
            list.adapter = adapter
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.selections.collect { adapter.submit(it) }
            }
        }
    }

    /** The options' rows: an option's title and its checkbox; a tap on either toggles it. */
    class SelectionsAdapter(
        private val onCheckChanged: (Int, Boolean) -> Unit,
    ) : ItemAdapter<ItemTextWithCheckboxBinding>() {

        private var selections: List<Pair<Option, Boolean>> = emptyList()

        @Suppress("NotifyDataSetChanged")
        fun submit(selections: List<Pair<Option, Boolean>>) {
            this.selections = selections
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = selections.size

        override fun onCreateViewHolder(parent: ViewGroup): ItemTextWithCheckboxBinding =
            ItemTextWithCheckboxBinding.inflate(parent.layoutInflater, parent, false)

        override fun onBindViewHolder(context: Context, binding: ItemTextWithCheckboxBinding, position: Int) {
            val (option, checked) = selections[position]
            binding.text.text = option.title
            // Cleared first, so showing the state does not report it back as a change.
            binding.checkbox.setOnCheckedChangeListener(null)
            binding.checkbox.isChecked = checked
            binding.checkbox.setOnCheckedChangeListener { _, isChecked -> onCheckChanged(position, isChecked) }
            binding.root.setOnClickListener { onCheckChanged(position, !binding.checkbox.isChecked) }
        }
    }
}
