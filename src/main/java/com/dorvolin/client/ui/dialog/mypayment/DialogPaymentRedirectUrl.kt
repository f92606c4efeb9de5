/*
 * Shows a full-screen dialog that loads a payment redirect URL in a WebView and reports where the
 * payment flow ended. Callers build it through instance, which sets the URL and the two callbacks
 * as plain fields. onCreateView inflates the binding and starts loading in initViews. When a
 * navigation URL contains the result-scheme string, setUrlScheme stores it and dismisses the
 * dialog. onDismiss then passes that URL to the redirect listener, or calls dismissDialog when no
 * result was captured.
 */
package com.dorvolin.client.ui.dialog.mypayment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import com.dorvolin.client.R
import com.dorvolin.client.databinding.DialogPaymentRedirectUrlBinding
import com.dorvolin.client.interfaces.OnDismissDialog
import com.dorvolin.client.ui.activities.payment.payment.RedirectUrlListener

class DialogPaymentRedirectUrl : DialogFragment() {

    lateinit var binding: DialogPaymentRedirectUrlBinding
    var redirectUrlListener: RedirectUrlListener? = null
    var redirectUrl: String? = null
    /**
     * Stays null until the result scheme is seen; onDismiss uses that null to choose which
     * callback to fire.
     */
    var resultUrl: String? = null
    var dismissDialog: OnDismissDialog? = null

    companion object {
        const val TAG = "DialogPaymentRedirectUrl"

        @JvmStatic
        fun instance(
            redirectUrl: String?,
            redirectUrlListener: RedirectUrlListener?,
            dismissDialog: OnDismissDialog?
        ): DialogPaymentRedirectUrl = DialogPaymentRedirectUrl().apply {
            this.redirectUrl = redirectUrl
            this.redirectUrlListener = redirectUrlListener
            this.dismissDialog = dismissDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogAnimationStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Window features have to be requested before the dialog's content is attached, so this
        // runs before the layout is inflated.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.statusBarColor =
            requireContext().resources.getColor(R.color.colorPrimaryDark)
        return DialogPaymentRedirectUrlBinding.inflate(inflater, container, false)
            .apply {
                binding = this
                initViews()
            }.root
    }

    private fun initViews() {
        // With no URL, the WebView is never set up and the listener gets resultUrl, which is still
        // null at this point.
        if (redirectUrl == null) {
            redirectUrlListener?.onRedirectUrl(resultUrl)
            return
        }
        binding.topBarLayout.title.text = context?.getString(R.string.confirm_purchase)
        binding.topBarLayout.title.visibility = View.VISIBLE
        playProgress(true)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webChromeClient = WebChromeClient()
        // Replaces the plain client set on the previous line; this one hides the spinner and
        // reveals the WebView once progress reaches 100.
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100) {
                    // Progress callbacks can arrive after the fragment has been detached, so the
                    // binding is left alone then.
                    if (!isAdded) {
                        return
                    }
                    playProgress(false)
                    binding.webView.visibility = View.VISIBLE
                }
            }

            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                return super.onJsAlert(view, url, message, result)
            }
        }

        binding.webView.webViewClient = object : WebViewClient() {
            // Returning true with view.loadUrl keeps every navigation inside this WebView. The
            // scheme check is a substring match, so any URL that contains the scheme string ends
            // the flow.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!isAdded) {
                    return false
                }
                // The payment provider redirected to the app's result scheme: keep the URL and close
                if (url.contains(requireContext().getString(R.string.ego_payments_result_url_scheme))) {
                    binding.webView.clearHistory()
                    setUrlScheme(url)
                    return true
                }
                view.loadUrl(url)
                return true
            }
        }
        binding.webView.loadUrl(redirectUrl!!)
    }

    fun playProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
        // The bar only animates while it is visible.
        binding.progress.isIndeterminate = show
    }

    override fun dismiss() {
        super.dismiss()
    }

    fun setUrlScheme(url: String) {
        resultUrl = url
        // When the host activity is going away, the URL is stored but no dismissal is started, so
        // neither callback fires from here.
        if (activity?.isFinishing == true || activity?.isDestroyed == true) {
            return
        }
        // The state-loss variant still dismisses if this navigation callback arrives after the
        // activity has saved its state.
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A null result means the dialog closed before the result scheme appeared, so the dismiss
        // callback gets true.
        if (resultUrl == null) {
            dismissDialog?.onDismiss(true)
        } else {
            redirectUrlListener?.onRedirectUrl(resultUrl)
        }
        super.onDismiss(dialog)
    }

}
