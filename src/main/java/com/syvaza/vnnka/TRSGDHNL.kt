/*
 * Screen that only gives BaseActivity its layout resource; both setup hooks are left empty.
 */
package com.syvaza.vnnka

import android.os.Bundle
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.nhfua.BaseActivity

class TRSGDHNL : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.hwvc_nlxj
    }

    override fun initView(savedInstanceState: Bundle?) {



    }

    override fun initData() {

    }

}
