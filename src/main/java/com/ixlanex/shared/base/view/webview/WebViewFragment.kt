/*
 * Hosts a WebView that loads a link taken from the fragment arguments and exposes a JavaScript
 * bridge through which the loaded page reads session and device values and reports login, language
 * changes, signout and profile updates to the host activity. onViewCreated first reads the
 * arguments into fields, then builds the toolbar, WebView, image picker and back handling, and the
 * bridge and picker read those fields. A file-chooser request from the page is kept as one pending
 * callback. It is answered after a camera or gallery pick, a crop and a resize, or released with
 * null when a step fails. The bridge answers only while the current page URL has the same scheme,
 * host and port as the initial link.
 */
package com.ixlanex.shared.base.view.webview

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.LocaleManager
import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.ixlanex.bottomsheet.BottomSheet
import com.ixlanex.bottomsheet.BottomSheetBuilder
import com.ixlanex.bottomsheet.interfaces.BottomSheetWebMenuItemsListener
import com.ixlanex.shared.base.R
import com.ixlanex.shared.base.data.model.LoginEvent
import com.ixlanex.shared.base.data.model.Role
import com.ixlanex.shared.base.data.model.WebEvent
import com.ixlanex.shared.base.databinding.FragmentWebviewBinding
import com.ixlanex.shared.base.photoPicker.ImagePickerManager
import com.ixlanex.shared.base.photoPicker.OnImageResize
import com.ixlanex.shared.base.utils.Utils

import java.io.File
import java.util.Locale

class WebViewFragment : Fragment() {
    private lateinit var mBinding: FragmentWebviewBinding
    private lateinit var mWebView: WebView
    /**
     * Set in onAttach only when the host context implements WebViewEventsListener, and cleared in
     * onDetach. Bridge branches reach it with either ?. or !!.
     */
    private var mWebViewEventsListener: WebViewEventsListener? = null

    /**
     * The pending page file-chooser callback. It is answered with a Uri by uploadPickedImage, or
     * with null by releaseFilePathCallback, which also clears it.
     */
    private var mSelectedFilePathCallback: ValueCallback<Array<Uri>>? = null
    private lateinit var mMagePickerManager: ImagePickerManager

    /**
     * Kept so showErrorMessage can inflate the dialog layout with this parent's layout params
     * without attaching to it.
     */
    private var mContainer: ViewGroup? = null

    /**
     * Required.
     */
    private lateinit var mLink: String

    /**
     * Required.
     */
    private lateinit var mAccessToken: String

    /**
     * Required.
     */
    private lateinit var mUserId: String

    /**
     * Required.
     */
    private lateinit var mLanguage: String

    private lateinit var mRole: Role
    private var mLocation: Location? = null

    private var mTitle: String? = null

    private var mAppVersion: String? = null
    private var mDeviceModel: String? = null
    private var mDeviceOsVersion: String? = null

    /**
     * Written from WebViewClient callbacks on the UI thread and read in postMessage, which WebView
     * calls on its own background thread, so the field is volatile to make new values visible
     * there.
     */
    @Volatile
    private var mCurrentUrl: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mContainer = container
        mBinding = FragmentWebviewBinding.inflate(inflater, container, false)

