/*
 * Lists help topics for a recipient and opens the help request form for the tapped topic.
 * Arguments come from create. The recipient picks the topic category and is passed through to the
 * form together with the optional order id. The toolbar and list are set up first. A coroutine
 * tied to the view lifecycle then fetches the items, keeps those in the category or BOTH that have
 * no parent, and installs an adapter whose click handler builds the form's arguments from the
 * item, the firm and the account's phone.
 */
package com.calrarex.support.help

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import kotlinx.coroutines.launch
import telsanix.all.R
import unnamed.HelpItem
import unnamed.Injector
import unnamed.ResourcesContainer
import unnamed.SupportMenuAdapter
import unnamed.SupportMenuItem
import unnamed.TelsaNixFirmHelper

/**
 * The help topics for one recipient (the firm's director or the app's developers): the firm's
 * top-level topics of that recipient's category; a topic opens the help request form about it.
 */
class HelpListFragment : Fragment(R.layout.fragment_help_list) {

    companion object {
        const val RECIPIENT_DEVELOPERS = 1
        const val RECIPIENT_DIRECTOR = 2

        private const val RECIPIENT_KEY = "HelpListFragment::RECIPIENT"
        private const val ORDER_ID_KEY = "HelpListFragment::ORDER_ID"

        /** [recipient] is [RECIPIENT_DIRECTOR] or [RECIPIENT_DEVELOPERS]; [orderId] -1 for none. */
        fun create(recipient: Int, orderId: Int): Bundle = bundleOf(RECIPIENT_KEY to recipient, ORDER_ID_KEY to orderId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recipient = requireArguments().getInt(RECIPIENT_KEY)
        // -1 when no order id was stored, the same value create uses for none.
        val orderId = requireArguments().getInt(ORDER_ID_KEY, -1)
        // Only RECIPIENT_DIRECTOR is tested, so any other value picks DEVELOPERS. This includes
        // the 0 that getInt returns when the key is missing.
        val category = if (recipient == RECIPIENT_DIRECTOR) HelpItem.HelpCategory.DIRECTOR else HelpItem.HelpCategory.DEVELOPERS
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ResourcesContainer.getString("support", "help")
        toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(requireContext())

        // Runs in the view's lifecycle scope, so it is cancelled if the view is destroyed first.
        // Until it finishes, the list has no adapter.
        viewLifecycleOwner.lifecycleScope.launch {
            // A null from getOrNull becomes an empty list, leaving the list with no rows. For
            // example, with category DIRECTOR, a DIRECTOR or BOTH item whose parentId is null
            // stays, while a DEVELOPERS item or any item with a parent is dropped.
            val items = Injector.component(this@HelpListFragment).helpService.fetchItems().getOrNull().orEmpty()
                .filter { (it.category == category || it.category == HelpItem.HelpCategory.BOTH) && it.parentId == null }
            // Menu rows are built from items in the same order, so the clicked position indexes
            // items directly.
            list.adapter = SupportMenuAdapter(items.map { SupportMenuItem(recipient, it.title, R.drawable.ic_support) }) { position ->
                val item = items[position]
                // Loaded at click time. When it is null, firmId falls back to -1 and firmName to
                // an empty string.
                val firm = TelsaNixFirmHelper.loadTelsaNixFirm()
                // clientPhone falls back to a fixed placeholder text when either the account value
                // or its phone number is null.
                findNavController().navigate(
                    R.id.action_helpListFragment_to_helpRequestForm,
                    HelpRequestForm.create(
                        clientPhone = Injector.component(this@HelpListFragment).accountServiceProvider.get().observeAccount().value?.phoneNumber
                            ?: "номер отсутствует",
                        firmId = firm?.id ?: -1,
                        firmName = firm?.name.orEmpty(),
                        orderId = orderId,
                        title = item.title,
                        description = item.description.orEmpty(),
                        recipient = recipient,
                    )
                )
            }
        }
    }
}
