/*
 * Hosts a WebView that loads the link passed in the intent and exposes a JavaScript bridge named
 * nativeApp, which answers fixed string queries from stored preferences. File inputs on the page
 * are served from the camera or the gallery. The page's file chooser callback is held in a field
 * while the image moves through capture or pick, then crop, then resize, and the resulting file
 * URI is handed back; a failure along the way hands back null. When the page reports a profile
 * update, a flag is set so that finish returns a result code to the caller.
 */
package com.dorvolin.client.presentation.webview

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import com.dorvolin.client.R
import com.dorvolin.client.databinding.ActivityWebviewBinding
import com.dorvolin.client.presentation.base.BaseActivity
import com.dorvolin.client.ui.activities.home.ActivityHome
import com.ixlanex.bottomsheet.BottomSheetBuilder
import com.ixlanex.common.config.preferences.PreferenceClient
import com.ixlanex.session.methods.AuthSession
import com.ixlanex.shared.base.photoPicker.ImagePickerManager
import com.ixlanex.shared.base.photoPicker.OnImageResize
import java.io.File

class WebViewActivity : BaseActivity() {

    private lateinit var mBinding: ActivityWebviewBinding
    /**
     * Assigned in setRequirements, which must run before setupWebView reads it in loadUrl, or the
     * lateinit access throws.
     */
    private lateinit var mLink: String

    private lateinit var mWebView: WebView
    /**
     * Holds the callback from onShowFileChooser until the picker flow ends with a file URI or
     * null.
     */
    private var mSelectedFilePathCallback: ValueCallback<Array<Uri>>? = null
    private lateinit var mMagePickerManager: ImagePickerManager

    /**
     * Set by the bridge when the page posts "client-profile-updated", and read only in finish.
     */
    internal var isClientDataUpdated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setRequirements()
        setupWebView()
        // The result launchers are registered here because the Activity Result API requires
        // registration before the activity is started.
        setupImagePicker()
    }

    override fun finish() {
        // The result is set only when the page reported an update; otherwise the caller gets the
        // default result.
        if (isClientDataUpdated) {
            setResult(ActivityHome.TAG_UPDATE_DATA)
        }
        super.finish()
    }

    // get requirements
    private fun setRequirements() {
        // Both extras are required, and a missing one throws from onCreate.
        mLink = intent?.extras?.getString(TAG_LINK) ?: throw IllegalArgumentException()
        val mTitle = intent?.extras?.getString(TAG_TITLE) ?: throw IllegalArgumentException()

        mBinding.toolbar.title = mTitle

        mBinding.toolbar.setNavigationOnClickListener {
            // This route still ends in finish, so the update result is set here as well.
            supportFinishAfterTransition()
        }
    }

    private fun setupWebView() {
        mWebView = mBinding.webView.apply {
            settings.apply {
                javaScriptEnabled = true
                loadWithOverviewMode = true
            }
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            isScrollbarFadingEnabled = false
            // Page scripts call nativeApp.postMessage(...). The anonymous subclass redirects the
            // update hook to the activity flag.
            addJavascriptInterface(
                object : EgoWebAppInterface(PreferenceClient.open(this@WebViewActivity)) {
                    override fun onClientDataUpdated() {
                        isClientDataUpdated = true
                    }
                },
                "nativeApp"
            )

            webChromeClient = object : WebChromeClient() {

                // Returning true tells the WebView that the app owns filePathCallback and will
                // deliver a value to it later. fileChooserParams is not used.
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    showImagePicker(filePathCallback)
                    return true
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    return super.onConsoleMessage(consoleMessage)
                }
            }
            // Loaded last, so the bridge and chrome client are in place for the first page.
            loadUrl(mLink)
        }
    }

    private fun setupImagePicker() {
        mMagePickerManager = ImagePickerManager(
            this,
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                releaseFilePathCallback()
            },
            registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
                if (!success) { releaseFilePathCallback(); return@registerForActivityResult }
                // The manager holds the target URI of the photo it asked the camera to write.
                val uri = mMagePickerManager.capturePhotoUri
                if (uri != null) {
                    mMagePickerManager.performCrop(uri)
                } else {
                    showErrorMessage(getString(R.string.something_went_wrong_try_again), null)
                    releaseFilePathCallback()
                }
            },
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
                if (uri == null) {
                    showErrorMessage(getString(R.string.something_went_wrong_try_again), null)
                    releaseFilePathCallback()
                } else
                    mMagePickerManager.performCrop(uri)
            },
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val uri = mMagePickerManager.getCroppedImageUri(result)
                if (uri != null) {
                    mMagePickerManager.resizePhoto(uri)
                } else {
                    showErrorMessage(getString(R.string.something_went_wrong_try_again), null)
                    releaseFilePathCallback()
                }
            },
            object : OnImageResize {
                override fun onImageResized(file: File) {
                    uploadPickedImage(Uri.fromFile(file))
                }

                override fun onError(errorMsg: String) {
                    // Moves to the main thread before showing the message and answering the page,
                    // whichever thread reported the error.
                    runOnUiThread {
                        showErrorMessage(getString(R.string.something_went_wrong_try_again), errorMsg, null)
                        releaseFilePathCallback()
                    }
                }
            }
        )
    }


    private fun showImagePicker(filePathCallback: ValueCallback<Array<Uri>>) {
        // Stored before the sheet is shown so that any later step in the flow can answer it.
        mSelectedFilePathCallback = filePathCallback
        BottomSheetBuilder.getPickerBottomSheet(
            this,
            getString(R.string.profile),
        ) { dialog, item, _ ->
            dialog.dismiss()
            // If the item has no intent, imageType is null and the else branch answers null. If
            // the intent lacks "type", the camera is used.
            val imageType = item.intent?.getIntExtra("type", BottomSheetBuilder.TYPE_PICKER_CAMERA)
            when (imageType) {
                BottomSheetBuilder.TYPE_PICKER_CAMERA -> {
                    mMagePickerManager.capturePhoto()
                }

                BottomSheetBuilder.TYPE_PICKER_GALLERY -> {
                    mMagePickerManager.pickImage()
                }

                else -> {
                    releaseFilePathCallback()
                }
            }
        }.show()
    }

    private fun uploadPickedImage(uri: Uri) {
        // Delivers the resized file to the page as the single chosen file.
        mSelectedFilePathCallback?.onReceiveValue(arrayOf(uri))
    }

    private fun releaseFilePathCallback() {
        // A null value tells the WebView that no file was chosen.
        mSelectedFilePathCallback?.onReceiveValue(null)
    }

    companion object {
        const val TAG = "WebViewActivity1234"
        const val TAG_LINK = "TAG_LINK"
        const val TAG_TITLE = "TAG_TITLE"
    }

    @Suppress("unused")
    open class EgoWebAppInterface(val mClient: PreferenceClient) {

        @JavascriptInterface
        fun postMessage(data: String): String {
            when (data) {
                "language" -> return mClient.defaultLanguage.orEmpty()
                "user-id" -> return mClient.userId.orEmpty()
                "role" -> return AuthSession.Role.client.name
                "access-token" -> return mClient.accessToken.orEmpty()
                "protocol-version" -> return "1"
                "client-profile-updated" -> {
                    // Runs the hook and returns an empty string as the reply.
                    onClientDataUpdated()
                    return ""
                }
            }
            throw IllegalArgumentException()
        }

        /**
         * A no-op by default; the activity's subclass overrides it to set isClientDataUpdated.
         */
        open fun onClientDataUpdated() {}
    }
}
