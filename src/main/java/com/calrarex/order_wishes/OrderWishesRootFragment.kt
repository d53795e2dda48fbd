/*
 * Invisible routing fragment that reads an Int from "WHAT_TO_OPEN_KEY" and goes straight on. A 1
 * opens the wishes menu and a 2 opens the options alert.
 */
package com.calrarex.order_wishes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import unnamed.Logger
import unnamed.createKeyedValue
import unnamed.navigateTo
import telsanix.all.R

class OrderWishesRootFragment : Fragment() {
    private val whatToOpen by createKeyedValue<Int>("WHAT_TO_OPEN_KEY", null)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A bare View is enough, since the fragment only forwards navigation and shows nothing.
        return View(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.log(kotlin.text.StringBuilder().append("What to open ").append(whatToOpen).toString())
        // Any value other than 1 or 2 crashes with IllegalStateException, so the caller must set
        // the key.
        when (whatToOpen) {
            1 -> findNavController().navigateTo(R.id.action_orderWishesRootFragment_to_orderWishesMenu)
            2 -> findNavController().navigateTo(R.id.action_orderWishesRootFragment_to_optionsAlertFragment)
            else -> throw IllegalStateException("Invalid whatToOpen value")
        }
    }
}
