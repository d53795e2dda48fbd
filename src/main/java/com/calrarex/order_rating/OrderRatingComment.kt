/*
 * Full-height bottom sheet where the user writes a comment on an order rating. Saving and the
 * toolbar cross both go through finish, which posts the text as a navigation result under
 * "OrderRatingComment::commentCallback" and hides the sheet. The title and hint come from the
 * order rating strings.
 */
package com.calrarex.order_rating

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.calrarex.order_rating.databinding.FragmentOrderRatingCommentBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import unnamed.DrawableSpec
import unnamed.setSize
import unnamed.showKeyboard
import unnamed.getOrderRatingKey
import by.kirich1409.viewbindingdelegate.viewBinding
import unnamed.setNavigationResult
import telsanix.all.R

class OrderRatingComment : YandexLikeBottomSheetDialog() {

    override fun getContentLayoutId(): Int = R.layout.fragment_order_rating_comment

    private val binding by viewBinding { _: OrderRatingComment -> FragmentOrderRatingCommentBinding.bind(getChildView()) }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the sheet focuses the field and reopens the
        // keyboard again.
        binding.commentText.requestFocus()
        activity?.showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets the sheet container to fill its parent before the base class sets up the view.
        parentBinding.yandexLikeBottomsheetContainer.setSize(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        super.onViewCreated(view, savedInstanceState)

        setSheetLocked(false)
        binding.commentSave.setOnClickListener {
            finish()
        }
        binding.commentToolbar.title = getOrderRatingKey().getString("comment")
        binding.commentText.hint = getOrderRatingKey().getString("yourComment")
        // The cross does the same as save, so closing still hands back whatever was typed.
        binding.commentToolbar.setNavigationOnClickListener { finish() }
        binding.commentToolbar.navigationIcon = DrawableSpec.ResourceIcon(
            resId = R.drawable.ic_cross,
            tint = R.color.colorBlack,
            size = DrawableSpec.IconSize.size24
        ).toDrawable()
    }

    /** Hands the comment typed to the rating screen and closes the sheet. */
    private fun finish() {
        // The text is sent as typed, not trimmed, and is an empty string if nothing was entered.
        setNavigationResult("OrderRatingComment::commentCallback", binding.commentText.text.toString())
        hide()
    }

}
