/*
 * Spinner adapter over Locale objects. The platform layouts build each row, then showName
 * overwrites the text with the locale's display name instead of Locale.toString. The same
 * relabelling applies to the closed spinner and to every drop-down row.
 */
package r8

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import java.util.Locale

/** Spinner adapter of speech languages, shown by name; position 0 is the current choice. */
class LanguageAdapter(context: Context, locales: List<Locale>) :
    ArrayAdapter<Locale>(context, android.R.layout.simple_spinner_item, locales) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        showName(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        showName(super.getDropDownView(position, convertView, parent), position)

    private fun showName(view: View, position: Int): View {
        (view as TextView).text = getItem(position)?.displayName
        return view
    }
}
