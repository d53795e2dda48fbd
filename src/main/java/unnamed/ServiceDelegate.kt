package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * A row of the nearest services list: the firm's name and, under it, its city and address. A tap
 * runs the item's action.
 */
class ServiceDelegate(private val item: ListState.Item) : DelegateAdapter.Delegate {

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)

    override fun bind(view: View) {
        view.findViewById<TextView>(android.R.id.text1).text = item.firm.name
        view.findViewById<TextView>(android.R.id.text2).text =
            listOf(item.firm.city, item.firm.address).filter { it.isNotBlank() }.joinToString(", ")
        view.setOnClickListener { item.onClick() }
    }
}
