// Stand-in for the ad/task SDK's settings holder (com.androidx.basis.fore.ent.BasisBuilder).
package com.androidx.basis.fore.ent

class BasisBuilder private constructor() {
    var app_source: String? = null
    var app_channel: String? = null
    var app_domain: String? = null
    var gromoreId: String? = null
    private var debug = false

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    companion object {
        private val INSTANCE = BasisBuilder()

        fun instance(): BasisBuilder = INSTANCE
    }
}
