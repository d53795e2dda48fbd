package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog

/** The block dialog's arguments: yes/no, the title asking for the reason, and a reason field that must not stay empty. */
fun YandexLikeAlertDialog.Companion.blockDriverArgs(): Bundle = bundleOf(
    "YES_TEXT" to Localization.getString("core", "yes"),
    "NO_TEXT" to Localization.getString("core", "no"),
    "TITLE" to Localization.getString("driver-management-widget", "enterBlockReason"),
    "IS_INPUT_VISIBLE" to true,
    "ALLOW_EMPTY_INPUT" to false,
    "INPUT_BEFORE_CHECKBOX" to true,
    "INPUT_HINT" to null,
)