        return mBinding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setRequirements must run first, because setupWebView loads mLink and the bridge reads
        // the lateinit fields it fills.
        setRequirements()
        setToolbar()
        setupWebView()
        setupImagePicker()
        setupOnBackPressed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is WebViewEventsListener) {
            mWebViewEventsListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()

        mWebViewEventsListener = null
    }

    private fun setRequirements() {
        // Each required argument that is missing throws IllegalArgumentException, so the view
        // cannot be set up without link, token, user id, language and role.
        mLink = arguments?.getString(TAG_LINK) ?: throw IllegalArgumentException()
        mAccessToken = arguments?.getString(TAG_ACCESS_TOKEN) ?: throw IllegalArgumentException()
        mUserId = arguments?.getString(TAG_USER_ID) ?: throw IllegalArgumentException()
        mLanguage = arguments?.getString(TAG_LANGUAGE) ?: throw IllegalArgumentException()
        // API 33 and later use the typed getter. Older versions cast with as?, so a missing value
        // or one of the wrong type also throws.
        mRole =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments?.getSerializable(
                TAG_ROLE, Role::class.java
            ) ?: throw IllegalArgumentException()
            else @Suppress("DEPRECATION")
                arguments?.getSerializable(TAG_ROLE) as? Role
                    ?: throw IllegalArgumentException()

        // Optional. It stays null when absent and can later be replaced through updateLocation.
        mLocation =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments?.getParcelable(
                TAG_LOCATION,
                Location::class.java
            )
            else @Suppress("DEPRECATION")
                arguments?.getParcelable<Location>(TAG_LOCATION)

        // Optional values stay null. The bridge returns "" for a null app version, device model or
        // OS version.
        mTitle = arguments?.getString(TAG_TITLE)
        mAppVersion = arguments?.getString(TAG_APP_VERSION)
        mDeviceModel = arguments?.getString(TAG_DEVICE_MODEL)
        mDeviceOsVersion = arguments?.getString(TAG_DEVICE_OS_VERSION)
    }

    private fun setToolbar() {
        // Without a title the toolbar is hidden and no navigation listener is set.
        if (mTitle == null) {
            mBinding.toolbar.visibility = View.GONE
            return
        }

        mBinding.toolbar.visibility = View.VISIBLE
        mBinding.toolbar.title = mTitle

        mBinding.toolbar.setNavigationOnClickListener {
            requireActivity().supportFinishAfterTransition()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Get the web view settings instance
        mWebView = mBinding.webView
        val settings = mWebView.settings

        // JavaScript is needed for the page to call the nativeApp bridge registered below.
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true

        mWebView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        mWebView.isScrollbarFadingEnabled = false

        // Registered under the name "nativeApp", so the page calls nativeApp.postMessage with a
        // string and gets a string back.
        mWebView.addJavascriptInterface(object : EgoWebAppInterface() {
            @Suppress("LiftReturnOrAssignment")
            @JavascriptInterface
            override fun postMessage(data: String): String {
                // Rejects every call unless the page currently shown has the same origin as mLink,
                // so pages navigated to elsewhere cannot read the token or user id.
                if (!isLinkOrigin(mCurrentUrl)) throw IllegalArgumentException()
                // A JSON object is parsed as a WebEvent. Only the "user-logged" type is accepted,
                // and its data element is parsed again as a LoginEvent. Any other type throws.
                if (Utils.isJsonObject(data)) {
                    val event = Gson().fromJson(data, WebEvent::class.java)
                    when (event.type) {
                        "user-logged" -> {
                            val loginEvent =
                                Gson().fromJson(event.data as JsonElement, LoginEvent::class.java)
                            mWebViewEventsListener?.onUserLogin(loginEvent)
                            return ""
                        }
                        else -> throw IllegalArgumentException()
                    }
                } else when (data) {
                    "protocol-version" -> {
                        return "1"
                    }
                    "app-version" -> {
                        return mAppVersion ?: ""
                    }
                    "user-id" -> {
                        return mUserId
                    }
                    "access-token" -> {
                        return mAccessToken
                    }
                    "device-model" -> {
                        return mDeviceModel ?: ""
                    }
                    "device-os-version" -> {
                        return mDeviceOsVersion ?: ""
                    }
                    "role" -> {
                        return mRole.name
                    }
                    "location" -> {
                        // The location is formatted as a bracketed pair, for example latitude 24.5
                        // and longitude 46.7 give "[24.5, 46.7]". Without a location the result is
                        // "".
                        mLocation?.let {
                            return "[${it.latitude}, ${it.longitude}]"
                        } ?: return ""
                    }
                    "language" -> {
                        return mLanguage
                    }
                    "change-language-en" -> {
                        // Applies the locale locally first, then tells the host so it can react to
                        // the new language.
                        changeLanguage("en")
                        mWebViewEventsListener!!.onLanguageChanged("en")
                        return ""
                    }
                    "change-language-ar" -> {
                        changeLanguage("ar")
                        mWebViewEventsListener!!.onLanguageChanged("ar")
                        return ""
                    }
                    "ride-id" -> {
                        return ""
                    }
                    "signout" -> {
                        mWebViewEventsListener!!.onSignout()
                        return ""
                    }
                    "client-profile-updated" -> {
                        // Sets a flag on the listener instead of calling it, so the host can check
                        // the flag later.
                        mWebViewEventsListener?.isUserDataUpdated = true
                        return ""
                    }
                    else -> throw IllegalArgumentException()
                }
            }
        }, "nativeApp")

        // Every chooser request goes to the image picker whatever the chooser params say.
        // Returning true tells WebView that the callback will be answered.
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                showImagePicker(filePathCallback)
                return true
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                return super.onConsoleMessage(consoleMessage)
            }
        }

        // Set the web view client
        mWebView.webViewClient = object : WebViewClient() {
            // The URL is recorded both when a page starts and on history updates, so isLinkOrigin
            // checks the page the user is actually on.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                mCurrentUrl = url
                super.onPageStarted(view, url, favicon)
            }

            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                mCurrentUrl = url
                super.doUpdateVisitedHistory(view, url, isReload)
            }
        }

        // Load the provided url
        mWebView.loadUrl(mLink)
    }

    /**
     * Scheme and host are compared ignoring case, and port exactly. A URL with an explicit default
     * port does not match a link that omits the port, because Uri.getPort returns -1 when no port
     * is given.
     */
    private fun isLinkOrigin(url: String?): Boolean {
        if (url == null) return false
        val page = Uri.parse(url)
        val base = Uri.parse(mLink)
        return page.scheme != null && page.scheme.equals(base.scheme, ignoreCase = true) &&
                page.host != null && page.host.equals(base.host, ignoreCase = true) &&
                page.port == base.port
    }

    /**
     * The callback stays enabled for the view's lifetime, so with no WebView history a back press
     * is consumed and does nothing.
     */
    private fun setupOnBackPressed() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack()
                    }
                }
            })
    }

    /**
     * Builds a cancelable dialog from a custom layout. When no message is passed, the message view
     * is hidden.
     */
    private fun showErrorMessage(title: String, message: String? = null) {
        val layoutInflater = LayoutInflater.from(requireContext())
        val view = layoutInflater.inflate(R.layout.dialog_error_message, mContainer, false)
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.message)?.apply {
            visibility = if (message == null) View.GONE else View.VISIBLE
            text = message
        }

        val dialog = Dialog(requireContext(), R.style.CustomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(
            view,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )

        dialog.setCancelable(true)

        view.findViewById<Button>(R.id.ok)?.apply {
            setOnClickListener { dialog.dismiss() }
            text = getString(R.string.ok)
        }

        dialog.show()
    }

    /**
     * A null location is ignored, so the last known location is kept for the bridge.
     */
    fun updateLocation(location: Location?) {
        if (location != null)
            mLocation = location
    }

    // Image Picker
    private fun setupImagePicker() {
        // All launchers are registered during onViewCreated, before the fragment is started, as
        // registerForActivityResult requires. They are handed to ImagePickerManager, which drives
        // the capture or pick, crop and resize chain.
        val context = requireActivity()

        val requestPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) {
                // Whatever the permission outcome, the pending chooser is cancelled, so the page
                // must open its chooser again.
                releaseFilePathCallback()
            }

        val takePhotoLauncher =
            registerForActivityResult(ActivityResultContracts.TakePicture()) {
                if (!it) {
                    releaseFilePathCallback()
                    return@registerForActivityResult
                }

                // The manager keeps the Uri it gave to TakePicture. A null Uri here means there is
                // no photo to crop.
                val uri = mMagePickerManager.capturePhotoUri
                if (uri == null) {
                    showErrorMessage(getString(R.string.something_went_wrong_try_again))
                    releaseFilePathCallback()
                } else {
                    mMagePickerManager.performCrop(uri)
                }
            }

        val pickPhotoLauncher =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
                if (it == null) {
                    showErrorMessage(getString(R.string.something_went_wrong_try_again))
                    releaseFilePathCallback()
                } else
                    mMagePickerManager.performCrop(it)
            }

        // Receives the crop activity's result. A cropped Uri goes on to resizing, and the resized
        // file reaches the page through onImageResize.
        val resultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { activityResult: ActivityResult ->
                val resultUri = mMagePickerManager.getCroppedImageUri(activityResult)

                if (resultUri == null) {
                    showErrorMessage(getString(R.string.something_went_wrong_try_again))
                    releaseFilePathCallback()
                } else
                    mMagePickerManager.resizePhoto(resultUri)
            }

        val onImageResize = object : OnImageResize {
            override fun onImageResized(file: File) {
                // A successful resize answers the page's chooser with the resized file's Uri.
                uploadPickedImage(Uri.fromFile(file))
            }

            override fun onError(message: String) {
                // Run on the UI thread, because it shows a dialog and answers the WebView
                // callback.
                activity?.runOnUiThread {
                    showErrorMessage(getString(R.string.something_went_wrong_try_again))
                    releaseFilePathCallback()
                }
            }
        }


        mMagePickerManager = ImagePickerManager(
            context,
            requestPermissionLauncher,
            takePhotoLauncher,
            pickPhotoLauncher,
            resultLauncher,
            onImageResize
        )
    }

    // image related states
    private fun showImagePicker(filePathCallback: ValueCallback<Array<Uri>>?) {
        // Stored before the sheet opens, so dismissal or a failure in any later step can release
        // it.
        mSelectedFilePathCallback = filePathCallback

        // Records whether an item was chosen. onSheetDismiss releases the callback only when
        // nothing was chosen, so dismissing the sheet after a pick keeps it pending for the picker
        // result.
        var selected: Int? = null
        BottomSheetBuilder.getPickerBottomSheet(
            requireActivity(),
            getString(R.string.pick_photo),
            object : BottomSheetWebMenuItemsListener {
                override fun onSheetItemSelected(
                    bottomSheet: BottomSheet,
                    item: MenuItem?,
                    `object`: Any?
                ) {
                    val menuItem = item?.intent
                    // An item without an intent cannot say which source to use, so the chooser is
                    // cancelled.
                    if (menuItem == null) {
                        releaseFilePathCallback()
                        return
                    }

                    // 2 = camera, 3 = media library
                    selected = menuItem.getIntExtra("type", BottomSheetBuilder.TYPE_PICKER_CAMERA)
                    when (selected) {
                        BottomSheetBuilder.TYPE_PICKER_CAMERA -> {
                            mSelectedFilePathCallback = filePathCallback
                            mMagePickerManager.capturePhoto()
                        }
                        BottomSheetBuilder.TYPE_PICKER_GALLERY -> {
                            mSelectedFilePathCallback = filePathCallback
                            mMagePickerManager.pickImage()
                        }
                        else -> releaseFilePathCallback()
                    }
                }

                override fun onSheetDismiss(bottomSheet: BottomSheet, `object`: Any?, id: Int) {
                    if (selected == null)
                        releaseFilePathCallback()
                }
            }).show()
    }

    private fun uploadPickedImage(uri: Uri) {
        // The field is not cleared here. A later releaseFilePathCallback would call the same
        // callback again with null.
        mSelectedFilePathCallback?.onReceiveValue(arrayOf(uri))
    }

    private fun releaseFilePathCallback() {
        // Answering with null tells WebView the chooser was cancelled. Until a chooser callback is
        // answered, WebView does not open another one.
        mSelectedFilePathCallback?.onReceiveValue(null)
        mSelectedFilePathCallback = null
    }

    abstract class EgoWebAppInterface {
        @JavascriptInterface
        abstract fun postMessage(data: String): String
    }

    /**
     * Updates this fragment's resources with the new locale and layout direction, so for example
     * "ar" gives right-to-left layout. It then sets the application locales, through LocaleManager
     * on API 33 and later and through AppCompatDelegate on the UI thread before that.
     */
    private fun changeLanguage(lan: String) {
        val resources = resources ?: return
        val displayMetrics = resources.displayMetrics ?: return

        val configuration = resources.configuration ?: return
        configuration.setLayoutDirection(Locale(lan))
        @Suppress("DEPRECATION")
        configuration.locale = Locale(lan)
        resources.updateConfiguration(configuration, displayMetrics)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().getSystemService(LocaleManager::class.java)
                .applicationLocales = LocaleList(Locale.forLanguageTag(lan))
        } else
            requireActivity().runOnUiThread {
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(lan))
            }
    }

    /**
     * Argument keys the caller uses to fill the fragment's Bundle. Link, access token, user id,
     * language and role are required, and the other keys are optional.
     */
    companion object {
        const val TAG = "WebViewFragment"

        const val TAG_LINK = "TAG_LINK"
        const val TAG_ACCESS_TOKEN = "TAG_ACCESS_TOKEN"
        const val TAG_ROLE = "TAG_ROLE"
        const val TAG_USER_ID = "TAG_USER_ID"
        const val TAG_LOCATION = "TAG_LOCATION"
        const val TAG_LANGUAGE = "TAG_LANGUAGE"
        const val TAG_TITLE = "TAG_TITLE"

        const val TAG_APP_VERSION = "TAG_APP_VERSION"
        const val TAG_DEVICE_MODEL = "TAG_DEVICE_MODEL"
        const val TAG_DEVICE_OS_VERSION = "TAG_DEVICE_OS_VERSION"
    }
}
