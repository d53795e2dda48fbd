/*
 * Shows a vertical list of payment methods, optionally followed by one bonus-activation row, in a
 * RecyclerView that creates its own Adapter. Callers push data through setMethods, setBonuses and
 * setSelectedMethod, which write the adapter's fields and notify it. onBindViewHolder then reads
 * those fields to draw each row. Row taps travel from the adapter's constructor lambdas to the
 * view's nullable callback properties, so callbacks can be assigned or swapped at any time after
 * construction.
 */
package com.calrarex.payments.methodselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.domain.payments.PaymentMethod
import unnamed.Bonuses
import unnamed.DrawableSpec
import unnamed.ItemPaymentMethodBinding
import unnamed.iconFor
import unnamed.labelFor
import unnamed.paymentsDestination
import unnamed.setEndIcon
import unnamed.setStartIcon
import unnamed.unboxOrFalse
import unnamed.unboxOrMinusOne
import telsanix.all.R

class PaymentMethodsViewImpl constructor(
    context: Context,
    attributeSet: AttributeSet?
) : RecyclerView(context, attributeSet) {

    /**
     * Read at tap time by the adapter lambda built in init; while null, taps on method rows do
     * nothing.
     */
    var methodClick: ((PaymentMethod) -> Unit)? = null
    /**
     * Fired only by a long press on a card row; other rows have no long-press listener.
     */
    var cardDeleteClick: ((PaymentMethod.Card) -> Unit)? = null
    var bonusesClick: (() -> Unit)? = null

    class ViewHolder(binding: ItemPaymentMethodBinding) : RecyclerView.ViewHolder(binding.root) {
        val textView: AppCompatTextView = binding.textView
        val divider: View = binding.divider
        val root: LinearLayout = binding.root
    }

    class Adapter(
        val onMethodClick: (PaymentMethod) -> Unit,
        val onCardDeleteClick: (PaymentMethod.Card) -> Unit,
        val onBonusesClick: () -> Unit
    ) : RecyclerView.Adapter<ViewHolder>() {
        /**
         * Positions 0 to lastIndex map straight to this list; the bonus row, when present, sits at
         * position methods.size.
         */
        var methods: ArrayList<PaymentMethod>? = null
        var bonuses: Bonuses? = null
        /**
         * Compared with == against each method on bind, so PaymentMethod equality decides which
         * row shows the checked box.
         */
        var selectedMethod: PaymentMethod? = null

        /**
         * Example: 3 methods with a bonus step give 4 rows; a null method list with a step gives 1
         * row; no step adds nothing.
         */
        override fun getItemCount() = (methods?.count() ?: 0) + if (bonuses?.hasStep.unboxOrFalse()) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(
                ItemPaymentMethodBinding.bind(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.payment_methods_view_item, parent, false)
                )
            )

        // The divider is hidden on the last row of the list.
        fun Int.isBonusRowClickable(): Boolean {
            // With a bonus step, every method row returns true and the bonus row returns false.
            // Without a step, only the last method row returns false. For 3 methods plus a step,
            // positions 0 to 2 are true and 3 is false. For 3 methods alone, 0 and 1 are true and
            // 2 is false.
            val bonusesActive = bonuses?.hasStep.unboxOrFalse()
            return !(this > (methods?.lastIndex).unboxOrMinusOne() && bonusesActive) &&
                    (bonusesActive || methods?.lastIndex != this)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder) {
            // Any position past the last method index is the bonus row, but only while the step
            // exists.
            if (position > (methods?.lastIndex).unboxOrMinusOne() && bonuses?.hasStep.unboxOrFalse()) {
                textView.text = paymentsDestination.getString("activateBonuses")
                textView.setStartIcon(
                    DrawableSpec.ResourceIcon(
                        R.drawable.ic_bonus,
                        size = DrawableSpec.IconSize.size24
                    ).toDrawable()
                )
                // Holders are recycled, so a checkbox icon left by an earlier method-row bind is
                // cleared here.
                textView.setEndIcon(null)
                divider.visibility = if (position.isBonusRowClickable()) View.VISIBLE else View.GONE
                root.setOnClickListener {
                    onBonusesClick()
                }
                // Clears a card's delete long-press left on this holder by an earlier bind.
                root.setOnLongClickListener(null)
            } else {
                // With no method list, the holder is left as it was.
                val method = methods?.get(position) ?: return@with
                // Google Pay gets a wider 28x20 dp icon; every other method uses the 24 size.
                textView.setStartIcon(
                    DrawableSpec.ResourceIcon(
                        resId = method.iconFor(),
                        size = if (method is PaymentMethod.GooglePay) DrawableSpec.IconSize(
                            28.dpToPxInt(),
                            20.dpToPxInt()
                        ) else DrawableSpec.IconSize.size24
                    ).toDrawable()
                )
                textView.setEndIcon(
                    DrawableSpec.ResourceIcon(
                        resId = if (selectedMethod == method) R.drawable.custom_checkbox_checked else R.drawable.custom_checkbox_unchecked,
                        size = DrawableSpec.IconSize.size24
                    ).toDrawable()
                )
                textView.text = method.labelFor()
                divider.visibility = if (position.isBonusRowClickable()) View.VISIBLE else View.GONE
                root.setOnClickListener {
                    onMethodClick(method)
                }
                if (method is PaymentMethod.Card) {
                    root.setOnLongClickListener {
                        onCardDeleteClick(method)
                        true
                    }
                } else {
                    // Without this, a non-card row reusing a holder from a card row would still
                    // fire onCardDeleteClick.
                    root.setOnLongClickListener(null)
                }
            }
        }
    }

    fun setBonuses(bonuses: Bonuses) {
        (adapter as Adapter).also {
            it.bonuses = bonuses
            // The bonus row comes and goes with the step, so the row count may change.
            it.notifyDataSetChanged()
        }
    }

    fun setMethods(methods: List<PaymentMethod>) {
        (adapter as Adapter).also {
            // The list is copied into a new ArrayList, so later changes to the caller's list do
            // not reach the adapter until setMethods runs again. The current selection is kept as
            // it is.
            it.methods = ArrayList(methods)
            it.notifyDataSetChanged()
        }
    }

    fun setSelectedMethod(method: PaymentMethod?) {
        (adapter as Adapter).also {
            // The old position is looked up before selectedMethod is overwritten. Both lookups
            // give -1 when there is no list or the item is absent.
            val prevPosition = it.methods?.indexOf(it.selectedMethod) ?: -1
            val position = it.methods?.indexOf(method) ?: -1
            it.selectedMethod = method
            // Only the two affected rows are rebound, unchecking the old one and checking the new
            // one.
            if (prevPosition >= 0) {
                it.notifyItemChanged(prevPosition)
            }
            if (position >= 0) {
                it.notifyItemChanged(position)
            }
        }
    }

    init {
        layoutManager = LinearLayoutManager(context)
        // Every setter casts adapter to Adapter, so the adapter set here must stay in place.
        adapter = Adapter(
            {
                methodClick?.invoke(it)
            },
            {
                cardDeleteClick?.invoke(it)
            },
            {
                bonusesClick?.invoke()
            }
        )
        overScrollMode = OVER_SCROLL_NEVER
    }
}
