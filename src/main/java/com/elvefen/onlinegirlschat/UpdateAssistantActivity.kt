/*
 * Shows a CustomView and loads the URL from the "data" extra. The activity's result, back and
 * lifecycle events are forwarded to that view. Every listener callback is empty, so page start,
 * error, finish, external-page and download events have no effect here.
 */
package com.elvefen.onlinegirlschat

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class UpdateAssistantActivity : AppCompatActivity(), CustomView.Listener {
    /**
     * The getter calls findViewById on every access, so it works only after setContentView.
     */
    private val view: CustomView get() = findViewById(R.id.view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.custom_activity)

        // UNSPECIFIED lets the system pick the orientation.
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        view.setThirdPartyCookiesEnabled(true)
        view.setCookiesEnabled(true)

        // The !! throws NullPointerException if the activity is started without a "data" string
        // extra.
        view.loadUrl(intent.getStringExtra("data")!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        view.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Default back runs only when the view's onBackPressed returns true. When it returns
        // false, the activity stays open.
        if (!view.onBackPressed()) return
        super.onBackPressed()
    }

    public override fun onResume() {
        super.onResume()
        view.onResume()
    }

    public override fun onPause() {
        // The view is paused before the activity's own pause and destroyed before super.onDestroy,
        // the reverse of onResume's order.
        view.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        view.onDestroy()
        super.onDestroy()
    }

    override fun onPageStarted(url: String?, icon: Bitmap?) {}

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {}

    override fun onPageFinished(url: String?) {}

    override fun onExternalPageRequest(url: String?) {}

    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {}

}
