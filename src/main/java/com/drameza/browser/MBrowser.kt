package com.drameza.browser

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.drameza.R
import com.drameza.base.BaseActivity

/** Shows the address given under the "url" extra; links open inside it. */
class MBrowser : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceContentLayout(R.layout.activity_browser)
        findViewById<WebView>(R.id.web).apply {
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url")!!)
        }
    }
}
