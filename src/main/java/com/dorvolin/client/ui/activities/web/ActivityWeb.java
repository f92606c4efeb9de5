/*
 * Shows the page named by the intent's link in a WebView and lets that page call into the app
 * through a JavaScript bridge. onCreate binds the views and reads the intent extras into fields.
 * setupWebView then attaches the chrome client, the view client and the bridge before loading the
 * link. The chrome client drives the progress bar and toolbar title and sends page file inputs to
 * a camera-or-gallery bottom sheet. The view client keeps every navigation inside this WebView and
 * records each started URL in pageUrl, which the bridge checks through isLinkOrigin before handing
 * out the stored access token.
 */
package com.dorvolin.client.ui.activities.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.ixlanex.bottomsheet.BottomSheet;
import com.ixlanex.bottomsheet.BottomSheetBuilder;
import com.ixlanex.bottomsheet.interfaces.BottomSheetWebMenuItemsListener;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.uploadfile.FileConfig;

import java.util.Arrays;

public class ActivityWeb extends AppCompatActivity {


    /**
     * Intent extra keys read by getIntentData; TAG_CURRENT_LOCATION must hold a double array and
     * TAG_LOAD_TITLE a boolean, the others strings.
     */
    public static final String TAG_LINK = "TAG_LINK";
    public static final String TAG_RIDE_ID = "TAG_RIDE_ID";
    public static final String TAG_LOAD_TITLE = "TAG_LOAD_TITLE";
    public static final String TAG_CURRENT_LOCATION = "TAG_CURRENT_LOCATION";

    /**
     * Filled by ButterKnife.bind in onCreate through ActivityWeb_ViewBinding, which assigns these
     * fields directly, so they cannot be private.
     */
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Start URL, and also the base that isLinkOrigin compares page URLs against; stays null when
     * the extra is absent.
     */
    private String link;
    private String rideId;
    /**
     * Pair taken from TAG_CURRENT_LOCATION and returned to pages as text by getLocation; null when
     * not passed.
     */
    private double[] location;
    /**
     * When true the toolbar shows each page's own title instead of the help string.
     */
    private boolean loadTitle;
    /**
     * Written on the UI thread in onPageStarted and read by bridge methods, which WebView runs on
     * its own background thread, so it is volatile to make the latest URL visible there.
     */
    private volatile String pageUrl;


