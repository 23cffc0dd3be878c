package com.elvefen.onlinegirlschat

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.realpacific.clickshrinkeffect.ClickShrinkUtils

class CheckInternetActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_internet)
        val refreshButton = findViewById<Button>(R.id.refreshButton)
        ClickShrinkUtils.applyClickShrink(refreshButton)
        refreshButton.setOnClickListener {
            startActivity(Intent(this, InitAppActivity::class.java))
            finish()
        }
    }
}
