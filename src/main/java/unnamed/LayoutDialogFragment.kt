package unnamed

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * A dialog whose content is the layout [layoutRes], inflated as the fragment's view.
 */
abstract class LayoutDialogFragment(@LayoutRes layoutRes: Int) : DialogFragment(layoutRes)
