// Stand-in for AndroidAutoSize's config (me.jessyan.autosize.AutoSizeConfig): keeps the list of activities left unadapted.
package me.jessyan.autosize

class AutoSizeConfig private constructor() {
    val externalAdaptManager = ExternalAdaptManager()

    companion object {
        private val INSTANCE = AutoSizeConfig()

        fun getInstance(): AutoSizeConfig = INSTANCE
    }
}

class ExternalAdaptManager {
    private val cancelAdaptList = ArrayList<String>()

    fun addCancelAdaptOfActivity(targetClass: Class<*>): ExternalAdaptManager {
        // Unlike AndroidAutoSize, nothing reads this list to skip adapting.
        if (!cancelAdaptList.contains(targetClass.canonicalName)) cancelAdaptList.add(targetClass.canonicalName)
        return this
    }
}
