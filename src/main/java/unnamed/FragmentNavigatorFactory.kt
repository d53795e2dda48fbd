/*
 * Navigate and popBackStack handle layer entries with their own fragment transactions and hand all
 * other entries to FragmentNavigator. Navigate adds each layer under a back stack name equal to
 * its entry id and pushes that entry onto the navigator state. PopBackStack then pops the fragment
 * back stack by that same id, so both methods must keep using entry.id as the name.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import com.calrarex.order_wishes.OrderWishesRootFragment
import com.calrarex.payments.PaymentsRootFragment
import com.calrarex.support.SupportRootFragment
import com.calrarex.telsanix.client.core.widgets.YandexLikeAlertDialog
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import com.calrarex.telsanix.client.core.widgets.YandexLikeInfoDialog
import com.calrarex.telsanix.client.core.widgets.voiceinput.YandexLikeVoiceInputDialog

/**
 * The navigator of the app's navigation host: fragment destinations go into containerId. Sheets
 * and dialogs are added over the destination under them, in the same back stack, so popping one
 * takes away only it; every other destination replaces what the container shows.
 */
@Navigator.Name("fragment")
class FragmentNavigatorFactory(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
) : FragmentNavigator(context, fragmentManager, containerId) {

    /** The sheets and dialogs, and the blank routers that open them. */
    private val layers = listOf(
        YandexLikeBottomSheetDialog::class.java,
        YandexLikeAlertDialog::class.java,
        YandexLikeInfoDialog::class.java,
        YandexLikeVoiceInputDialog::class.java,
        PaymentsRootFragment::class.java,
        OrderWishesRootFragment::class.java,
        SupportRootFragment::class.java,
    )

    /**
     * Loads the destination's class without initializing it and matches any listed class or
     * subclass of one.
     */
    private fun isLayer(entry: NavBackStackEntry): Boolean {
        val fragmentClass = Class.forName((entry.destination as Destination).className, false, context.classLoader)
        return layers.any { it.isAssignableFrom(fragmentClass) }
    }

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        for (entry in entries) {
            // The first destination has nothing to lie over, and FragmentManager's commit throws
            // once state is saved, so both of these cases go to the superclass as well.
            if (state.backStack.value.isEmpty() || fragmentManager.isStateSaved || !isLayer(entry)) {
                super.navigate(listOf(entry), navOptions, navigatorExtras)
                continue
            }
            val fragment = fragmentManager.fragmentFactory.instantiate(context.classLoader, (entry.destination as Destination).className)
            fragment.arguments = entry.arguments
            // Add rather than replace keeps the fragment below on screen and alive under the
            // layer.
            fragmentManager.beginTransaction()
                .add(containerId, fragment, entry.id)
                .setPrimaryNavigationFragment(fragment)
                .setReorderingAllowed(true)
                .addToBackStack(entry.id)
                .commit()
            // Records the entry in the navigator state so that the navigation controller's back
            // stack matches the fragment manager's.
            state.push(entry)
        }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        // This is popUpTo and every entry above it; for a stack [A, B, C] and popUpTo B, it gives
        // [B, C].
        val popped = state.backStack.value.let { it.subList(it.indexOf(popUpTo), it.size) }
        // Emptying the whole stack or removing any non-layer entry takes the superclass's path.
        if (fragmentManager.isStateSaved || popped.size == state.backStack.value.size || !popped.all(::isLayer)) {
            super.popBackStack(popUpTo, savedState)
            return
        }
        // Inclusive pop by id undoes popUpTo's own transaction and every transaction added after
        // it.
        fragmentManager.popBackStack(popUpTo.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        state.popWithTransition(popUpTo, savedState)
    }
}
