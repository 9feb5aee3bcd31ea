/*
 * Shows body rows as a vertical stack and reuses row views across binds. bind sets the background
 * and padding, then installs a transparent divider whose only job is to space the rows apart. It
 * then matches the children to the row list: surplus children are removed from the front, the kept
 * ones are rebound in order, and missing ones are appended.
 */
package com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.info

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.widget.LinearLayout
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.BodyData

@SuppressLint("ViewConstructor")
internal class InfoAnnotationBodyView(
    context: Context
) : LinearLayout(context) {

    private val rowFactory = DefaultRowFactory(context)

    init {
        id = View.generateViewId()
        orientation = VERTICAL
        showDividers = SHOW_DIVIDER_MIDDLE
    }

    fun bind(newData: BodyData) {
        setBackgroundColor(newData.backgroundColor)
        val element = newData.rows
        if (element.isNotEmpty()) {
            val space = newData.dividerSize.value().toInt()
            setPadding(0, space, 0, space)
        } else {
            setPadding(0, 0, 0, 0)
        }

        val divider = ShapeDrawable().apply {
            alpha = 0
            intrinsicHeight = newData.dividerSize.value().toInt()
        }

        dividerDrawable = divider

        // Example: 5 children and 3 rows give delta 2, so the first two views are removed and the
        // other three are rebound; 2 children and 4 rows give delta -2, so both are rebound and
        // rows 2 and 3 are appended.
        val delta = childCount - element.size

        if (delta > 0) {
            // Remove any leftover rows
            removeViews(0, delta)
        }
        buildList {
            repeat(childCount) {
                add(getChildAt(it) as InfoAnnotationBodyRowView)
            }
        }.forEachIndexed { index, row ->
            row.rowData = element[index]
        }
        if (delta < 0) {
            // Not enough rows, add the missing ones
            for (index in childCount until element.size) {
                val row = InfoAnnotationBodyRowView(rowFactory.context, element[index])
                addView(row)
            }
        }
    }
}
