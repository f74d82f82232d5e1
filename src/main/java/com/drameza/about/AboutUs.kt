/*
 * Shows a page titled with the app name, holding one paragraph: the about text from resources.
 */
package com.drameza.about

import android.os.Bundle
import com.drameza.R
import com.drameza.base.BaseActivity

class AboutUs : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showPage(getString(R.string.app_name), listOf(getString(R.string.about_text)))
    }
}
