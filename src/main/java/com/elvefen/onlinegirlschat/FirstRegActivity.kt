package com.elvefen.onlinegirlschat

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.transition.tasks.FirstRegTransitionTask
import com.realpacific.clickshrinkeffect.ClickShrinkUtils

class FirstRegActivity : AppCompatActivity() {
    lateinit var progress: ProgressDialog
    private val emailEdit: EditText get() = findViewById(R.id.emailEdit)
    private val loginEdit: EditText get() = findViewById(R.id.loginEdit)
    private val passEdit: EditText get() = findViewById(R.id.passEdit)
    private val confirmPassEdit: EditText get() = findViewById(R.id.confirmPassEdit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reg_1)
        val backButton = findViewById<LinearLayout>(R.id.backButton)
        val nextButton = findViewById<RelativeLayout>(R.id.nextButton)

        ClickShrinkUtils.applyClickShrink(backButton)
        backButton.setOnClickListener(FirstRegClickListener(0, this))

        ClickShrinkUtils.applyClickShrink(nextButton)
        nextButton.setOnClickListener(FirstRegClickListener(1, this))
    }

    // kind: 0 = back, 1 = validate the form and continue
    class FirstRegClickListener(val kind: Int, val target: FirstRegActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            when (kind) {
                0 -> target.goBack()
                1 -> {
                    if (target.emailEdit.text.isNullOrEmpty()) {
                        Toast.makeText(target, "Email is empty", Toast.LENGTH_SHORT).show()
                    } else {
                        if (target.loginEdit.text.isNullOrEmpty()) {
                            Toast.makeText(target, "Login is empty", Toast.LENGTH_SHORT).show()
                        } else {
                            if (target.passEdit.text.isNullOrEmpty()) {
                                Toast.makeText(target, "Password is empty", Toast.LENGTH_SHORT).show()
                            } else {
                                if (target.confirmPassEdit.text.isNullOrEmpty()) {
                                    Toast.makeText(target, "Confirm password please", Toast.LENGTH_SHORT).show()
                                } else if (target.confirmPassEdit.text.toString() != target.passEdit.text.toString()) {
                                    Toast.makeText(target, "Passwords do not match", Toast.LENGTH_SHORT).show()
                                } else {
                                    target.next()
                                }
                            }
                        }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    private fun goBack() {
        startActivity(
            Intent(
                this,
                MainActivity::class.java
            )
        )
        finish()
    }

    fun goFurther() {
        startActivity(
            Intent(
                this,
                SecondRegActivity::class.java
            )
        )
        finish()
    }

    override fun onBackPressed() {
        startActivity(
            Intent(
                this,
                MainActivity::class.java
            )
        )
        finish()
    }


    private fun next() {
        progress =
            ProgressDialog(this)
        progress.setMessage("Signing in ...")
        progress.isIndeterminate = false
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progress.setCancelable(false)

        progress.show()

        Handler().postDelayed(FirstRegTransitionTask(this), 200)
    }
}
