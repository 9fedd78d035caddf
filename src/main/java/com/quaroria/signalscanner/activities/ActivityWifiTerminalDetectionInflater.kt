/*
 * A stateless function object; each call turns the given LayoutInflater into a new
 * TerminalDetectionBinding.
 */
package com.quaroria.signalscanner.activities

import android.view.LayoutInflater

import app.databinding.TerminalDetectionBinding

/**
 * Inflates the terminal-detection layout binding for BaseActivity.
 */
internal object ActivityWifiTerminalDetectionInflater : (LayoutInflater) -> TerminalDetectionBinding {
    override fun invoke(inflater: LayoutInflater) = TerminalDetectionBinding.inflate(inflater)
}
