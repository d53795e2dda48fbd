/*
 * A bottom sheet dialog that shows the string passed as its DESCRIPTION argument and hides itself
 * when the dismiss button is tapped.
 */
package com.calrarex.main

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.google.android.material.button.MaterialButton

import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog

import unnamed.argument

import telsanix.all.R

class FreeRideInfoDialog() : YandexLikeBottomSheetDialog() {
    /**
     * Defaults to null when the argument is missing, which leaves the description view showing
     * empty text.
     */
    private val description by argument<String>("DESCRIPTION", null)

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_free_ride
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.description).text = description
        view.findViewById<MaterialButton>(R.id.dismiss)
            .setOnClickListener { hide() }
    }

    companion object
}
