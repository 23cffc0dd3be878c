package com.elvefen.onlinegirlschat

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.realpacific.clickshrinkeffect.ClickShrinkUtils
import kotlinx.android.synthetic.main.activity_check_internet.*

class CheckInternetActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_internet)
        ClickShrinkUtils.applyClickShrink(refreshButton)
        refreshButton.setOnClickListener {
            startActivity(Intent(this, InitAppActivity::class.java))
            finish()
        }
    }
}
