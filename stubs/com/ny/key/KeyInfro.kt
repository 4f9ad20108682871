// Stand-in for the key service SDK's com.ny.key.KeyInfro (the SDK can't be had here).
// It hands out only the pet data key, read from the setting pet_appkey (src/main/res/values/strings_net.xml),
// which the pet server stand-in (stubs/server/StubServers.java) checks too. Ad and sign-in keys are not handed out.
package com.ny.key

import com.evdeno.oiruja.TRSGDHKF
import com.lq.battery.qssdws.R

object KeyInfro {
    fun getAcccount(appSource: String, debug: Boolean, domain: String, callBack: AccountCallBack) {
        val appKey = TRSGDHKF.CONTEXT.getString(R.string.pet_appkey)
        if (appKey.isNotEmpty()) callBack.jishuInfro(appKey)
    }
}
