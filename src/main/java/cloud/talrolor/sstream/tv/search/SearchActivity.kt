/*
 * Hosts the search screen: it inflates the activity layout and, on a first launch only, places a
 * new SearchFragment in fragmentContainer.
 */
package cloud.talrolor.sstream.tv.search

import android.os.Bundle
import androidx.fragment.app.commit
import cloud.talrolor.sstream.tv.R

class SearchActivity : SearchActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity)
        // Skipped when restoring state, because the fragment manager brings back the existing
        // fragment, and replacing it here would discard that fragment's state.
        if (savedInstanceState == null) {
            val fragment = SearchFragment()
            supportFragmentManager.commit {
                replace(R.id.fragmentContainer, fragment)
            }
        }
    }
}
