/*
 * Shows a bottom sheet where the user picks an added price on a number picker and returns the
 * chosen amount as a float result. createArguments writes three floats, and the delegated
 * properties below read them back under the same keys. onViewCreated sets up the sheet, its texts
 * and the picker's range in whole steps. Accept multiplies the picked index by the step, posts the
 * product under "ChangePriceDialog::RESULT" and hides the sheet.
 */
package com.calrarex.change_price_dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.res.ResourcesCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.change_price_dialog.databinding.FragmentChangePriceBinding
import com.calrarex.coremobile.dpToPx
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import java.util.Objects
import telsanix.all.R
import unnamed.getAppComponent
import unnamed.DrawableSpec
import unnamed.setFloatResult
import unnamed.ResourcesContainer
import unnamed.SettingsService
import unnamed.createKeyedValue

class ChangePriceDialog : YandexLikeBottomSheetDialog() {

  /** Assigned in [onViewCreated] */
  lateinit var component: SettingsService

  companion object {
    /**
     * @param currentAddedPrice цена добавочная к цене, обозначенной у пассажира
     * @param addPriceStep шаг в размере добавочной цены
     * @param minAddPrice минимальная прибавка к пассажирской цене
     */
    fun createArguments(
      currentAddedPrice: Float,
      addPriceStep: Float,
      minAddPrice: Float
    ): Bundle = Bundle().also {
      // These keys must match the ones given to createKeyedValue below, or the delegates will not
      // find the values.
      it.putFloat("iunfoket", currentAddedPrice)
      it.putFloat("addpricestep", addPriceStep)
      it.putFloat("minAddPrice", minAddPrice)
    }
  }

  private val binding by viewBinding(ChangePriceBinder())
  private val addPriceStep by createKeyedValue<Float>("addpricestep", null)
  private val currentAddedPrice by createKeyedValue<Float>("iunfoket", null)
  private val minAddPrice by createKeyedValue<Float>("minAddPrice", null)

  override fun getContentLayoutId(): Int = R.layout.fragment_change_price

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Objects.requireNonNull throws a NullPointerException with this message if the provider
    // returns null.
    component = Objects.requireNonNull(
      getAppComponent().dispatcherRepositoryProvider.get(),
      "Cannot return null from a non-@Nullable component method"
    )
    super.onViewCreated(view, savedInstanceState)

    sheetLocked = true

    // Rounded top corners only
    binding.root.background = DrawableSpec.RoundedShape(
      tintRes = R.color.colorLightGrey5,
      radius = DrawableSpec.CornerRadii(14f.dpToPx(), 14f.dpToPx())
    ).toDrawable()

    binding.regulatorDescript.text = ResourcesContainer.getString("change-price-dialog", "regulatorDescript")
    binding.changePriceOrLessPrice.text = ResourcesContainer.getString("change-price-dialog", "regulatorDescript2")
    binding.acceptChangePrice.text = ResourcesContainer.getString("core-actions", "accept")
    binding.acceptChangePrice.setOnClickListener {
      setAddedPrice()
    }

    // The extra text is shown only when the minimum is negative.
    binding.changePriceOrLessPrice.isVisible = minAddPrice < 0
    // The picker holds step indices, not amounts, and toInt truncates toward zero: minAddPrice 35
    // with step 10 gives 3.
    binding.numberPickerChangePrice.minValue = (minAddPrice / addPriceStep).toInt()
    // This cap is an index, so with step 10 the largest amount offered is 1000.
    binding.numberPickerChangePrice.maxValue = 100
    binding.numberPickerChangePrice.typeface = ResourcesCompat.getFont(requireContext(), R.font.ios_text)
    binding.numberPickerChangePrice.wrapSelectorWheel = false

    // The start index is truncated the same way, so an added price of 47 with step 10 opens on
    // index 4 and shows 40.
    binding.numberPickerChangePrice.value = (currentAddedPrice / addPriceStep).toInt()
    // Labels show index times step, so the user sees amounts while the picker keeps indices.
    binding.numberPickerChangePrice.setFormatter { value ->
      (value * addPriceStep).formatValueForRegulatorRoubles()
    }
  }

  private fun setAddedPrice() {
    // Step 10 and index 7 give 70.0.
    setFloatResult("ChangePriceDialog::RESULT", addPriceStep * binding.numberPickerChangePrice.value.toFloat())
    hide()
  }

  /**
   * The binding is taken from getChildView() rather than the fragment's root view, and the
   * viewBinding delegate on binding calls this.
   */
  private inner class ChangePriceBinder : Function1<ChangePriceDialog, FragmentChangePriceBinding> {
    override fun invoke(p: ChangePriceDialog): FragmentChangePriceBinding {
      return FragmentChangePriceBinding.bind(
        this@ChangePriceDialog.getChildView()
      )
    }
  }
}
