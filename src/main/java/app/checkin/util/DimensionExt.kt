package app.checkin.util

import android.content.res.Resources

/**
 * Uses system density and truncates toward zero, e.g. 10 dp at density 2.625 gives 26 px.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
