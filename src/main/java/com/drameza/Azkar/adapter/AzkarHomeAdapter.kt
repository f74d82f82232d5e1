/*
 * Feeds the azkar home grid with one TextView per CategoryModel, reusing convertView when the grid
 * passes one in. The item id is the category's database id and not its position. Each getView sets
 * the text and the height again, so a change to the stored size shows at the next rebind without
 * rebuilding the adapter.
 */
package com.drameza.Azkar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.TextView
import com.drameza.Azkar.CategoryModel
import com.drameza.R
import com.drameza.settings.SettingsStore
import com.drameza.util.Utils

/** One cell a category, as tall as the stored home size in dp, read again on every bind. */
class AzkarHomeAdapter(private val mContext: Context, private val mList: List<CategoryModel>) : BaseAdapter() {

    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(pos: Int): Any {
        return mList[pos]
    }

    override fun getItemId(position: Int): Long {
        // For the seeded data the position is one less than the id: the cell at position 1 reports
        // id 2.
        return mList[position].id.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast needs azkar_home_item's root to be a TextView. A recycled view is kept as it
        // is, and only its text and size are set again.
        val rowView = (convertView ?: LayoutInflater.from(mContext).inflate(R.layout.azkar_home_item, parent, false)) as TextView
        rowView.text = mList[position].name
        // Example: a stored size of "150" on a density 2 screen gives rows 300 px tall. The width
        // stays MATCH_PARENT of the grid column.
        rowView.layoutParams = AbsListView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            Utils.convertDpToPixel(SettingsStore.getAzkarHomeFontSize(mContext).toFloat(), mContext).toInt()
        )
        return rowView
    }
}
