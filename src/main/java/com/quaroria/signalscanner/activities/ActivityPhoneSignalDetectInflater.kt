/*
 * Supplies the generated view binding for the phone-signal screen as a LayoutInflater-to-binding
 * function for PhoneSignalDetectActivity's base class.
 */
package com.quaroria.signalscanner.activities

import android.view.LayoutInflater
import app.databinding.ActivityPhoneSignalDetectBinding

internal object ActivityPhoneSignalDetectInflater :
    Function1<LayoutInflater, ActivityPhoneSignalDetectBinding> {
    override fun invoke(layoutInflater: LayoutInflater): ActivityPhoneSignalDetectBinding {
        return ActivityPhoneSignalDetectBinding.inflate(layoutInflater)
    }
}
