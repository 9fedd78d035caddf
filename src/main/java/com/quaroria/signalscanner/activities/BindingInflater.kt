package com.quaroria.signalscanner.activities

import android.view.LayoutInflater

import com.quaroria.signalscanner.databinding.ActivityTerminalDetectionBinding

/**
 * Inflates the terminal-detection layout binding for BaseActivity.
 */
internal object BindingInflater : (LayoutInflater) -> ActivityTerminalDetectionBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityTerminalDetectionBinding.inflate(inflater)
}
