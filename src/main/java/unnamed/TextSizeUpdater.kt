/*
 * Applies each emitted text-size map to mainFragment's labels. M, L, XS and S values go to fixed
 * label sets, and some labels get small offsets. Two views receive the whole map to size
 * themselves, and tariff rows are resized per group.
 */
package unnamed

import androidx.core.view.children
import kotlinx.coroutines.flow.FlowCollector
import com.calrarex.main.MainFragment
import com.calrarex.main.view.points_view.first_point_view.FirstPointViewImpl

class TextSizeUpdater(
    private val mainFragment: MainFragment
) : FlowCollector<Map<TextSize, Float>> {
    override suspend fun emit(value: Map<TextSize, Float>) {
        // Each size is read through IndexUtils.floatOf, because a map lookup may give null for a
        // missing key.
        var textSizeM = IndexUtils.floatOf(value[TextSize.M])

        mainFragment.mainBinding2.mediumLabel.setTextSize(textSizeM)
        mainFragment.baseBottomSheetBinding.firstMediumLabel.setTextSize(textSizeM)
        mainFragment.baseBottomSheetBinding.secondMediumLabel.setTextSize(textSizeM)

        val textSizeL = IndexUtils.floatOf(value[TextSize.L])
        mainFragment.mainBinding2.largeLabel.setTextSize(textSizeL)

        val textSizeXS = IndexUtils.floatOf(value[TextSize.XS])
        mainFragment.chupaChupsHolder.smallLabel.setTextSize(textSizeXS)

        // The order-status tracker and textSizeView get the whole map, not one size.
        mainFragment.orderStatusTracker.applyTextSizes(value)

        mainFragment.tooltipHolder.textView.setTextSize(textSizeXS)

        val firstPointView: FirstPointViewImpl = mainFragment.mainBinding2.firstPointView
        textSizeM = IndexUtils.floatOf(value[TextSize.M])
        // The title sits 1 unit above M: with M = 14 it gets 15.
        firstPointView.binding.titleLabel.setTextSize(textSizeM + 1.0f)

        textSizeM = IndexUtils.floatOf(value[TextSize.M])
        firstPointView.binding.addressLabel.setTextSize(textSizeM)

        // The description uses S plus 1.5: with S = 12 it gets 13.5.
        firstPointView.binding.descriptionLabel.setTextSize(IndexUtils.floatOf(value[TextSize.S]) + 1.5f)

        // Only TariffGroupView children are resized. In each core the title uses XS and the price
        // uses S.
        val tariffGroups = mainFragment.baseBottomSheetBinding.tariffsView.itemsContainer.children
            .filterIsInstance<TariffGroupView>()
        for (tariffGroup in tariffGroups) {
            for (data in tariffGroup.cores) {
                data.tariffTitleView.setTextSize(IndexUtils.floatOf(value[TextSize.XS]))
                data.priceView.setTextSize(IndexUtils.floatOf(value[TextSize.S]))
            }
        }

        mainFragment.mainBinding2.textSizeView.applyTextSizes(value)
    }
}
