package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * Hands the activity's back presses to a screen that decides itself whether it may close.
 */
object BackPressDispatcher {

    interface BackPressHandler {
        /**
         * True lets the back press go on and close the screen; false consumes it.
         */
        fun onBackPressed(): Boolean
    }

    /**
     * Registers handler for as long as the fragment's view exists.
     */
    fun register(fragment: Fragment, handler: BackPressHandler) {
        val dispatcher = fragment.requireActivity().onBackPressedDispatcher
        dispatcher.addCallback(fragment.viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A screen under a sheet or dialog passes the press on to the destination on top.
                val onTop = fragment.parentFragmentManager.primaryNavigationFragment.let { it == null || it === fragment }
                if (!onTop || handler.onBackPressed()) {
                    // Passed on to the callbacks below, such as the navigation host's pop.
                    isEnabled = false
                    dispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }
}
