/*
 * Binds TuneItem rows into item_tune views and routes taps to HomeFragment. Each bind reads the
 * tune index saved in AlarmSettings, so rebinding after a choice moves the highlight.
 */
package tune

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.AlarmSettings
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.TuneSettingActivity
import model.TuneItem
import recycler.ItemAdapter
import recycler.ItemViewHolder
import strings.StringDecoder
import ui.HomeFragment

/** HomeFragment's grid of tunes: a tune opens its settings, the add entry (index 0) picks a custom tune. */
class TuneAdapter(private val fragment: HomeFragment) : ItemAdapter<TuneItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tune, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.getImageView(R.id.tune_icon).setImageResource(item.iconResId)
        // Index -1 shows the name of the picked custom tune, taken from AlarmSettings, instead of
        // its label.
        holder.getTextView(R.id.tune_name).text = if (item.index == -1) AlarmSettings.getRingtoneName() else item.label
        // the custom tune (-1) is saved as the alarm tune under index 0, which the add entry also has
        holder.itemView.isSelected = item.index != 0 && maxOf(item.index, 0) == AlarmSettings.getSelectedIndex()
        holder.itemView.setOnClickListener { onItemClick(it, item) }
    }

    private fun onItemClick(view: View, item: TuneItem) {
        if (item.index == 0) {
            fragment.requestRingtoneIfGranted()
            return
        }
        // Every other item, including the custom one (-1), opens TuneSettingActivity with its
        // index passed as an extra.
        fragment.startActivity(
            Intent(view.context, TuneSettingActivity::class.java).putExtra(StringDecoder.decode("", ""), item.index)
        )
    }
}
