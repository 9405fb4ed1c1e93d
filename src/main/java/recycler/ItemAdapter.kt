/*
 * Base adapter that holds its own mutable copy of the rows. setItems copies the given list, and
 * getItems exposes that copy, so edits made through getItems show only after the caller sends a
 * notify call.
 */
package recycler

import androidx.recyclerview.widget.RecyclerView

/** RecyclerView adapter over a list of items; subclasses create and bind the [ItemViewHolder]s. */
abstract class ItemAdapter<T> : RecyclerView.Adapter<ItemViewHolder>() {

    private var items: MutableList<T> = mutableListOf()

    fun getItems(): MutableList<T> = items

    fun setItems(list: List<T>) {
        items = list.toMutableList()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size
}
