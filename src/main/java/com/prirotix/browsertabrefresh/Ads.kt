/*
 * Loads banner ads into the ad views of the main activity's view binding. Creating an instance
 * requests ads for two of the slots at once; every other slot loads only when its own method is
 * called.
 */
package com.prirotix.browsertabrefresh

import com.google.android.gms.ads.AdRequest
import com.prirotix.browsertabrefresh.databinding.ActivityMainBinding

class Ads(private val binding: ActivityMainBinding) {

    init {
        loadBanner2()
        loadBanner1()
    }

    fun loadBanner(){
        // Each call builds a fresh default AdRequest, so calling a loader again requests a new ad
        // for that slot.
        val adRequest = AdRequest.Builder().build()
        binding.adBanner.loadAd(adRequest)
    }

    fun loadBanner1(){
        val adRequest = AdRequest.Builder().build()
        binding.adBanner1.loadAd(adRequest)
    }

    fun loadBanner2(){
        val adRequest = AdRequest.Builder().build()
        binding.adBanner2.loadAd(adRequest)
    }
    fun loadBanner3(){
        val adRequest = AdRequest.Builder().build()
        binding.adBanner3.loadAd(adRequest)
    }
    fun loadBanner4(){
        val adRequest = AdRequest.Builder().build()
        binding.adBanner4.loadAd(adRequest)
    }
    fun loadBanner5(){
        val adRequest = AdRequest.Builder().build()
        binding.adBanner5.loadAd(adRequest)
    }

}
