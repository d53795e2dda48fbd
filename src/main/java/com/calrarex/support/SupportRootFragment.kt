/*
 * Acts as an invisible entry point to the support screens. It renders an empty view and, once that
 * view is created, reads an int argument to decide where to navigate. The options are the support
 * menu, the help list for a recipient and optional order, or a prefilled help request form about a
 * password that does not arrive. The companion builders pack exactly the keys each branch later
 * reads. The private parcelable firm carries only the firm's id and name through the Bundle.
 */
package com.calrarex.support

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.calrarex.support.help.HelpListFragment
import com.calrarex.support.help.HelpRequestForm
import kotlinx.parcelize.Parcelize
import unnamed.ResourcesContainer
import unnamed.Firm
import unnamed.createKeyedValue
import unnamed.createNullableArgument
import telsanix.all.R

class SupportRootFragment : Fragment() {
    @Parcelize
    private class ParcelableTelsaNixFirm(
        val firmId: Int,
        val firmName: String
    ) : Parcelable {
        /**
         * Copies just id and name from Firm so that the firm can be stored as a Parcelable
         * argument.
         */
        constructor(firm: Firm) : this(firmId = firm.id, firmName = firm.name)
    }

    companion object {
        private const val WHAT_TO_OPEN_KEY = "WHAT_TO_OPEN_KEY"
        private const val HELP_LIST_RECIPIENT_KEY = "HELP_LIST_RECIPIENT_KEY"
        private const val HELP_LIST_ORDER_ID = "HELP_LIST_ORDER_ID"
        private const val FORM_FIRM_KEY = "FORM_FIRM_KEY"
        private const val FORM_CLIENT_PHONE = "FORM_CLIENT_PHONE"

        /**
         * None of the builders below writes this value.
         */
        private const val FRAGMENT_STRATEGY_SHOW_MENU = -1
        private const val FRAGMENT_STRATEGY_SHOW_LIST = 1
        private const val FRAGMENT_STRATEGY_SHOW_HELP_REQUEST_FORM = 2

        /**
         * Help list for recipient 1 with no order id, so the list later receives orderId -1.
         */
        fun createDefaultArgs(): Bundle = bundleOf(
            WHAT_TO_OPEN_KEY to FRAGMENT_STRATEGY_SHOW_LIST,
            HELP_LIST_RECIPIENT_KEY to 1
        )

        /**
         * Same list, but for recipient 2 and tied to the given order id.
         */
        fun createArgs(orderId: Int): Bundle = bundleOf(
            WHAT_TO_OPEN_KEY to FRAGMENT_STRATEGY_SHOW_LIST,
            HELP_LIST_RECIPIENT_KEY to 2,
            HELP_LIST_ORDER_ID to orderId
        )

        /**
         * The help request form about a password that does not come, for the firm and the phone
         * it was asked for.
         */
        fun createPasswordFormArgs(firm: Firm, phone: String): Bundle = bundleOf(
            WHAT_TO_OPEN_KEY to FRAGMENT_STRATEGY_SHOW_HELP_REQUEST_FORM,
            FORM_FIRM_KEY to ParcelableTelsaNixFirm(firm),
            FORM_CLIENT_PHONE to phone
        )
    }

    private val whatToOpenArg by createKeyedValue<Int>(WHAT_TO_OPEN_KEY, null)
    private val recipientArg by createNullableArgument<Int>(HELP_LIST_RECIPIENT_KEY)
    private val orderIdArg by createNullableArgument<Int>(HELP_LIST_ORDER_ID)
    private val firmArg by createNullableArgument<ParcelableTelsaNixFirm>(FORM_FIRM_KEY)
    private val phoneArg by createNullableArgument<String>(FORM_CLIENT_PHONE)

    /**
     * A bare View is enough because this fragment only forwards to another destination and draws
     * nothing itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = View(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A value that matches no branch leaves the blank view in place with no navigation.
        when (whatToOpenArg) {
            FRAGMENT_STRATEGY_SHOW_MENU -> {
                findNavController().navigate(R.id.action_supportRootFragment_to_supportMenuFragment)
            }

            FRAGMENT_STRATEGY_SHOW_LIST -> {
                val navController = findNavController()
                // recipientArg is force-unwrapped, so list arguments without a recipient throw
                // here; both list builders set it.
                navController.navigate(
                    R.id.action_supportRootFragment_to_helpListFragment,
                    HelpListFragment.create(
                        recipient = recipientArg!!,
                        orderId = orderIdArg ?: -1
                    )
                )
            }
            FRAGMENT_STRATEGY_SHOW_HELP_REQUEST_FORM -> {
                // A missing firm or phone ends the method without navigating, leaving the blank
                // view.
                val firm = firmArg ?: return
                val phone = phoneArg ?: return
                val navController = findNavController()
                // The form gets orderId -1 and recipient 3. Its description is formatted with firm
                // id, firm name and phone in that order, for example firm 7 named N with phone 555
                // passes "7", "N", "555".
                navController.navigate(
                    R.id.action_supportRootFragment_to_helpRequestForm,
                    HelpRequestForm.create(
                        clientPhone = phone,
                        firmId = firm.firmId,
                        firmName = firm.firmName,
                        orderId = -1,
                        title = ResourcesContainer.getString("support", "passwordDoesNotCome"),
                        description = ResourcesContainer.getFormattedString(
                            "support",
                            "passwordDoesNotComeWithFirmDesc",
                            firm.firmId.toString(),
                            firm.firmName,
                            phone
                        ),
                        recipient = 3
                    )
                )
            }
        }
    }
}
