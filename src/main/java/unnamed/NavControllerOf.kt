package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/** The navigation controller of the graph the fragment is in. */
fun Fragment.navController(): NavController = findNavController()

@JvmName("navControllerOf")
fun navController(fragment: Fragment): NavController = fragment.findNavController()
