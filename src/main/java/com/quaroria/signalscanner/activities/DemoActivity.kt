/*
 * Shows a promotional screen built from the stored ad data JSON. init parses it with Gson, fills
 * the logo, description and button texts from its changeStatus section, then wires two buttons.
 * The navigate button opens changeStatus.playStoreUrl in a viewer app, and the skip button starts
 * MainActivity flagged with comeFromDemo.
 */
package com.quaroria.signalscanner.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.databinding.ActivityDemoBinding
import com.bumptech.glide.Glide
import com.common.module.model.AdDataResponse
import com.google.gson.Gson
import listeners.AdLoadListener
import utils.AdDataStorage

class DemoActivity : BaseActivity<ActivityDemoBinding>(ActivityDemoBinding::inflate) {

    /**
     * Set in init before any click listener exists, so both click handlers can read it.
     */
    private lateinit var adDataResponse: AdDataResponse

    override fun onBackAction(): Boolean {
        // Closes this activity together with every activity below it in the task that shares its
        // affinity.
        finishAffinity()
        return true
    }

    override fun getCallback(): AdLoadListener? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun openPlayStore(url: String?) {
        // A null URL, from a missing changeStatus or playStoreUrl, leaves the click doing nothing.
        if (url == null) return

        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
        startActivity(intent)
    }

    private fun openMainActivity() {
        Intent(this, MainActivity::class.java).apply {
            putExtra("comeFromDemo", true)
            startActivity(this)
        }
        // Finishing keeps this screen off the back stack behind MainActivity.
        finish()
    }

    private fun setUpClickListeners() {
        binding.navigate.setOnClickListener { view ->
            onPlayStoreClick(view)
        }

        binding.skip.setOnClickListener {
            onContinueClick(it)
        }
    }

    private fun onPlayStoreClick(view: View) {
        openPlayStore(adDataResponse.changeStatus?.playStoreUrl)
    }

    private fun onContinueClick(view: View) = openMainActivity()

    private fun init() {
        val adDataJson = AdDataStorage.getAdDataJson(this)
        adDataResponse = Gson().fromJson(adDataJson, AdDataResponse::class.java)

        val changeStatus = adDataResponse.changeStatus

        try {
            Glide.with(this)
                .load(changeStatus?.appLogo)
                .into(binding.logo)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.description.text = changeStatus?.description

        // The button text may carry a name and a label joined by "##"
        val parts = changeStatus?.buttonText?.split("##".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()

        // Example: "Name##Open" gives two parts, so name shows "Name" and the button shows "Open".
        // "Open" or "A##B##C" falls to the else branch and shows the raw text. "Name##" loses its
        // trailing empty part, leaving one part, so it also shows the raw text.
        if (parts?.size == 2) {
            binding.name.text = parts[0]
            binding.navigate.text = parts[1]
        } else {
            binding.navigate.text = changeStatus?.buttonText
        }

        setUpClickListeners()
    }
}
