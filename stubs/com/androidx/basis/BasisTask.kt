// Stand-in for the ad/task switch SDK (com.androidx.basis.BasisTask): every switch answers off.
package com.androidx.basis

import android.content.Context
import com.androidx.basis.fore.ent.BasisBuilder

object BasisTask {
    private var agreed = false

    fun isTotalWOnoff(): Boolean = false

    fun isInsideLOnoff(): Boolean = false

    fun exeTaskEventResultBoolen(context: Context?, event: Int): Boolean = false

    fun setAgree(agree: Boolean) {
        agreed = agree
    }

    fun initBasis(context: Context, builder: BasisBuilder) {}
}
