/*
 * Feeds the theme grid with one swatch per ThemeModel and recycles rows through a holder kept in
 * each view's tag. The tick on a swatch follows model.selected, or in night mode the dark theme
 * position. Clicking a swatch leaves night mode, stores the position and moves the selected flag
 * to that model. It then redraws the grid and broadcasts "ThemeChanged" 200 ms later, which the
 * Settings screen turns into a restart.
 */
package com.drameza.Azan.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.drameza.Azan.ThemeModel
import com.drameza.R
import com.drameza.settings.SettingsStore
import com.drameza.util.Utils
import java.util.ArrayList

/**
 * mList is the caller's own list, and the click handler changes its selected flags in place.
 */
class ColorThemeAdapter(private val mContext: Context, private val mList: ArrayList<ThemeModel>) : BaseAdapter() {
    private var mLayoutInflater: LayoutInflater

    init {
        mLayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return mList.size
    }

    override fun getItem(pos: Int): Any {
        return mList[pos]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: CompleteListViewHolder
        val rowView: View
        // A new row is inflated and given a holder only when there is no recycled view; a recycled
        // row reuses the holder stored in its tag.
        if (convertView == null) {
            rowView = mLayoutInflater.inflate(R.layout.color_theme_item, null)
            holder = CompleteListViewHolder(rowView)
            rowView.tag = holder
        } else {
            rowView = convertView
            holder = rowView.tag as CompleteListViewHolder
        }
        val model = mList[position]
        holder.colorView.setBackgroundResource(model.color)

        Utils.changeImageViewColor(mContext, holder.tick, R.color.white)

        // in night mode only the dark theme is marked as selected
        if(!SettingsStore.isNightMode(mContext)) {
            if (model.selected) {
                holder.tick.visibility = View.VISIBLE
            } else {
                holder.tick.visibility = View.GONE
            }
        }else{
            if (position == Utils.getDarkThemePosition()) {
                holder.tick.visibility = View.VISIBLE
            } else {
                holder.tick.visibility = View.GONE
            }
        }
        // The listener is replaced on every bind, so it captures the position currently shown by
        // this recycled row.
        holder.colorView.setOnClickListener {
            Utils.clickEffect(holder.colorView)
            if (SettingsStore.isNightMode(mContext)) {
                // Night mode is cleared first, so the redraw places the tick by model.selected and
                // not by the dark theme position.
                SettingsStore.setNightMode(mContext, false)
            }
            SettingsStore.setSelectedThemePosition(mContext, position)

            // Every flag is cleared before one is set, so exactly one model is selected; clicking
            // position 3 while 0 is selected leaves only 3 true.
            for (i in 0..mList.size-1) {
                mList[i].selected = false
            }
            mList[position].selected = true

            notifyDataSetChanged()

            android.os.Handler().postDelayed({
                mContext.sendBroadcast(Intent("ThemeChanged"))

            }, 200)

        }
        return rowView
    }

    class CompleteListViewHolder(row: View) {
        var colorView: ViewGroup = row.findViewById(R.id.colorView)
        var tick: ImageView = row.findViewById(R.id.tickImg)

    }


}
