/*
 * Base adapter and holder: the adapter keeps a list and counts it, and the holder finds child
 * views on demand.
 */
package r8

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView adapter over a submitted list; subclasses create and bind the [ViewHolder]s. */
abstract class ItemListAdapter<T> : RecyclerView.Adapter<ViewHolder>() {

    private var items: List<T> = emptyList()

    fun submitList(list: List<T>) {
        // The caller's list is kept as is, not copied, and every row is redrawn because no diff is
        // computed.
        items = list
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size
}

class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * requireViewById throws IllegalArgumentException when the id is absent rather than returning
     * null.
     */
    fun findView(id: Int): View = ViewCompat.requireViewById(rootView, id)
}
