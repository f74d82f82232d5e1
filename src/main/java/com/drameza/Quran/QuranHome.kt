/*
 * Shows the Quran page with its localized title and no paragraphs, inside the drawer frame that
 * BaseActivity builds.
 */
package com.drameza.Quran

import android.os.Bundle
import com.drameza.R
import com.drameza.base.BaseActivity

class QuranHome : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showPage(getString(R.string.quran), listOf())
    }
}
