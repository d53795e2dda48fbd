/*
 * A bottom sheet that shows the TEXT argument as its description, with a title and cancel label
 * looked up from resources and a fixed continue label. Views are reached through a binding built
 * lazily from the child view and filled once in onViewCreated. Cancelling posts an empty
 * parcelable result that the opener can listen for.
 */
package com.calrarex.main

import android.os.Bundle
import android.view.View

import com.calrarex.main.databinding.FragmentIncreasedCostBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog

import unnamed.ResourcesContainer
import unnamed.argument
import unnamed.setEmptyParcelableResult
import by.kirich1409.viewbindingdelegate.viewBinding as viewBindings

import telsanix.all.R

class IncreasedCostAlert() : YandexLikeBottomSheetDialog() {
    private val text by argument<String>("TEXT", null)

    /**
     * Binds from getChildView rather than the fragment's root view; the binding is first read in
     * onViewCreated after super has run.
     */
    private val binding by viewBindings { _: IncreasedCostAlert ->
        FragmentIncreasedCostBinding.bind(getChildView())
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_increased_cost
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.description.text = text
        // Continue only dismisses the sheet; cancel tells the screen below before it does.
        binding.continueButton.setOnClickListener { hide() }

        binding.continueButton.text = "OK"

        // The key must match the one the opener listens for; the result is set before hide so it
        // is posted before the sheet goes away.
        binding.cancelButton.setOnClickListener { setEmptyParcelableResult("IncreasedCostAlert::CANCEL_CLICK"); hide() }

        // Texts come from lookups by section and key when the view is created, so they replace any
        // text the layout itself sets.
        binding.cancelButton.text =
            ResourcesContainer.getString("current-orders", "cancelOrder")

        binding.titleView.text =
            ResourcesContainer.getString("current-orders", "increasedCurrentOrderCostAlertTitle")
    }

    companion object
}
