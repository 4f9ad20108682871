/*
 * Converts dp to whole pixels with the system display density.
 */
package com.kijdj.wlaosk

import android.content.res.Resources

object DensityUtils {

    /**
     * Adding 0.5 before truncation rounds: 10 dp at density 2.75 gives 28.
     */
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
