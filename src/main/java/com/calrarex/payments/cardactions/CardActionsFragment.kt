/*
 * Shows a bottom sheet of actions for one saved card, offering a delete button and a close button.
 * The card travels as JSON inside ParcelableCard. createArgs puts it into the arguments, and the
 * card delegate reads it back under the same key. Tapping delete passes that JSON to the view
 * model. The fragment then reacts to the view model's events by opening an info dialog with the
 * given message or by hiding itself.
 */
package com.calrarex.payments.cardactions

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.coremobile.dpToPx
import com.calrarex.domain.payments.PaymentMethod
import com.calrarex.payments.databinding.FragmentCardActionsBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import telsanix.all.R
import unnamed.CardActionsViewModel
import unnamed.DrawableSpec
import unnamed.ResourcesContainer
import unnamed.argument
import unnamed.paymentsComponent
import unnamed.navigateTo
import unnamed.startDrawable

class CardActionsFragment : YandexLikeBottomSheetDialog() {
    /**
     * Carries the card through a Bundle as its JSON text, so only this wrapper implements
     * Parcelable, not the card type.
     */
    class ParcelableCard(val json: String) : Parcelable {
        constructor(card: PaymentMethod.Card) : this(Json.encodeToString(card))

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(json)
        }

        companion object CREATOR : Parcelable.Creator<ParcelableCard> {
            /**
             * The non-null assertion relies on writeToParcel always writing the non-null json
             * string.
             */
            override fun createFromParcel(parcel: Parcel): ParcelableCard =
                ParcelableCard(parcel.readString()!!)

            override fun newArray(size: Int): Array<ParcelableCard?> = arrayOfNulls(size)
        }
    }

    /**
     * Assigned in onViewCreated. The viewModels delegate is lazy, so it first reads this factory
     * when viewModel is first accessed, which happens after that assignment.
     */
    lateinit var factory: ViewModelProvider.Factory

    private val viewModel by viewModels<CardActionsViewModel> { factory }

    private val binding by viewBinding(FragmentCardActionsBinding::bind)

    private val card: ParcelableCard by argument(KEY_CARD_TO_DELETE, null)

    override fun getContentLayoutId(): Int = R.layout.fragment_card_actions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must stay above every use of viewModel, including the events read below. Otherwise the
        // lazy delegate would read the factory before it is set.
        factory = paymentsComponent(this).factoryProvider.get()

        binding.root.apply {
            background = DrawableSpec.RoundedShape(
                tintRes = R.color.colorLightBackground,
                radius = DrawableSpec.CornerRadii(6f.dpToPx(), 6f.dpToPx())
            ).toDrawable()
        }

        with(binding) {
            close.text = ResourcesContainer.getString("core-actions", "close")
            delete.text = ResourcesContainer.getString("payments", "deleteCard")

            delete.startDrawable = DrawableSpec.ResourceIcon(
                resId = R.drawable.ic_trash,
                size = DrawableSpec.IconSize.size24
            ).toDrawable()

            // The view model receives the raw JSON string rather than a decoded card.
            delete.setOnClickListener { viewModel.deleteCard(card.json) }
            close.setOnClickListener { hide() }
        }

        val events = viewModel.events
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and starts again when the
            // view returns to that state, so events are not handled while the fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    when (event) {
                        is CardActionsViewModel.Event.ShowInfo ->
                            findNavController().navigateTo(
                                R.id.action_cardActionsFragment_to_yandexLikeInfoDialog,
                                YandexLikeInfoDialog.createArguments(event.message)
                            )

                        CardActionsViewModel.Event.Hide -> hide()
                    }
                }
            }
        }
    }

    companion object {
        private const val KEY_CARD_TO_DELETE = "CardActionsFragment::cardToDelete"

        /**
         * Callers should build the arguments with this method, because the key it writes is the
         * same key the card delegate reads.
         */
        fun createArgs(card: PaymentMethod.Card) = Bundle().apply {
            putParcelable(KEY_CARD_TO_DELETE, ParcelableCard(card))
        }
    }
}
