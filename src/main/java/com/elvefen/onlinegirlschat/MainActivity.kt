/*
 * Gates sign-in and sign-up behind a privacy consent flag stored under "isPrivacyAccept" in the
 * "prefs" shared preferences. Only the flag's presence counts: any non-null string means accepted.
 * The radio button is restored from the flag at start and writes it when checked, and each button
 * click reads the flag again. The privacy link opens a Custom Tab. Sign-in checks two fields,
 * shows a spinner and after 1500 ms runs LoginRunnable with this activity. Sign-up opens
 * FirstRegActivity and finishes this screen.
 */
package com.elvefen.onlinegirlschat

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import app.tasks.delayed.LoginRunnable
import com.realpacific.clickshrinkeffect.ClickShrinkUtils
import saschpe.android.customtabs.CustomTabsHelper
import saschpe.android.customtabs.WebViewFallback

class MainActivity : AppCompatActivity() {

    /**
     * Assigned only in the sign-in handler, so reading it before a successful sign-in click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progress: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val preferences = getSharedPreferences("prefs", Context.MODE_PRIVATE)
        val mIsPrivacyAcceptShPref = preferences.getString("isPrivacyAccept", null)
        // The check is restored before the listener below is attached, so restoring it does not
        // save the flag again or show the toast.
        if(mIsPrivacyAcceptShPref != null) { findViewById<RadioButton>(R.id.radioPrivacy).isChecked = true }
        findViewById<RadioButton>(R.id.radioPrivacy).setOnCheckedChangeListener { _, _ ->
            val radioButton = findViewById<RadioButton>(R.id.radioPrivacy)
            // The listener fires on both check and uncheck, but only checking writes, so
            // unchecking leaves a stored flag in place.
            if (radioButton.isChecked) {
                // Only non-null is ever tested, so the value "ok" itself is never read back.
                getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString("isPrivacyAccept", "ok").apply()
                Toast.makeText(this, "You successfully Accept the Privacy Policy", Toast.LENGTH_SHORT).show()
            }
        }
        findViewById<TextView>(R.id.browserPrivacy).setOnClickListener {
            val uriText = resources.getString(R.string.privacy_path)
            val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setShowTitle(false)
                .enableUrlBarHiding()
            val customTabsIntent = builder.build()
            CustomTabsHelper.addKeepAliveExtra(this, customTabsIntent.intent)
            // WebViewFallback is used when no browser supporting Custom Tabs is available to open
            // the privacy page.
            CustomTabsHelper.openCustomTab(this, customTabsIntent, Uri.parse(uriText), WebViewFallback())
        }

        ClickShrinkUtils.applyClickShrink(findViewById<RelativeLayout>(R.id.signInButton))
        findViewById<RelativeLayout>(R.id.signInButton).setOnClickListener{
            // Read again on every click because consent can be given after onCreate, which leaves
            // the value read at startup stale.
            val mIsPrivacyAcceptShPref = preferences.getString("isPrivacyAccept", null)
            if(mIsPrivacyAcceptShPref != null) {
                // Login is checked before password, so if both are empty only "Login is empty" is
                // shown.
                if(findViewById<EditText>(R.id.loginEdit).text.isNullOrEmpty()){
                    Toast.makeText(this, "Login is empty", Toast.LENGTH_SHORT).show()
                }else
                if(findViewById<EditText>(R.id.passEdit).text.isNullOrEmpty()){
                    Toast.makeText(this, "Password is empty", Toast.LENGTH_SHORT).show()
                }else {
                    progress = ProgressDialog(this)
                    progress.setMessage("Signing in ...")
                    progress.isIndeterminate = false
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                    progress.setCancelable(false)
                    progress.show()
                    // Handler() without a looper binds to the calling thread's looper, the main
                    // thread here, so the runnable runs on the UI thread about 1.5 s later.
                    Handler().postDelayed(LoginRunnable(this), 1500)
                }
            }else{
                Toast.makeText(this, "Read and Accept the Privacy Policy please", Toast.LENGTH_SHORT).show()
            }
        }

        ClickShrinkUtils.applyClickShrink(findViewById<RelativeLayout>(R.id.signUpButton))
        findViewById<RelativeLayout>(R.id.signUpButton).setOnClickListener {
            val mIsPrivacyAcceptShPref = preferences.getString("isPrivacyAccept", null)
            if(mIsPrivacyAcceptShPref != null) {
                startActivity(Intent(this, FirstRegActivity::class.java))
                // Finishing removes this screen from the back stack, so back from the registration
                // flow does not return here through the stack.
                finish()
            }else{
                Toast.makeText(this, "Read and Accept the Privacy Policy please", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
