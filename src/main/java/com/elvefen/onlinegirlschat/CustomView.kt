/*
 * A WebView that runs JavaScript and reports page events, non-network links and downloads to the
 * context that created it, which has to implement Listener. Links with an http or https scheme
 * load inside the view, and every other link goes to onExternalPageRequest. A page's file input
 * starts the activity's chooser with request code 2, and the result reaches this view's
 * onActivityResult through the hosting activity, which answers the pending callback. onBackPressed
 * and onDestroy are meant to be called from the activity's own back and destroy handling.
 */
package com.elvefen.onlinegirlschat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web view of UpdateAssistantActivity; the activity hosting it is its Listener.
 */
class CustomView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    /**
     * Implemented by the constructor's context, and each callback is forwarded straight from the
     * WebViewClient or the download listener set in init.
     */
    interface Listener {
        fun onPageStarted(url: String?, icon: Bitmap?)
        fun onPageFinished(url: String?)
        fun onPageError(errorCode: Int, description: String?, failingUrl: String?)
        fun onExternalPageRequest(url: String?)
        fun onDownloadRequested(
            url: String?,
            suggestedFilename: String?,
            mimeType: String?,
            contentLength: Long,
            contentDisposition: String?,
            userAgent: String?
        )
    }

    /**
     * The cast runs once at construction, so a context that is not a Listener fails with a
     * ClassCastException here rather than on the first page event.
     */
    private val listener = context as Listener
    /**
     * The file input callback still waiting for an answer, or null when no chooser is open.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                // isNetworkUrl is true only for http and https, so false lets the view load those
                // itself. A mailto link goes to the listener instead, and true keeps the view from
                // loading it.
                if (URLUtil.isNetworkUrl(url)) return false
                listener.onExternalPageRequest(url)
                return true
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) = listener.onPageStarted(url, favicon)

            override fun onPageFinished(view: WebView, url: String?) = listener.onPageFinished(url)

            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) =
                listener.onPageError(errorCode, description, failingUrl)
        }
        webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                view: WebView,
                callback: ValueCallback<Array<Uri>>,
                params: FileChooserParams
            ): Boolean {
                // A page can open a second chooser before the first one is answered, so the older
                // callback gets null first and is not left waiting.
                fileCallback?.onReceiveValue(null)
                fileCallback = callback
                (context as Activity).startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST)
                // True tells WebView that the chooser is handled and that the callback will be
                // answered later in onActivityResult.
                return true
            }
        }
        setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            val name = URLUtil.guessFileName(url, contentDisposition, mimeType)
            listener.onDownloadRequested(url, name, mimeType, contentLength, contentDisposition, userAgent)
        }
    }

    /**
     * CookieManager is process-wide, so this turns cookies on or off for every WebView in the app,
     * not only this one.
     */
    fun setCookiesEnabled(enabled: Boolean) = CookieManager.getInstance().setAcceptCookie(enabled)

    fun setThirdPartyCookiesEnabled(enabled: Boolean) = CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled)

    // Hands the file the page asked for, or none, back to the page.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes belong to the activity and are ignored here.
        if (requestCode != FILE_CHOOSER_REQUEST) return
        // A cancelled chooser gives null even when data carries a uri, so the page sees that no
        // file was chosen.
        val chosen = data?.data.takeIf { resultCode == Activity.RESULT_OK }
        fileCallback?.onReceiveValue(chosen?.let { arrayOf(it) })
        // Cleared so that a later result cannot answer the same callback twice.
        fileCallback = null
    }

    // True when there is no page to go back to, so the activity may close.
    fun onBackPressed(): Boolean {
        if (!canGoBack()) return true
        // Steps one page back in this view's history, and the activity stays open.
        goBack()
        return false
    }

    fun onDestroy() = destroy()

    companion object {
        // The request code matched in onActivityResult. Other codes started by the hosting
        // activity must not use the same value.
        const val FILE_CHOOSER_REQUEST = 2
    }
}
