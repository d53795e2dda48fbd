/*
 * Binds the single-text list row, whose layout root is itself the text view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import telsanix.all.R

/** The binding of item_single_text: one text row of a list. */
class SimpleTextBinding(private val rootView: AppCompatTextView, val simpleText: AppCompatTextView) : ViewBinding {
    override fun getRoot(): AppCompatTextView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): SimpleTextBinding {
            val view = inflater.inflate(R.layout.item_single_text, parent, false) as AppCompatTextView
            // The inflated root is passed twice, as root and as simpleText; attachToRoot false
            // leaves adding it to the parent to the list.
            return SimpleTextBinding(view, view)
        }
    }
}
