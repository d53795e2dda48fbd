package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * The navigator of the app's navigation host: fragment destinations go into containerId.
 */
@Navigator.Name("fragment")
class FragmentNavigatorFactory(
    context: Context,
    fragmentManager: FragmentManager,
    containerId: Int,
) : FragmentNavigator(context, fragmentManager, containerId)
