/*
 * Checks a typed phone number locally, then hands it to PhoneSignIn.signIn and acts on its
 * callback. The submit view goes through ClickUtils.doubleClick into login. A failed check or a
 * failed sign-in only shows a toast and leaves the screen open. Success writes three MmkvUtils
 * keys, then sets the result and finishes.
 */
package com.syvaza.vnnka.fgdhzb

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.kijdj.wlaosk.MmkvUtils
import com.kijdj.wlaosk.ToastUtils
import com.kijdj.wlaosk.StatusBarUtils
import com.kijdj.wlaosk.ClickUtils
import com.lq.battery.qssdws.R
import com.signin.PhoneSignIn
import com.syvaza.vnnka.nhfua.BaseActivity

/**
 * Log in with a phone number. On success the login is stored and the screen finishes with
 * result 200, which the settings screen waits for.
 */
class TRSGDHLM : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_login

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.nfgrcj))
        StatusBarUtils.darkMode(this, false)
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener { finish() }
        ClickUtils.doubleClick(findViewById<TextView>(R.id.login_submit), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                login()
            }
        })
    }

    override fun initData() {
    }

    private fun login() {
        // Trimming lets leading or trailing spaces pass the pattern check.
        val phone = findViewById<EditText>(R.id.login_phone).text.toString().trim()
        // The pattern needs exactly 11 digits, starting with 1 and then 3–9. A number starting 12,
        // or one with 10 digits, is rejected before any sign-in call.
        if (!PHONE_PATTERN.matches(phone)) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        PhoneSignIn.signIn(phone, object : PhoneSignIn.Callback {
            override fun onSuccess(token: String) {
                // The stored phone is the trimmed, validated value.
                MmkvUtils.set("is_login", true)
                MmkvUtils.set("login_token", token)
                MmkvUtils.set("login_phone", phone)
                ToastUtils.showShort("登录成功")
                setResult(RESULT_LOGIN, Intent())
                finish()
            }

            override fun onFailure(message: String) {
                ToastUtils.showShort(message)
            }
        })
    }

    companion object {
        const val RESULT_LOGIN = 200

        /** An 11-digit mainland mobile number. */
        private val PHONE_PATTERN = Regex("^1[3-9]\\d{9}$")
    }
}
