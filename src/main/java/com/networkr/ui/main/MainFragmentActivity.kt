package com.networkr.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.networkr.App
import com.networkr.R
import kotlinx.coroutines.launch

/**
 * The single activity: hosts the home screen and every screen that the app opens, one fragment
 * at a time in [R.id.container], each added to the back stack.
 */
class MainFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        lifecycleScope.launch { App.instance.module.applicationUseCase.loadState() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, HomeFragment()).commit()
        }
    }

    fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun openMenu() = show(MenuFragment())

    fun onBackPressedAction() = onBackPressedDispatcher.onBackPressed()

    /** The menu's entries: a label and what it opens. */
    fun menuEntries(): List<Pair<Int, () -> Unit>> = listOf(
        R.string.menu_home to { supportFragmentManager.popBackStack(null, 1) },
    )
}
