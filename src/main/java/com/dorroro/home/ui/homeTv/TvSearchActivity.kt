/*
 * Hosts SearchFragment in the search layout's fragmentContainer.
 */
package com.dorroro.home.ui.homeTv

import android.os.Bundle
import cloud.talrolor.sstream.tv.R

class TvSearchActivity : HomeTvHiltActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity)
        // The fragment is added only on first creation, since the fragment manager restores it
        // after recreation.
        if (savedInstanceState == null) {
            val fragment = SearchFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, fragment)
                .commit()
        }
    }
}
