/*
 * Bottom-sheet dialog that shows the block reason passed in the "REASON" argument and closes from
 * its button. Its content layout comes from getContentLayoutId.
 */
package com.calrarex.main

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.button.MaterialButton
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import unnamed.FragmentBlockReasonBinding
import unnamed.argument
import telsanix.all.R

class BlockReasonFragment : YandexLikeBottomSheetDialog() {

    /**
     * null when the argument was not supplied; setting null on the TextView then shows empty text.
     */
    private val blockReason: String? by argument("REASON", null)

    /**
     * Built from the view returned by getChildView(). The close button is checked first, then the
     * text, and missingId names the first one absent in the exception.
     */
    private val binding by viewBinding<BlockReasonFragment, FragmentBlockReasonBinding> {
        val view = getChildView()
        var missingId = R.id.block_reason_close
        val blockReasonClose = ViewBindings.findChildViewById<MaterialButton>(view, R.id.block_reason_close)
        if (blockReasonClose != null) {
            missingId = R.id.block_reason_text
            val blockReasonText = ViewBindings.findChildViewById<TextView>(view, R.id.block_reason_text)
            if (blockReasonText != null) {
                return@viewBinding FragmentBlockReasonBinding(view as LinearLayout, blockReasonClose, blockReasonText)
            }
        }
        val missingName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + missingName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet closes as it does on back: the navigation that opened it goes back to the map.
        binding.blockReasonClose.setOnClickListener { hide() }
        binding.blockReasonText.text = blockReason
    }

    /**
     * Tells the base dialog which layout to inflate for the sheet's content.
     */
    override fun getContentLayoutId(): Int = R.layout.fragment_block_reason

    companion object
}
