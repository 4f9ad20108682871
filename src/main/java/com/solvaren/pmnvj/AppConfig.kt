/*
 * Keeps app-wide flags through SpUtils under the app_config name: first launch, agreement consent
 * and notification style. Each is read back with a default when nothing has been saved.
 */
package com.solvaren.pmnvj

import com.kijdj.wlaosk.SpUtils

object AppConfig {

    private const val CONFIG_NAME = "app_config"

    /**
     * 首次启动
     */
    private const val IS_FIRST_APP = "is_first_app"

    /**
     * 协议同意状态
     */
    private const val AGREEMENT_STATUS = "agreement_status"

    private const val NOTICE_STYLE = "notice_style"

    /**
     * 首次启动
     */
    fun isFirstApp() = SpUtils.getInstance(CONFIG_NAME).getBoolean(IS_FIRST_APP, true)

    /**
     * isFirstApp stays true until this is called with false.
     */
    fun saveFirstApp(firstApp: Boolean) {
        SpUtils.getInstance(CONFIG_NAME).put(IS_FIRST_APP, firstApp)
    }

    /**
     * 协议同意
     */
    fun saveAgreement(agree: Boolean) {
        SpUtils.getInstance(CONFIG_NAME).put(AGREEMENT_STATUS, agree)
    }

    /**
     * Defaults to false, so consent counts only after saveAgreement(true).
     */
    fun isAgree(): Boolean {
        return SpUtils.getInstance(CONFIG_NAME).getBoolean(AGREEMENT_STATUS, false)
    }

    /**
     * 权限通知栏样式
     */
    fun saveNotice(isWhite: Boolean) {
        SpUtils.getInstance(CONFIG_NAME).put(NOTICE_STYLE, isWhite)
    }

    /**
     * Defaults to true until saveNotice stores a value.
     */
    fun isWhite(): Boolean {
        return SpUtils.getInstance(CONFIG_NAME).getBoolean(NOTICE_STYLE, true)
    }
}
