/*
 * A bottom sheet where the user picks one cancel reason from the list in
 * `settingsService.cancelReasons` and may type a free comment. Row taps and checkbox changes both
 * go through one adapter callback. It stores the chosen reason text in `selectedReason`, or clears
 * it, and then re-checks each visible row against it. Pressing done sets `resultRequested` and
 * hides the sheet. The hidden listener then posts a `ReasonResult` under `RESULT_TAG`, so closing
 * the sheet any other way posts nothing.
 */
package com.calrarex.main.order_view.cancel_reasons

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import unnamed.CancelReasonsFragmentBinding
import unnamed.ItemAdapter
import unnamed.ItemTextWithCheckboxBinding
import unnamed.Localization
import unnamed.SettingsService
import unnamed.hideKeyboard
import unnamed.layoutInflater
import unnamed.setBottomMargin
import unnamed.setNavigationResult
import unnamed.appComponent
import telsanix.all.R

class CancelReasonsFragment : YandexLikeBottomSheetDialog() {

    /**
     * Parcels as two strings in a fixed order: selectedReason first, then customComment.
     */
    class ReasonResult(val selectedReason: String, val customComment: String) : Parcelable {

        class ReasonResultCreator : Parcelable.Creator<ReasonResult> {

            override fun createFromParcel(parcel: Parcel): ReasonResult {
                // Reads must follow the write order in writeToParcel. Both fields are non-null
                // Strings, so the `!!` holds for parcels this class wrote.
                return ReasonResult(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ReasonResult?> {
                return arrayOfNulls(size)
            }

        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(selectedReason)
            out.writeString(customComment)
        }

        companion object {
            /**
             * Exposes CREATOR as a static field, which is where Android's Parcelable lookup finds
             * it.
             */
            @JvmField
            val CREATOR = ReasonResultCreator()
        }
    }

    /**
     * Set only by handleClick, so the hidden listener posts a result only after done was pressed.
     */
    var resultRequested = false

    private val binding by viewBinding<CancelReasonsFragment, CancelReasonsFragmentBinding> {
        CancelReasonsFragmentBinding.bind(getChildView())
    }
    lateinit var settingsService: SettingsService
        private set
    /**
     * Holds the chosen reason's text, not its index; an empty string means nothing is selected.
     */
    var selectedReason = ""

    override fun getContentLayoutId(): Int {
            return R.layout.cancel_reasons_fragment
        }

    /**
     * A nonzero offset hides the list, blanks the comment hint and retitles the sheet to the
     * comment prompt; an offset of 0 restores the list, the hint and the reason title.
     */
    override fun animateBottomPadding(offset: Int) {
        view?.setBottomMargin(offset)
        binding.list.visibility = if (offset == 0)
            View.VISIBLE
        else
            View.GONE

        binding.customComment.hint = if (offset != 0)
            ""
        else
            Localization.get("current-orders", "yourComment")

        binding.title.text = if (offset == 0)
            Localization.get("current-orders", "selectCancelReason")
        else
            Localization.get("current-orders", "yourComment")
    }


    inner class ReasonsAdapter(
        private val reasons: List<String>, private val onCheckChanged: (Int, Boolean) -> Unit
    ) : ItemAdapter<ItemTextWithCheckboxBinding>() {

        /**
         * Set while a change is being applied, so the checkbox listener ignores checks the
         * callback sets itself and does not call back again.
         */
        var selectionMade = false

        override fun getItemCount(): Int {
            return reasons.size
        }

        override fun onCreateViewHolder(parent: ViewGroup): ItemTextWithCheckboxBinding {
            return ItemTextWithCheckboxBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(context: Context, binding: ItemTextWithCheckboxBinding, position: Int) {
            binding.text.text = reasons[position]
            // The recycled row's old listener is removed first, so setting isChecked here cannot
            // report a stale position.
            binding.checkbox.setOnCheckedChangeListener(null)
            binding.checkbox.isChecked = (selectedReason == reasons[position])

            binding.root.setOnClickListener {
                selectionMade = true
                // Sends the opposite of the current state, so a row tap toggles: tapping the
                // checked row sends false and clears the selection.
                onCheckChanged(position, !binding.checkbox.isChecked)
                selectionMade = false
            }
            binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
                // Ignore changes caused while a selection is being applied
                if (selectionMade) return@setOnCheckedChangeListener
                selectionMade = true
                onCheckChanged(position, isChecked)
                selectionMade = false
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settingsService = appComponent().mainComponent.coreComponent.settingsService()

        binding.done.setOnClickListener(::handleClick)
        binding.done.text = Localization.get("core-actions", "ready")

        binding.title.text = Localization.get("current-orders", "enterReason")
        binding.customComment.hint = Localization.get("current-orders", "yourComment")

        binding.list.layoutManager = LinearLayoutManager(requireContext())

        // Callback: a true value stores reasons[clicked], a false one stores "". For example,
        // tapping row 2 selects it, and the loop below then unchecks every other visible row.
        binding.list.adapter = ReasonsAdapter(
            settingsService.cancelReasons.value
        ) { clicked, value ->
            selectedReason = if (value) settingsService.cancelReasons.value[clicked] else ""

            // Only rows that currently have a view holder are updated here; off-screen rows take
            // the same state when onBindViewHolder compares them to selectedReason.
            settingsService
                .cancelReasons
                .value
                .forEachIndexed { index, reason ->
                    val holder = (binding.list.findViewHolderForAdapterPosition(index) as ItemAdapter.Holder<*>?)
                        ?.binding as ItemTextWithCheckboxBinding?
                    holder?.checkbox?.isChecked = (selectedReason == reason)
                }
        }

        // Runs whenever the sheet hides; the comment is read from the field at that moment.
        hiddenListener = {
            hideKeyboard()
            if (resultRequested)
                setNavigationResult(
                    RESULT_TAG,
                    ReasonResult(selectedReason, binding.customComment.text.toString())
                )
        }

        binding.list.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
    }

    /** Done: the reason chosen and the comment go back to the order's card as the sheet hides. */
    private fun handleClick(view: View) {
        resultRequested = true
        hide()
    }

    companion object {
        /**
         * The caller must read the result under this same key.
         */
        const val RESULT_TAG = "CancelReasonsFragment::RESULT"
    }

}
