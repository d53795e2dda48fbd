package unnamed

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calrarex.coremobile.dpToPxInt
import telsanix.all.R

/**
 * The side menu's view: a header and a list of items, each a line of text; an item can carry a
 * badge after its title.
 */
class DrawerMenuView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val header = TextView(context).apply {
        setPadding(dpToPxInt(16), dpToPxInt(32), dpToPxInt(16), dpToPxInt(16))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }
    private val itemViews = mutableMapOf<DrawerMenu.Item, TextView>()
    private val titles = mutableMapOf<DrawerMenu.Item, String>()

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorLightBackground))
        addView(content)
        content.addView(header)
    }

    fun setHeader(text: String) {
        header.text = text
    }

    /** Shows the items in order, each telling onClick when tapped. */
    fun setItems(items: List<Pair<DrawerMenu.Item, String>>, onClick: (DrawerMenu.Item) -> Unit) {
        itemViews.values.forEach { content.removeView(it) }
        itemViews.clear()
        titles.clear()
        items.forEach { (item, title) ->
            val view = TextView(context).apply {
                text = title
                setPadding(dpToPxInt(16), dpToPxInt(12), dpToPxInt(16), dpToPxInt(12))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setOnClickListener { onClick(item) }
            }
            titles[item] = title
            itemViews[item] = view
            content.addView(view)
        }
    }

    /** Puts badge after the item's title; null takes it away. */
    fun setBadge(item: DrawerMenu.Item, badge: String?) {
        val title = titles[item] ?: return
        itemViews[item]?.text = if (badge == null) title else "$title  $badge"
    }
}
