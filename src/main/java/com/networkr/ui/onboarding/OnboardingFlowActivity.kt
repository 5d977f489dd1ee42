package com.networkr.ui.onboarding

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.networkr.App

/**
 * The onboarding flow's entry. The profile opens it for the custom profile fields alone, which it
 * lists.
 */
class OnboardingFlowActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fields = App.instance.module.contactRepository.getCpfs().filter { it.isActive }
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            text = fields.joinToString("\n") { it.name.orEmpty() }
        })
    }
}
