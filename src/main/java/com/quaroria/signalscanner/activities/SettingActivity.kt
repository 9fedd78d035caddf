/*
 * Shows the settings screen: init, called from onCreate, turns the toolbar icon into a back
 * button, hides the consent and in-app purchase rows according to stored preference flags, shows a
 * banner and wires the click handlers. Handlers that need the network (consent, ad-free purchase,
 * privacy policy) check connectivity first and show a no-network dialog otherwise. The activity is
 * also its own ad-load listener: onComplete re-applies ad visibility and purchase state from the
 * same preferences, so rows may change after the first layout.
 */
package com.quaroria.signalscanner.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.databinding.ActivitySettingsBinding
import com.common.module.activity.PrivacyPolicyActivity
import listeners.AdLoadListener
import com.common.module.storage.AppPref
import utils.AdManager
import utils.AppUtils
import utils.DialogHelper
import com.quaroria.signalscanner.R
import com.module.utils.showDialogBuyAdFree
import com.module.utils.showRateAppDialog

class SettingActivity : BaseActivity<ActivitySettingsBinding>(ActivitySettingsBinding::inflate), AdLoadListener {
    /**
     * Hands this activity to the base class as its ad-load listener, so onComplete below is the
     * callback that runs.
     */
    override fun getCallback(): AdLoadListener {
        return this
    }

    override fun onBackAction(): Boolean {
        return true
    }

    private fun init() {
        binding.toolbarMain.ivSettings.visibility = View.VISIBLE
        binding.toolbarMain.tvToolbarTitle.text = getString(R.string.settings)
        binding.toolbarMain.ivSettings.setImageResource(R.drawable.ic_back)
        // The in-app row stays visible only when ads are not removed and IS_FROM_PLAY_STORE is
        // set, and the consent row also needs EEA_USER; for example, a non-EEA Play Store user
        // without the purchase sees only the in-app row.
        if (AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            binding.llConsent.visibility = View.GONE
            binding.llInApp.visibility = View.GONE
        } else {
            if (!AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)) {
                binding.llConsent.visibility = View.GONE
                binding.llInApp.visibility = View.GONE
            }
        }
        if (!AppPref.getInstance().sharedPreferences.getBoolean("EEA_USER", false)) {
            binding.llConsent.visibility = View.GONE
        }
        // The banner is requested here regardless of ad state; onComplete hides its container
        // later if ads turn out to be disabled.
        AdManager.showBanner(this, binding.adsLayout.adsLayout)
        setClickListeners()
    }

    private fun openLicenseDetail() {
        launch(Intent(this,LicenseDetailActivity::class.java))
    }

    private fun launchPrivacyPolicy() {
        val intent = Intent(this, PrivacyPolicyActivity::class.java)
        // The policy page is passed to PrivacyPolicyActivity as the "url" extra.
        intent.putExtra("url", "http://policy.example:8081/consent/policy/SampleApp")
        startActivity(intent)
    }

    private fun handleConsent() {
        if(AppUtils.isNetworkAvailable(this)) {
            // Rechecks the remove-ads flag at click time, since it may have been set after init;
            // in that case the row is hidden instead of opening the privacy options form.
            if(!AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
                showPrivacyOptionsForm()
            }else {
                binding.llConsent.visibility = View.GONE
            }
        } else {
            DialogHelper.showNoNetworkDialog(this)
        }
    }

    private fun showBuyAdFreeDialog() {
        if(AppUtils.isNetworkAvailable(this)) {
            // The confirmation callback receives a View, which onBuyAdFreeConfirmed ignores before
            // starting the purchase.
            showDialogBuyAdFree(this) {
                onBuyAdFreeConfirmed(it)
            }
        } else {
            DialogHelper.showNoNetworkDialog(this)
        }
    }

    private fun onBuyAdFreeConfirmed(view: View) {
        startPurchase()
    }

    private fun onPrivacyPolicyClicked() {
        if(AppUtils.isNetworkAvailable(this)) {
            launchPrivacyPolicy()
        } else {
            DialogHelper.showNoNetworkDialog(this)
        }
    }

    private fun setClickListeners() {
        binding.toolbarMain.ivSettings.setOnClickListener { onBackClicked(it) }
        // The update row opens the manage-ads dialog.
        binding.llCheckUpdate.setOnClickListener { onManageAdsClicked(it) }
        binding.llLicenses.setOnClickListener { onLicenseClicked(it) }
        binding.llPrivacy.setOnClickListener { onPrivacyClicked(it) }
        binding.llConsent.setOnClickListener{ onConsentClicked(it)}
        binding.llRateApp.setOnClickListener { onRateAppClicked(it) }
        binding.llShareApp.setOnClickListener { onShareAppClicked(it) }
        binding.llInApp.setOnClickListener { onBuyAdFreeClicked(it) }
    }

    // *** EVENT HANDLERS ***

    private fun onBackClicked(view: View) {
        // Going through the dispatcher runs any registered back callbacks, the same as the system
        // back button.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onManageAdsClicked(view: View) {
        DialogHelper.showManageAds(this)
    }

    private fun onLicenseClicked(view: View) {
        openLicenseDetail()
    }

    private fun onPrivacyClicked(view: View) {
        onPrivacyPolicyClicked()
    }

    private fun onConsentClicked(view: View) {
        handleConsent()
    }

    private fun onRateAppClicked(view: View) {
        // The store rating opens only from the dialog's confirmation callback, not on the first
        // tap.
        showRateAppDialog(this) {
            onRateAppConfirmed(it)
        }
    }

    private fun onRateAppConfirmed(view: View) {
        AppUtils.rateApp(this)
    }

    private fun onShareAppClicked(view: View) {
        val message = getString(R.string.share_app_message)
        AppUtils.shareApp(this, message)
    }

    private fun onBuyAdFreeClicked(view: View) {
        showBuyAdFreeDialog()
    }

    /**
     * With ads disabled, both the banner container and the consent row are hidden; the
     * pending-purchase dialog appears every time this callback runs while IS_PURCHASE_PENDING is
     * set.
     */
    override fun onComplete() {
        if(AdManager.isAdsEnabled()) {
            AdManager.showBanner(this, binding.adsLayout.adsLayout)
        }else{
            binding.adsLayout.adsLayout.visibility = View.GONE
            binding.llConsent.visibility = View.GONE
        }
        if (AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            binding.llInApp.visibility = View.GONE
        }
        if (AppPref.getInstance().sharedPreferences.getBoolean("IS_PURCHASE_PENDING", false)){
            DialogHelper.showPurchasePendingDialog(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init reads binding, so it is called only after super.onCreate has run.
        init()
    }
}
