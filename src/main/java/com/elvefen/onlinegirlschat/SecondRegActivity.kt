/*
 * Second registration step. The back button and system back both open FirstRegActivity and finish
 * this one, so steps replace each other instead of stacking. Next checks name, date, height and
 * weight in that order and toasts only the first empty one. When all four are filled, it shows a
 * non-cancelable spinner and runs SecondRegRunnable with this activity after 200 ms. The public
 * goFurther opens ThirdRegActivity and finishes this step.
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
import app.tasks.delayed.SecondRegRunnable
import com.realpacific.clickshrinkeffect.ClickShrinkUtils

class SecondRegActivity : AppCompatActivity() {

    lateinit var progress: ProgressDialog

    /**
     * super is not called, so the default pop of the stack never happens. Instead FirstRegActivity
     * is started fresh and this activity finishes.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, FirstRegActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reg_2)

        ClickShrinkUtils.applyClickShrink(findViewById<LinearLayout>(R.id.backButton))
        findViewById<LinearLayout>(R.id.backButton).setOnClickListener {
            startActivity(Intent(this, FirstRegActivity::class.java))
            finish()
        }

        ClickShrinkUtils.applyClickShrink(findViewById<RelativeLayout>(R.id.nextButton))
        findViewById<RelativeLayout>(R.id.nextButton).setOnClickListener {
            // The checks are nested, so a click reports only the first empty field. For example,
            // with the name filled and the date and height empty, the message is "Date is empty".
            if (findViewById<EditText>(R.id.nameEdit).text.isNullOrEmpty()) {
                Toast.makeText(this, "Name is empty", Toast.LENGTH_SHORT).show()
            } else {
                if (findViewById<EditText>(R.id.dateEdit).text.isNullOrEmpty()) {
                    Toast.makeText(this, "Date is empty", Toast.LENGTH_SHORT).show()
                } else {
                    if (findViewById<EditText>(R.id.heightEdit).text.isNullOrEmpty()) {
                        Toast.makeText(this, "Height is empty", Toast.LENGTH_SHORT).show()
                    } else {
                        if (findViewById<EditText>(R.id.weightEdit).text.isNullOrEmpty()) {
                            Toast.makeText(this, "Weight password please", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            // Each successful click builds and shows a new dialog and replaces the
                            // reference held in progress.
                            progress = ProgressDialog(this)
                            progress.setMessage("Signing in ...")
                            progress.isIndeterminate = false
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                            progress.setCancelable(false)
                            progress.show()
                            // The 200 ms delay runs on the main looper, with this activity passed
                            // to the runnable.
                            Handler().postDelayed(SecondRegRunnable(this), 200)
                        }
                    }
                }
            }
        }
    }

    // Moves on to the third registration step
    fun goFurther() {
        // Finishing here keeps the previous step off the stack, and the next step's back handling
        // reopens it explicitly.
        startActivity(Intent(this, ThirdRegActivity::class.java))
        finish()
    }
}
