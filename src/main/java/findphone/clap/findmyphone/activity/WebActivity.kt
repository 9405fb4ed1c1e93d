/*
 * Shows one web page in a WebView on a screen with a toolbar, and sends every link the page tries
 * to follow to another app instead of loading it in place. onCreate picks the address from a page
 * extra, may add a section fragment, loads the page and routes all navigation through openUrl. The
 * lifecycle methods pause and resume the WebView along with the activity and log a view event on
 * start. Back and the toolbar home button both close the screen rather than stepping back through
 * the page history.
 */
package findphone.clap.findmyphone.activity

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import base.BaseActivity
import strings.StringDecoder
import app.binding.WebPageBinding
import findphone.clap.findmyphone.R
import prepare.ActivityPrepare
import setup.ActivitySetup
import app.util.ActivityUiHelper
import app.util.Analytics
import app.util.DialogHelper

class WebActivity : BaseActivity() {

    private lateinit var binding: WebPageBinding
    private var page: String? = null
    private var url: String? = null
    /**
     * Shows a dialog when the address contains a decoded marker. Otherwise it launches an intent
     * with FLAG_ACTIVITY_NEW_TASK whose data is the address; if starting it throws, for example
     * because no activity can take it, the exception is dropped and nothing happens.
     */
    fun openUrl(url: String?) {
        if (url !== null && url.contains(StringDecoder.decode("", ""))) {
            DialogHelper.show(this)
            return
        }
        val getMarket = Intent(StringDecoder.decode("", ""))
        getMarket.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        getMarket.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        getMarket.data = Uri.parse(url)
        try {
            startActivity(getMarket)
        } catch (_: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivitySetup.setup(this)
        ActivityPrepare.prepare(this)
        // If inflating the layout or setting up the bars throws, the screen closes at once, and
        // the return stops the later code from touching a binding that was never set.
        try {
            binding = WebPageBinding.inflate(layoutInflater)
            setContentView(binding.root)

            setSupportActionBar(binding.toolbar)
            ActivityUiHelper.setupStatusBar(this)
            ActivityUiHelper.setupToolbar(binding.toolbar, false)
            ActivityUiHelper.setupNavigationBar(this)

            setHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ej)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
            return
        }

        // A missing page extra falls back to a decoded default; url is assigned here only when
        // page matches the decoded value checked below.
        page = intent.getStringExtra(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        if (page == StringDecoder.decode("", "")) {
            url = StringDecoder.decode("", "")
            setTitle(R.string.fo)
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                if (progress == 100) {
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
        binding.webView.webViewClient = (object : WebViewClient() {
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // The default handling cancels loading on certificate errors.
                super.onReceivedSslError(view, handler, error)
            }

            // Returning true stops the WebView from loading the link itself, so every in-page
            // navigation goes through openUrl.
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                this@WebActivity.openUrl(url)
                return true
            }
        })
        binding.webView.settings.savePassword = false
        binding.webView.settings.saveFormData = false
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.setSupportZoom(true)
        binding.webView.settings.builtInZoomControls = true
        // A section extra becomes a URL fragment: with url "a" and section "b", the address loaded
        // is "a#b".
        val section = intent.getStringExtra(StringDecoder.decode("", ""))
        if (section != null) {
            url = "$url#$section"
        }
        binding.webView.loadUrl(url!!)
        // pendingOpen lives in the companion object, so all instances share it. It is used once
        // here and then reset, so a later onCreate does not open the address externally again.
        if (pendingOpen) {
            openUrl(url)
            pendingOpen = false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back closes the activity directly instead of going back through the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isFinishing) {
            return false
        }
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The WebView is paused and resumed with the activity, so its page work stops while the screen
     * is not in front.
     */
    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    public override fun onStart() {
        super.onStart()
        // The event name is logPrefix followed by page, or by a decoded fallback when page is
        // null.
        Analytics.logEventSimple(logPrefix + (page ?: StringDecoder.decode("", "")))
    }

    companion object {
        private val logPrefix: String = StringDecoder.decode("", "")
        private var pendingOpen: Boolean = false
    }
}
