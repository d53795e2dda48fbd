package unnamed

import androidx.fragment.app.FragmentResultListener

/**
 * A listener of results that one screen sends back to another.
 */
typealias ResultListener = FragmentResultListener
