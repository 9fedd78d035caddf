/*
 * Shows an exit confirmation in full screen and acts as its own click listener and ad callback.
 */
package com.quaroria.signalscanner.activities

import android.os.Bundle
import android.view.View
import app.databinding.ActivityExitBinding
import com.quaroria.signalscanner.R
import listeners.AdLoadListener

class ExitActivity : BaseActivity<ActivityExitBinding>(ActivityExitBinding::inflate), AdLoadListener,
    View.OnClickListener {

    override fun getCallback(): AdLoadListener {
        return this
    }

    override fun onComplete() {}
    override fun onBackAction() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun setUpClickListeners() {
        binding.tvYes.setOnClickListener(this)
        binding.tvNo.setOnClickListener(this)
    }

    private fun init() {
        setWindowFullScreen(binding.root)
        setUpClickListeners()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvYes -> {
                // Yes finishes this activity and every activity below it that shares its affinity.
                finishAffinity()
            }
            R.id.tvNo -> {
                // No finishes only this screen, returning to the one beneath it.
                finish()
            }
        }
    }
}
