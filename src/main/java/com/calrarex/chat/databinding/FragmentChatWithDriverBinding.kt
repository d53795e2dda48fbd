/*
 * Holds the chat-with-driver views as typed properties. bind casts the root to a LinearLayout,
 * finds each of the twelve children by id and passes them to the public constructor. getRoot
 * returns that root.
 */
package com.calrarex.chat.databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calrarex.telsanix.client.core.widgets.MultipleStateImageButton
import telsanix.all.R

/** The views of fragment_chat_with_driver: the messages with the driver and the field to write one. */
class FragmentChatWithDriverBinding(
    private val rootView: LinearLayout,
    val title: TextView,
    val close: ImageView,
    val inPath: TextView,
    val list: RecyclerView,
    val progress: ProgressBar,
    val errorContainer: LinearLayout,
    val errorTitle: TextView,
    val errorAction: TextView,
    val scrollDownAction: ImageView,
    val inputContainer: LinearLayout,
    val input: EditText,
    val sendOrVoice: MultipleStateImageButton,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View): FragmentChatWithDriverBinding {
            // The local find stops at the first missing id with a NullPointerException naming that
            // id's resource, so the error says which view the layout lacks. Its type T comes from
            // the constructor parameter it fills.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are evaluated left to right, so a root that is not a LinearLayout fails
            // the cast before any lookup.
            return FragmentChatWithDriverBinding(
                view as LinearLayout,
                find(R.id.title), find(R.id.close), find(R.id.inPath), find(R.id.list), find(R.id.progress),
                find(R.id.errorContainer), find(R.id.errorTitle), find(R.id.errorAction), find(R.id.scrollDownAction),
                find(R.id.inputContainer), find(R.id.input), find(R.id.sendOrVoice),
            )
        }
    }
}