    /**
     * Order matters: the views must be bound before any toolbar call, and the extras must be read
     * before setupWebView uses link and loadTitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        getIntentData();
        toolbar.setTitle(R.string.help);
        // The navigation icon closes the activity outright, while stepping back through web
        // history is left to the Back key in onKeyDown.
        toolbar.setNavigationOnClickListener(view -> supportFinishAfterTransition());

        setupWebView();
    }

    /**
     * Missing keys leave the fields at their starting null; loadTitle falls back to false when its
     * extra is absent.
     */
    private void getIntentData() {
        Bundle extras = null;
        if (getIntent() != null)
            extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(TAG_RIDE_ID))
                this.rideId = extras.getString(TAG_RIDE_ID);
            if (extras.containsKey(TAG_LINK))
                this.link = extras.getString(TAG_LINK);
            if (extras.containsKey(TAG_CURRENT_LOCATION))
                this.location = extras.getDoubleArray(TAG_CURRENT_LOCATION);
            this.loadTitle = extras.getBoolean(TAG_LOAD_TITLE, false);
        }
    }


    /**
     * The clients and the bridge are attached before loadUrl so the very first page already has
     * them.
     */
    private void setupWebView() {
        // Pull-to-refresh reloads the current page; playProgress turns the spinner off again once
        // progress reaches 100.
        swipeRefreshLayout.setOnRefreshListener(() -> webView.reload());
        // Hides the bar until the first real progress report arrives.
        playProgress(0);
        WebSettings webSettings = webView.getSettings();

        // JavaScript must be on for page scripts, and so for any call to the EgoMobileWeb bridge.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);


        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);

        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new CustomWebClient());

        // Pages reach this object under the name EgoMobileWeb, e.g. EgoMobileWeb.getRideId(); only
        // methods marked @JavascriptInterface are callable.
        webView.addJavascriptInterface(new ProWebAppInterface(this), "EgoMobileWeb");

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        webView.loadUrl(link);

        // Clears the help title so it is not shown while waiting for onReceivedTitle to supply the
        // page's own.
        if (loadTitle)
            toolbar.setTitle("");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Without loadTitle the toolbar keeps the help string set in onCreate.
            if (loadTitle)
                toolbar.setTitle(title);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            playProgress(newProgress);
        }

        /**
         * Single-Uri chooser entry points, not overrides; both pass only the single callback to
         * the picker and ignore acceptType and capture.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            showImagePicker(uploadMsg, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        /**
         * Returning true takes ownership of filePathCallback, so the picker must answer it, with
         * null when nothing is picked.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            showImagePicker(null, filePathCallback);
            return true;
        }


        /**
         * Returning true marks each console message handled and hands it to the three-argument
         * overload, whose empty body drops page console output.
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            onConsoleMessage(cm.message(), cm.lineNumber(), cm.sourceId());
            return true;
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {

        }
    }

    // Web View Client
    private class CustomWebClient extends WebViewClient {

        // Without this override links would open in an external browser instead of this WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL, whatever its scheme, is loaded in this same view, and returning true
            // keeps the WebView from handling the request itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Kept for the origin check that getAccessToken runs on each bridge call.
            pageUrl = url;
        }
    }

    /**
     * True only when url has the same scheme and host as link, ignoring case, and the same port;
     * Uri.getPort gives -1 when no port is written, so a link without a port and a page with :443
     * do not match. A null link or url, or a link with no scheme or host, gives false.
     */
    private boolean isLinkOrigin(String url) {
        if (link == null || url == null)
            return false;
        Uri base = Uri.parse(link);
        Uri page = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileConfig.unbind();
    }

    /**
     * @param uploadMsg        callback passed through the legacy openFileChooser.
     * @param filePathCallback callback passed through onShowFileChooser.
     * */
    private void showImagePicker(final ValueCallback<Uri> uploadMsg, @Nullable final ValueCallback<Uri[]> filePathCallback) {
        // Built per picker request and closing over the one or two callbacks given, so each sheet
        // answers only the file input that opened it.
        final BottomSheetWebMenuItemsListener listener = new BottomSheetWebMenuItemsListener() {
            @Override
            public void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem menuItem, Object object) {
                bottomSheet.cancelDialog();
                final Intent intent = menuItem.getIntent();
                if (intent != null) {
                    // An item intent without a type extra is treated as the camera choice.
                    final int type = intent.getIntExtra("type", BottomSheetBuilder.TYPE_PICKER_CAMERA);
                    switch (type) {
                        case BottomSheetBuilder.TYPE_PICKER_CAMERA:
                            // On success the chosen Uri goes to the page; on failure the page gets
                            // null so its callback is still answered, and the error message is
                            // shown.
                            FileConfig.openWebCamera(ActivityWeb.this, this::sendValues, e -> {
                                sendValues(null);
                                Toast.makeText(ActivityWeb.this, "error -> " + e.getMessage(), Toast.LENGTH_LONG).show();
                            });
                            break;
                        case BottomSheetBuilder.TYPE_PICKER_GALLERY:
                            FileConfig.openWebGallery(ActivityWeb.this, this::sendValues, e -> {
                                sendValues(null);
                                Toast.makeText(ActivityWeb.this, "error -> " + e.getMessage(), Toast.LENGTH_LONG).show();
                            });
                            break;
                    }
                }

            }

            @Override
            public void onSheetDismiss(BottomSheet bottomSheet, Object object, int state) {
                // Any dismiss other than event -6 reports no file back to the page
                if (state != -6) {
                    sendValues(null);
                }
            }

            // Delivers to whichever callback is set: the single callback gets uri as is, and the
            // array callback gets a one-element array, or null when uri is null.
            private void sendValues(@Nullable Uri uri) {
                if (uploadMsg != null)
                    uploadMsg.onReceiveValue(uri);
                if (filePathCallback != null && uri != null)
                    filePathCallback.onReceiveValue(new Uri[]{uri});
                else if (filePathCallback != null)
                    filePathCallback.onReceiveValue(null);
            }
        };
        BottomSheetBuilder.getPickerBottomSheet(this, getString(R.string.attachments), listener).show();
    }


    /**
     * The bar shows only strictly between 0 and 100: 45 shows it at 45, while 0 and 100 hide it;
     * reaching 100 also ends any pull-to-refresh spinner.
     */
    private void playProgress(int progress) {
        this.progress.setVisibility((progress == 0 || progress == 100) ? View.GONE : View.VISIBLE);
        this.progress.setProgress(progress);
        if (progress == 100)
            swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Exposed to pages as EgoMobileWeb; WebView runs its methods on a background thread, not the
     * UI thread.
     */
    public class ProWebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        ProWebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void exit() {
            supportFinishAfterTransition();
        }

        @JavascriptInterface
        public String getAccessToken() {
            // A page whose scheme, host or port differs from link gets null instead of the stored
            // token, and so does any call made before the first page has started, while pageUrl is
            // still null.
            if (!isLinkOrigin(pageUrl))
                return null;
            return PreferenceClient.open(getBaseContext()).getAccessToken();
        }

        @JavascriptInterface
        public String getDefaultLanguage() {
            // Read from preferences on each call, with no origin check.
            return PreferenceClient.open(getBaseContext()).getDefaultLanguage();
        }

        @JavascriptInterface
        public String getRideId() {
            // Null when the activity was started without TAG_RIDE_ID.
            return rideId;
        }

        /**
         * The bridge hands a page no Java array, so the pair goes as text, "[latitude, longitude]",
         * or "null" when none was given.
         */
        @JavascriptInterface
        public String getLocation(){
            return Arrays.toString(location);
        }

    }
}
