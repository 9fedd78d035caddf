/*
 * Shows per-SIM detail pages for one signal feature chosen by the launching intent. init reads the
 * feature code, titles the toolbar from it and starts ads. When a SIM is present, it builds a
 * two-page pager with custom SIM 1 and SIM 2 tabs; otherwise it shows a no-SIM message and hides
 * the tabs. The back path sets an isAdShow result for the caller and, in its first branch,
 * finishes before requesting an interstitial.
 */
package com.quaroria.signalscanner.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.PageFragmentAdapter
import app.databinding.ActivityPhoneSignalAllDetailsBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quaroria.signalscanner.R
import listeners.AdLoadListener
import utils.ActivityRequestCodes
import utils.AdManager

class PhoneSignalAllDetailsActivity :
    BaseActivity<ActivityPhoneSignalAllDetailsBinding>(ActivityPhoneSignalAllDetailsBinding::inflate),
    AdLoadListener, View.OnClickListener {

    private var subscriptionManager: SubscriptionManager? = null
    /**
     * Feature code from the intent extra, 0 when the extra is absent. It picks the toolbar title
     * and is passed to the pager's pages.
     */
    private var signalType: Int = 0
    private var isAdShow: Boolean = true

    override fun getCallback(): AdLoadListener {
        return this
    }

    override fun onComplete() {
        // Runs ad setup again each time an ad load reports completion.
        AdManager.initialize(this)
    }

    override fun onBackAction(): Boolean {
        // With isAdShow set, the caller receives isAdShow=false and this screen finishes before
        // the interstitial is requested. Otherwise the caller gets isAdShow=true and the activity
        // stays open.
        if (isAdShow) {
            val intent = Intent().apply {
                putExtra("isAdShow", false)
            }
            setResult(RESULT_OK, intent)
            finish()
            AdManager.showInterstitial(this)
        } else {
            val intent = Intent().apply {
                putExtra("isAdShow", true)
            }
            setResult(RESULT_OK, intent)
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun setUpBackButton() {
        binding.toolbarMain.ivSettings.setOnClickListener(this)
    }

    private fun setUpViewPager() {
        // The null check keeps a second call from rebuilding the adapter and attaching a second
        // tab mediator.
        if (binding.viewPager.adapter == null) {
            // Two pages, one per SIM tab; each page also receives signalType.
            binding.viewPager.adapter = PageFragmentAdapter(
                this, 2, signalType
            )
            // With only two pages, this keeps the page that is off screen alive.
            binding.viewPager.offscreenPageLimit = 2
            setPagerTouchSlop(binding.viewPager)
            // The mediator calls configureTab once per page when attach runs, creating the tabs.
            TabLayoutMediator(
                binding.tabLayout,
                binding.viewPager
            ) { tab: TabLayout.Tab, i: Int ->
                configureTab(tab, i)
            }.attach()
        }
        // On selection, the chosen tab gets white text and its enable icon, while the other tab
        // gets theme_phone text and its disable icon. Positions other than 0 and 1 change nothing.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        binding.tabLayout.getTabAt(0)?.customView?.let { view ->
                            view.findViewById<TextView>(R.id.tab_text)
                                ?.setTextColor(resources.getColor(R.color.white))
                            val tabImage = view.findViewById<ImageView>(R.id.tab_image)
                            tabImage.setImageResource(R.drawable.ic_sim_one_enable)
                        }
                        binding.tabLayout.getTabAt(1)?.customView?.let { view ->
                            view.findViewById<TextView>(R.id.tab_text)
                                ?.setTextColor(resources.getColor(R.color.theme_phone))
                            val tabImage = view.findViewById<ImageView>(R.id.tab_image)
                            tabImage.setImageResource(R.drawable.ic_sim_two_disable)
                        }
                    }
                    1 -> {
                        binding.tabLayout.getTabAt(1)?.customView?.let { view ->
                            view.findViewById<TextView>(R.id.tab_text)
                                ?.setTextColor(resources.getColor(R.color.white))
                            val tabImage = view.findViewById<ImageView>(R.id.tab_image)
                            tabImage.setImageResource(R.drawable.ic_sim_two_enable)
                        }
                        binding.tabLayout.getTabAt(0)?.customView?.let { view ->
                            view.findViewById<TextView>(R.id.tab_text)
                                ?.setTextColor(resources.getColor(R.color.theme_phone))
                            val tabImage = view.findViewById<ImageView>(R.id.tab_image)
                            tabImage.setImageResource(R.drawable.ic_sim_one_disable)
                        }
                    }
                    else -> {
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Inflates custom_tab and sets the starting look, with tab 0 active and tab 1 inactive. This
     * matches what the selection listener applies when tab 0 is picked.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(R.layout.custom_tab)
        val tab_text = tab.customView?.findViewById<TextView>(R.id.tab_text)
        val tab_image = tab.customView?.findViewById<ImageView>(R.id.tab_image)
        when (position) {
            0 -> {
                tab_text?.text = getString(R.string.sim_one)
                tab_text?.setTextColor(resources.getColor(R.color.white))
                tab_image?.setImageResource(R.drawable.ic_sim_one_enable)
            }
            1 -> {
                tab_text?.text = getString(R.string.sim_two)
                tab_text?.setTextColor(resources.getColor(R.color.theme_phone))
                tab_image?.setImageResource(R.drawable.ic_sim_two_disable)
            }
        }
    }

    private fun setUpToolbar() {
        binding.toolbarMain.ivSettings.visibility = View.VISIBLE
        binding.toolbarMain.ivSettings.setImageResource(R.drawable.ic_back)
        // The first matching code sets the title. A code matching none leaves the title the layout
        // already holds.
        when (signalType) {
            ActivityRequestCodes.signalStrengthType() -> binding.toolbarMain.tvToolbarTitle.text = getString(R.string.signal_strength_full)
            ActivityRequestCodes.simCardInfoType() -> binding.toolbarMain.tvToolbarTitle.text = getString(R.string.signal_card_info_full)
            ActivityRequestCodes.servingCellType() -> binding.toolbarMain.tvToolbarTitle.text = getString(R.string.signal_serving_cell_full)
            ActivityRequestCodes.nearbyCellType() -> binding.toolbarMain.tvToolbarTitle.text = getString(R.string.signal_nearby_cell_full)
            ActivityRequestCodes.signalQualityType() -> binding.toolbarMain.tvToolbarTitle.text = getString(R.string.signal_quality_full)
        }

        AdManager.showBanner(this, binding.adsLayout.adsLayout)
    }

    fun hasSim(context: Context): Boolean {
        val telephonyManager =
            context.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        val simState = telephonyManager.simState
        // Every state except SIM_STATE_ABSENT counts as present, including unknown, locked or
        // not-ready states. Only the default SIM slot is checked.
        return TelephonyManager.SIM_STATE_ABSENT != simState
    }

    // Raises the pager's touch slop so a swipe needs a longer drag before paging
    fun setPagerTouchSlop(pager: ViewPager2) {
        // Reads ViewPager2's declared field "mRecyclerView" (its inner RecyclerView in androidx
        // ViewPager2 1.0.0) and raises that RecyclerView's "mTouchSlop".
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField[pager] as RecyclerView
        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField[recyclerView] as Int
        // Example: a slop of 8 pixels becomes 48, so a drag shorter than 48 pixels starts no
        // scroll. If either field name is absent, getDeclaredField throws NoSuchFieldException,
        // which nothing here catches.
        touchSlopField[recyclerView] = touchSlop * 6
    }

    fun init() {
        val toolbar = binding.toolbarMain.toolbar
        setWindowFullScreen(toolbar)
        AdManager.initialize(this)
        AdManager.showBanner(this, binding.adsLayout.adsLayout)
        // signalType must be read before setUpToolbar and setUpViewPager, which both use it.
        signalType = intent.getIntExtra(ActivityRequestCodes.featureTypeExtraKey(), 0)
        subscriptionManager =
            getSystemService(TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

        setUpToolbar()

        setUpBackButton()

        // Without a SIM no pager is built, so the tabs and pages never exist for this launch.
        if (hasSim(this)) {
            binding.ivNoSimInside.visibility = View.GONE
            binding.tvNoSimCard.visibility = View.GONE
            binding.tabLayout.visibility = View.VISIBLE
            setUpViewPager()
        } else {
            binding.ivNoSimInside.visibility = View.VISIBLE
            binding.tvNoSimCard.visibility = View.VISIBLE
            binding.tabLayout.visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivSettings -> {
                // ivSettings shows the back icon set in setUpToolbar, so tapping it sends a back
                // event.
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
