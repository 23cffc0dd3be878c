package com.elvefen.onlinegirlschat

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.transition.tasks.DoneTransitionTask
import com.pixplicity.easyprefs.library.Prefs
import com.realpacific.clickshrinkeffect.ClickShrinkUtils
import com.squareup.picasso.Picasso

class DoneActivity : AppCompatActivity() {
    lateinit var progress: ProgressDialog
    val PICK_IMAGE_REQUEST = 1
    private val imageView: ImageView get() = findViewById(R.id.imageView)

    fun takePhoto() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"

        startActivityForResult(intent, PICK_IMAGE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQUEST) {
                contentResolver.takePersistableUriPermission(data!!.data!!, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                Picasso.with(this).load(data.data)
                    .noPlaceholder()
                    .noFade()
                    .centerCrop()
                    .fit()
                    .into(imageView)

                Prefs.putString("image", data.dataString)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reg_end)
        val backButton = findViewById<LinearLayout>(R.id.backButton)
        val selectPhotoButton = findViewById<LinearLayout>(R.id.selectPhotoButton)
        val doneButton = findViewById<LinearLayout>(R.id.doneButton)

        if (Prefs.getString("image", "") != "") {
            Picasso.with(this).load(Uri.parse(Prefs.getString("image", "")))
                .noPlaceholder()
                .noFade()
                .centerCrop()
                .fit()
                .into(imageView)
        }

        ClickShrinkUtils.applyClickShrink(backButton)
        backButton.setOnClickListener(DoneClickListener(0, this))

        ClickShrinkUtils.applyClickShrink(selectPhotoButton)
        selectPhotoButton.setOnClickListener(DoneClickListener(1, this))

        ClickShrinkUtils.applyClickShrink(doneButton)
        doneButton.setOnClickListener(DoneClickListener(2, this))
    }

    // kind: 0 = back, 1 = pick a photo, 2 = finish registration
    class DoneClickListener(val kind: Int, val target: DoneActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            when (kind) {
                0 -> target.goBack()
                1 -> target.takePhoto()
                2 -> {
                    if (Prefs.getString("image", "") == "") {
                        Toast.makeText(target, "Select photo please", Toast.LENGTH_SHORT).show()
                    } else {
                        target.next()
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
                ThirdRegActivity::class.java
            )
        )
        finish()
    }

    fun done() {
        startActivity(
            Intent(
                this,
                MainActivity::class.java
            )
        )
        finish()
    }

    override fun onBackPressed() {
        startActivity(
            Intent(
                this,
                ThirdRegActivity::class.java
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

        Handler().postDelayed(DoneTransitionTask(this), 2000)
    }
}
