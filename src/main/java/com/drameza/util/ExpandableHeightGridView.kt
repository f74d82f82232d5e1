package com.drameza.util

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/** A GridView as tall as all its rows, for use inside a ScrollView. */
class ExpandableHeightGridView(context: Context, attrs: AttributeSet?) : GridView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The largest height a measure spec can carry, so every row is measured.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST))
    }
}
