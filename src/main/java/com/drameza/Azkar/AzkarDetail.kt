package com.drameza.Azkar

import android.os.Bundle
import com.drameza.Azkar.database.AzkarDbHelper
import com.drameza.base.BaseActivity
import com.drameza.constants.Constants

/** The azkar of the category that AzkarHome hands on by its id and name. */
class AzkarDetail : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val myDbHelper = AzkarDbHelper(this)
        val azkar = myDbHelper.getAzkar(intent.getIntExtra(Constants.catId, 0))
        myDbHelper.close()
        showPage(intent.getStringExtra(Constants.catName) ?: "", azkar)
    }
}
