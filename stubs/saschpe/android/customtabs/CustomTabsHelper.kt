// Stand-in for the customtabs helper library (saschpe.android.customtabs), which no registry here
// serves: opens a custom tab in a browser that supports them, else hands the uri to a fallback.
package saschpe.android.customtabs

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

object CustomTabsHelper {
    interface CustomTabFallback {
        fun openUri(activity: Activity, uri: Uri)
    }

    // Asks the browser to keep this app's process alive while the tab is shown.
    fun addKeepAliveExtra(context: Context, intent: Intent) {
        val keepAlive = Intent().setClassName(context.packageName, KeepAliveService::class.java.name)
        intent.putExtra("android.support.customtabs.extra.KEEP_ALIVE", keepAlive)
    }

    fun openCustomTab(activity: Activity, customTabsIntent: CustomTabsIntent, uri: Uri, fallback: CustomTabFallback?) {
        val browser = CustomTabsClient.getPackageName(activity, null)
        if (browser == null) {
            fallback?.openUri(activity, uri)
        } else {
            customTabsIntent.intent.setPackage(browser)
            customTabsIntent.launchUrl(activity, uri)
        }
    }
}

class KeepAliveService : Service() {
    override fun onBind(intent: Intent?) = Binder()
}

// Opens the uri in WebViewActivity.
class WebViewFallback : CustomTabsHelper.CustomTabFallback {
    override fun openUri(activity: Activity, uri: Uri) {
        activity.startActivity(Intent(activity, WebViewActivity::class.java).setData(uri))
    }
}

class WebViewActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(intent.dataString!!)
    }
}
