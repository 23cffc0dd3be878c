/*
 * Final registration step, built like the second. The back button and system back reopen
 * SecondRegActivity and finish this one. Next requires both description fields, checked in order,
 * then shows a non-cancelable spinner and runs ThirdRegRunnable with this activity after 200 ms.
 * The public goFurther opens DoneActivity and finishes this step.
 */
package com.elvefen.onlinegirlschat

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.tasks.delayed.ThirdRegRunnable
import com.realpacific.clickshrinkeffect.ClickShrinkUtils

class ThirdRegActivity : AppCompatActivity() {

    lateinit var progress: ProgressDialog

    /**
     * super is not called, so this replaces the default back: SecondRegActivity is started again
     * and this one finishes.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, SecondRegActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reg_3)

        ClickShrinkUtils.applyClickShrink(findViewById<LinearLayout>(R.id.backButton))
        findViewById<LinearLayout>(R.id.backButton).setOnClickListener {
            startActivity(Intent(this, SecondRegActivity::class.java))
            finish()
        }

        ClickShrinkUtils.applyClickShrink(findViewById<RelativeLayout>(R.id.nextButton))
        findViewById<RelativeLayout>(R.id.nextButton).setOnClickListener {
            // "Describe yourself" is checked first. If both are empty, only its message appears.
            if (findViewById<EditText>(R.id.describeYourselfEdit).text.isNullOrEmpty()) {
                Toast.makeText(this, "Describe yourself field is empty", Toast.LENGTH_SHORT).show()
            } else {
                if (findViewById<EditText>(R.id.describePartnerEdit).text.isNullOrEmpty()) {
                    Toast.makeText(this, "Describe partner field is empty", Toast.LENGTH_SHORT).show()
                } else {
                            progress = ProgressDialog(this)
                            progress.setMessage("Signing in ...")
                            progress.isIndeterminate = false
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                            progress.setCancelable(false)
                            progress.show()
                            // The 200 ms delay runs on the main thread's looper before the
                            // runnable receives this activity.
                            Handler().postDelayed(ThirdRegRunnable(this), 200)
                        }

                    }
                }
            }

    // Finishes registration and opens the final screen
    fun goFurther() {
        // Finishing keeps this step from remaining under DoneActivity on the back stack.
        startActivity(Intent(this, DoneActivity::class.java))
        finish()
    }
    }
