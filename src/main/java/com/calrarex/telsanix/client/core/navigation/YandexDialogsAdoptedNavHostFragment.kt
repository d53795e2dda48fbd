/*
 * Nav host whose fragment navigator comes from FragmentNavigatorFactory and works on this
 * fragment's child fragment manager and its container id.
 */
package com.calrarex.telsanix.client.core.navigation

import android.view.View
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import unnamed.FragmentNavigatorFactory
import telsanix.all.R

class YandexDialogsAdoptedNavHostFragment: NavHostFragment() {
    override fun createFragmentNavigator(): Navigator<out FragmentNavigator.Destination> {
        return FragmentNavigatorFactory(
            context = requireContext(),
            fragmentManager = childFragmentManager,
            // Falls back to the default container when the fragment has no id
            containerId =
                if (id == 0 || id == View.NO_ID)
                    R.id.nav_host_fragment_container
                else id,
        )
    }
}
