/*
 * Shows the client's profile screen. The ClientData from the launch intent is pushed into
 * MyProfileViewModel, which the data-bound layout reads, and the photo is loaded with Picasso.
 * Edits go through DialogAccountChangeInfo: a confirmed edit sets updateClientData and asks the
 * presenter to fetch fresh data, which returns through onFetchClientData or onRequestError. A
 * fresh response replaces clientData, the view model state and the intent extra, while a null
 * response or an error closes the screen. finish reports whether an update happened, and onDestroy
 * drops the binding and unbinds the presenter.
 */
package com.dorvolin.client.ui.activities.myprofile

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import com.dorvolin.client.R
import com.dorvolin.client.databinding.ActivityMainProfileBinding
import com.dorvolin.client.ui.activities.home.ActivityHome
import com.dorvolin.client.ui.dialog.myprofile.changeInfo.DialogAccountChangeInfo
import com.dorvolin.ixlanex_analytics.providers.appsflyer.ConversionOption
import com.dorvolin.ixlanex_analytics.providers.appsflyer.DeepLinkHandler
import com.ixlanex.common.pojo.client_files.client.ClientData
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse
import com.ixlanex.common.pojo.error.ErrorResponse
import com.squareup.picasso.Picasso

class ActivityMyProfile : AppCompatActivity(), View {

    private val myProfileViewModel: MyProfileViewModel by viewModels()

    /**
     * Nullable so onDestroy can release it; the binding!! uses rely on being called between
     * onCreate and onDestroy.
     */
    var binding: ActivityMainProfileBinding? = null

    var clientData: ClientData? = null

    /**
     * Set after a successful dialog edit and never cleared, so finish reports TAG_UPDATE_DATA for
     * the rest of this screen's life.
     */
    var updateClientData = false

    var presenter: Presenter? = null

    companion object {
        /**
         * Intent extra key for the serialized ClientData; the activity also rewrites this extra
         * after each successful fetch.
         */
        internal const val CLIENT_DATA = "CLIENT_DATA"
        internal const val FIRST_NAME = "FIRST_NAME"
        internal const val LAST_NAME = "LAST_NAME"
        internal const val BIRTH_DATE = "BIRTH_DATE"
        internal const val GENDER = "GENDER"
        internal const val PROFILE_PHOTO = "PROFILE_PHOTO"
        internal const val PHONE_NUMBER = "PHONE_NUMBER"
        internal const val EMAIL = "EMAIL"
        internal const val PASSWORD = "PASSWORD"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityMainProfileBinding.inflate(layoutInflater).also {
            binding = it
            setContentView(it.root)
        }

        // A missing extra, or one of another type, gives null through the safe cast; the view
        // model then keeps its empty values and the share action does nothing.
        clientData = intent?.extras?.getSerializable(CLIENT_DATA) as? ClientData

        myProfileViewModel.setClientData(clientData)

        // Passes this activity twice to Model; the result serves as the presenter for the fetch
        // and unbind calls.
        presenter = Model(this, this)

        // Setting the lifecycle owner lets the layout observe the view model's LiveData, and
        // exposing this activity lets layout expressions reach its methods.
        binding!!.apply {
            lifecycleOwner = this@ActivityMyProfile
            activityMyProfile = this@ActivityMyProfile
            viewModel = myProfileViewModel
        }

        loadProfilePhoto(clientData?.photoUrl)

        // Runs after clientData is set, because the share action it may trigger returns early
        // without it.
        checkDeepLinkData()
    }

    private fun checkDeepLinkData() {
        // Only conversion data carrying a share_code parameter opens the share chooser. The stored
        // data is then cleared so a later call does not open it again.
        DeepLinkHandler.instance().getConversionData()?.let { conversionData ->
            conversionData.parameters?.get(ConversionOption.share_code)?.let {
                onClickShareReferralCode()
                DeepLinkHandler.instance().clearConversionData()
            }
        }
    }

    /**
     * @param type - type of data to be changed
     */
    fun onClickChange(type: String) {
        // The callback flag is true on a successful change, and false leaves state untouched. The
        // safe call allows instance to return null, in which case no dialog is shown.
        DialogAccountChangeInfo.instance(clientData, type) {
            if (it) {
                updateClientData = true
                this.presenter?.fetchClientData()
            }
        }?.show(supportFragmentManager, DialogAccountChangeInfo::class.simpleName)

    }

    fun onClickShareReferralCode() {
        // Without client data there is nothing to share, so the method returns before building the
        // intent.
        clientData ?: return

        val referralCodeShareText = clientData!!.referralCodeShareText

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        intent.putExtra(Intent.EXTRA_TEXT, referralCodeShareText)

        startActivity(Intent.createChooser(intent, resources.getString(R.string.invites_friends)))
    }

    /**
     * Maps a stored gender value to its display label by pairing gender_list and tv_gender_list
     * index by index; for example, the second gender_list entry maps to the second tv_gender_list
     * entry. A null input gives an empty string, while a value absent from gender_list gives null.
     * tv_gender_list must be at least as long as gender_list, or the loop throws.
     */
    fun getTvGender(g: String?): String? {
        if (g == null) {
            return ""
        }

        val genders = resources.getStringArray(R.array.gender_list)
        val tvGenders = resources.getStringArray(R.array.tv_gender_list)
        val genderMap = HashMap<String, String>()
        genders.forEachIndexed { i, it ->
            genderMap[it] = tvGenders[i]
        }

        return genderMap[g]
    }

    fun loadProfilePhoto(url: String?) {
        url?.apply {
            // Only strings starting with http, which also covers https, are loaded; any other
            // value leaves the current image in place, and a failed load shows the placeholder.
            if (url.startsWith("http")) {
                Picasso.with(this@ActivityMyProfile)
                    .load(url)
                    .error(R.drawable.ic_driver_account_placeholder)
                    .into(binding!!.userImage)
            }
        }
    }

    override fun finish() {
        // ActivityHome receives TAG_UPDATE_DATA only after at least one confirmed edit; otherwise
        // the result is RESULT_CANCELED.
        setResult(if (updateClientData) ActivityHome.TAG_UPDATE_DATA else Activity.RESULT_CANCELED)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        binding = null
        presenter?.unbind()
    }

    /**
     * Model's callback to update the view upon receiving the fetched clientDataResponse.
     */
    override fun onFetchClientData(clientDataResponse: ClientDataResponse?) {
        // A null response is handled like an error: the screen closes, and its result still
        // reflects updateClientData.
        if (clientDataResponse == null) {
            finish()
            return
        }

        clientData = clientDataResponse.data
        myProfileViewModel.setClientData(clientData)
        // Keeps the activity's intent in step, so anything reading CLIENT_DATA from it later sees
        // the refreshed data.
        intent?.putExtra(CLIENT_DATA, clientData)
        loadProfilePhoto(clientData?.photoUrl)
    }

    override fun onRequestError(errorResponse: ErrorResponse?) {
        finish()
    }

}
