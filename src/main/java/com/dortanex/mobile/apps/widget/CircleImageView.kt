/*
 * Displays any drawable clipped to a circle. It renders the drawable into a bitmap the size of the
 * view and wraps that bitmap in a circular RoundedBitmapDrawable. Until layout gives the view a
 * size, setImageDrawable shows the drawable unchanged and keeps it in pendingDrawable.
 * onSizeChanged then replays it, so the circular version is built once the size is known.
 */
package com.dortanex.mobile.apps.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

class CircleImageView : AppCompatImageView {
    /**
     * Holds the last drawable passed to setImageDrawable so it can be replayed on resize.
     * setImageBitmap clears it, so a later resize does not replace the bitmap.
     */
    var pendingDrawable: Drawable? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // The drawable can only be rendered into a bitmap once the view has a size
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val drawable = pendingDrawable
        if (drawable != null) {
            setImageDrawable(drawable)
        }
    }

    override fun setImageBitmap(bm: Bitmap?) {
        pendingDrawable = null
        val create: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bm)
        create.setCircular(true)
        super.setImageBitmap(bm)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        pendingDrawable = drawable
        if (width != 0 && height != 0) {
            val width = if (getWidth() == 0) drawable?.getIntrinsicWidth() else getWidth()
            val height = if (getHeight() == 0) drawable?.getIntrinsicHeight() else getHeight()
            // For example, a 120x80 view gives a 120x80 ARGB_8888 bitmap with the drawable
            // stretched to fill it. setCircular then crops it to a centered circle 80 px across,
            // the length of the shorter side.
            val createBitmap = Bitmap.createBitmap(width ?: 0, height ?: 0, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(createBitmap)
            drawable?.setBounds(0, 0, width ?: 0, height ?: 0)
            drawable?.draw(canvas)
            val create: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), createBitmap)
            create.setCircular(true)
            super.setImageDrawable(create)
        } else {
            super.setImageDrawable(drawable)
        }
    }
}
