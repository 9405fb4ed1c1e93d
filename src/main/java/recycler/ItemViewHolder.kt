/*
 * Row holder whose getters look a child view up by id on every call; requireViewById throws when
 * the id is not in the row.
 */
package recycler

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun getImageView(id: Int): ImageView = ViewCompat.requireViewById(itemView, id)

    fun getTextView(id: Int): TextView = ViewCompat.requireViewById(itemView, id)
}
