/*
 * Opens a web screen from two intent extras, a URL and a title, which showWeb writes under the
 * EXTRA_URL and EXTRA_TITLE keys. initView sets the header and a JavaScript-enabled WebView, and
 * initData loads the URL into that same WebView. The back key walks the page's history before it
 * closes the screen.
 */
package com.syvaza.vnnka.drtays

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.kijdj.wlaosk.StatusBarUtils
import com.lq.battery.qssdws.R
import com.syvaza.vnnka.nhfua.BaseActivity

/**
 * Shows one web page with its title. showWeb1 opens one of the app's own pages in assets.
 */
class TRSGDHOY : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.nfgrcj))
        StatusBarUtils.darkMode(this, false)
        // A missing title extra yields null, which leaves the header empty.
        findViewById<TextView>(R.id.txannx_blfqic).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<ImageView>(R.id.jhutv_fynwlve).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.web_page)
        webView.settings.javaScriptEnabled = true
        // Links open inside this screen rather than in a browser.
        webView.webViewClient = WebViewClient()
    }

    override fun initData() {
        // Without a URL extra nothing is loaded and the page stays blank.
        intent.getStringExtra(EXTRA_URL)?.let {
            findViewById<WebView>(R.id.web_page).loadUrl(it)
        }
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.web_page)
        // Back steps through pages visited inside the WebView and finishes only when none remain.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"

        fun showWeb(activity: Activity, url: String, title: String) {
            val intent = Intent(activity, TRSGDHOY::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            activity.startActivity(intent)
        }

        /**
         * name is one of the pages in assets, without ".html" (user_agreement, privacy_agreement,
         * sdk_list_agreement, detailed_list_agreement).
         */
        fun showWeb1(activity: Activity, name: String, title: String) {
            showWeb(activity, "file:///android_asset/$name.html", title)
        }
    }
}
