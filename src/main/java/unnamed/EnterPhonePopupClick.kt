/*
 * Handles a pick in the phone mask popup: it reports the chosen mask to the data source, clears
 * the entered number and closes the popup.
 */
package unnamed

import android.widget.PopupWindow

import com.calrarex.telsanix.client.core.widgets.enterphone.TelsaNixEnterPhoneWidget

class EnterPhonePopupClick(val widget: TelsaNixEnterPhoneWidget, val popup: PopupWindow) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // The index must be within masks or this throws.
        widget.dataSource?.onMaskSelected(widget.masks[index])
        widget.setPhoneNumber("")
        popup.dismiss()
    }
}
