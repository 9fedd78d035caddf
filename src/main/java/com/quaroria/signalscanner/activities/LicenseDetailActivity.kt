/*
 * Shows license credits in a web view. It sets a toolbar whose icon acts as back and narrows the
 * web view with side margins. It then reads every HTML file in the license asset folder into one
 * string and loads it.
 */
package com.quaroria.signalscanner.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.common.module.databinding.CommanActivityWebviewAllBinding
import com.quaroria.signalscanner.R
import listeners.AdLoadListener

class LicenseDetailActivity :
    BaseActivity<CommanActivityWebviewAllBinding>(CommanActivityWebviewAllBinding::inflate) {

    override fun getCallback(): AdLoadListener? {
        return null
    }

    override fun onBackAction() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * The toolbar's settings icon is reused as a back button and sends the same back event the
     * system back gesture would.
     */
    private fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun init() {
        setUpToolbar()

        val params =
            binding.wvAll.layoutParams as ViewGroup.MarginLayoutParams
        // Margins are in pixels: 20 on the left and right, none above or below.
        params.setMargins(20, 0, 20, 0)
        binding.wvAll.layoutParams = params

        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        loadUrl()
    }

    private fun loadUrl() {
        binding.wvAll.clearCache(true)
        binding.wvAll.settings.builtInZoomControls = true
        binding.wvAll.setInitialScale(2)
        binding.wvAll.settings.loadWithOverviewMode = true
        binding.wvAll.settings.useWideViewPort = true
        try {
            // Any exception from listing or reading the assets lands in the catch below, and then
            // nothing is loaded.
            val files = assets.list("license")
            if (files != null) {
                val pages = StringBuilder()
                for (filename in files) {
                    // Every .html file under assets/license is joined into one page, in the order
                    // of assets.list.
                    if (!TextUtils.isEmpty(filename) && filename.endsWith(".html")) {
                        pages.append(assets.open("license/$filename").bufferedReader().use { it.readText() })
                    }
                }
                // The base URL points at the license folder, so relative links and images in the
                // pages resolve to files beside them. An empty folder loads an empty page.
                binding.wvAll.loadDataWithBaseURL("file:///android_asset/license/", pages.toString(), "text/html", "utf-8", null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setUpToolbar() {
        binding.tvToolbarTitle.text = getString(R.string.license_credits)
        binding.ivSettings.visibility = View.VISIBLE
        binding.ivSettings.setOnClickListener { view ->
            onBackClick(view)
        }
    }
}
