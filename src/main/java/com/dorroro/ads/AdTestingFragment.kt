/*
 * Test screen for loading and showing ads by hand. When the view is created it asks the injected
 * AdManager to load interstitial, banner and native ads, with banner and native placed in
 * binding.addView. Buttons then ask the manager to show each format or the house ad dialog.
 * Another button fetches ad configs from the repository and prints them.
 */
package com.dorroro.ads

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import repository.AdRepository
import com.dorroro.ads.databinding.AdTestingBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdTestingFragment : Hilt_AdTestingFragment<AdTestingBinding>() {

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var sStreamApi: AdRepository

    override val layoutId: Int get() = R.layout.fragment_ad_testing

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads are requested before any click handler exists, so each show button acts on an ad
        // whose load has already been requested.
        adManager.loadAds(AdRequest(AdFormat.INTERSTITIAL))
        adManager.loadAds(AdRequest(AdFormat.BANNER, viewGroup = binding.addView))
        adManager.loadAds(AdRequest(AdFormat.NATIVE, viewGroup = binding.addView))
        binding.showInterstitial.setOnClickListener {
            adManager.showAds(AdRequest(AdFormat.INTERSTITIAL))
        }
        binding.showBanner.setOnClickListener {
            adManager.showAds(AdRequest(AdFormat.BANNER, viewGroup = binding.addView))
        }
        binding.showNative.setOnClickListener {
            adManager.showAds(AdRequest(AdFormat.NATIVE, viewGroup = binding.addView))
        }
        binding.showHouseAdDialog.setOnClickListener {
            adManager.showHouseAdDialog()
        }
        binding.loadConfig.setOnClickListener {
            // Fetch the ad configs off the main thread, then show them on the main thread
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val response = sStreamApi.fetchAdConfigs()
                // A failed response or a null body leaves the text view unchanged and shows no
                // error.
                response.takeIf { it.isSuccessful }?.body()?.let { adConfigs ->
                    withContext(Dispatchers.Main) {
                        // The job runs in viewLifecycleOwner's scope, so it is cancelled when the
                        // view is destroyed, and binding is only touched after switching to Main.
                        binding.textView.text = adConfigs.toString()
                    }
                }
            }
        }
    }
}
