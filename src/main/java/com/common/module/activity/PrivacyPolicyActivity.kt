/*
 * Sets up a toolbar-over-WebView screen titled with the privacy-policy string and loads the page
 * the intent names. Its back icon acts like the system back press.
 */
package com.common.module.activity

import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.common.module.databinding.CommanActivityWebviewAllBinding
import com.module.R

/**
 * Shows the web page of the "url" extra.
 */
class PrivacyPolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CommanActivityWebviewAllBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvToolbarTitle.text = getString(R.string.privacy_policy)
        binding.ivSettings.setImageResource(R.drawable.ic_back)
        binding.ivSettings.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // With a WebViewClient set, links the page follows open inside this WebView rather than in
        // another app.
        binding.wvAll.webViewClient = WebViewClient()
        // Without a "url" extra nothing loads and the WebView stays empty.
        intent.getStringExtra("url")?.let { binding.wvAll.loadUrl(it) }
    }
}
