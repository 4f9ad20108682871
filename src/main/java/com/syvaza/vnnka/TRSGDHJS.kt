/*
 * Maps each checked radio id to its position in TAB_IDS, and selectTab turns that position into
 * one fragment transaction. currentTab records the position so that a repeated selection is
 * ignored and the choice can be saved. On restore, initView checks the saved button, which sends
 * control back through the same listener and selectTab. initData watches the battery ViewModel and
 * opens the charging screen whenever a connected event arrives.
 */
package com.syvaza.vnnka

import android.content.Intent
import android.os.Bundle
import android.widget.RadioGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.lq.battery.qssdws.R
import com.syvaza.vnnka.apsldk.BatteryViewModel
import com.syvaza.vnnka.ghfja.CloudFragment
import com.syvaza.vnnka.jhyfjh.TRSGDHLF
import com.syvaza.vnnka.jhyfjh.HomeFragment
import com.syvaza.vnnka.nhfua.BaseActivity
import com.syvaza.vnnka.oifjj.PetListFragment
import com.syvaza.vnnka.yzsnd.CountdownFragment

/**
 * The main screen: a tab bar over home, clouds, pets and countdowns. Each tab's fragment is
 * added when first chosen and shown or hidden after that; a hidden fragment is held at STARTED
 * so that it resumes, and BaseFragment sets it up, when it is shown.
 */
class TRSGDHJS : BaseActivity() {
    /**
     * -1 means no tab has been chosen yet, so the first selectTab call, even for index 0, is not
     * skipped.
     */
    private var currentTab = -1

    override fun setLayoutId(): Int = R.layout.activity_main_tabs

    override fun initView(savedInstanceState: Bundle?) {
        val tabBar = findViewById<RadioGroup>(R.id.main_tab_bar)
        tabBar.setOnCheckedChangeListener { _, checkedId ->
            val index = TAB_IDS.indexOf(checkedId)
            if (index >= 0) selectTab(index)
        }
        // Checking the button fires the listener above, which calls selectTab. With no saved state
        // the index is 0, the home tab.
        tabBar.check(TAB_IDS[savedInstanceState?.getInt(KEY_TAB, 0) ?: 0])
    }

    override fun initData() {
        // Plugging in the charger opens the charging screen, which answers with result 401.
        val viewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        viewModel.chargeEventLiveData.observe(this, Observer { connected ->
            if (connected == true) {
                // Only a true value opens the charging screen; false and null are ignored.
                startActivityForResult(Intent(this, TRSGDHLF::class.java), REQUEST_CHARGING)
            }
        })
    }

    private fun selectTab(index: Int) {
        // Re-selecting the current tab does nothing, so its fragment is never added twice.
        if (index == currentTab) return
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        for (i in TAB_TAGS.indices) {
            // Tabs that were never chosen have no fragment yet and are skipped.
            val fragment = fm.findFragmentByTag(TAB_TAGS[i]) ?: continue
            if (i != index) {
                transaction.hide(fragment)
                // Capping at STARTED pauses the hidden fragment, so it goes through onPause now
                // and onResume again when shown.
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
            }
        }
        val target = fm.findFragmentByTag(TAB_TAGS[index])
        if (target == null) {
            // On the first visit the fragment is added under its tag, which is how later calls
            // find it. No cap is set, so it can reach RESUMED.
            transaction.add(R.id.main_tab_container, newTab(index), TAB_TAGS[index])
        } else {
            transaction.show(target)
            transaction.setMaxLifecycle(target, Lifecycle.State.RESUMED)
        }
        // The commit is applied later on the main thread, while currentTab changes at once.
        transaction.commit()
        currentTab = index
    }

    /**
     * Index order must match TAB_TAGS and TAB_IDS. Index 3 and any other value give the countdown
     * tab.
     */
    private fun newTab(index: Int): Fragment = when (index) {
        0 -> HomeFragment()
        1 -> CloudFragment()
        2 -> PetListFragment()
        else -> CountdownFragment()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Before any tab is chosen currentTab is -1, and coercing it to 0 keeps the restored value
        // a valid index into TAB_IDS.
        outState.putInt(KEY_TAB, currentTab.coerceAtLeast(0))
    }

    companion object {
        private const val KEY_TAB = "main_tab"
        const val REQUEST_CHARGING = 400
        /**
         * TAB_TAGS, TAB_IDS and the cases in newTab are read with the same index, so all three
         * must keep the same order and length.
         */
        private val TAB_TAGS = arrayOf("tab_home", "tab_clouds", "tab_pets", "tab_countdown")
        private val TAB_IDS = intArrayOf(
            R.id.main_tab_home, R.id.main_tab_clouds, R.id.main_tab_pets, R.id.main_tab_countdown
        )
    }
}
