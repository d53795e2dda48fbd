package unnamed

import android.view.View

/** The two wheels of the time picker (layout/time_picker): the hours and the minutes. */
class TimePickerBinding<H : View, M : View>(
    val root: View,
    val hours: H,
    val minutes: M,
)
