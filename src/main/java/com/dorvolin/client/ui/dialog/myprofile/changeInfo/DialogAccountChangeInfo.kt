/*
 * A bottom-sheet dialog that edits one field of a client's profile, chosen by the changeType
 * string that the companion factory stores alongside the client data. inflateData shows only the
 * layout for that type and routes the update button to one of four paths: a validated field map
 * for update, the password check, the photo upload, or a three-step phone change (password, new
 * number, one-time code) tracked in phoneNumberChangeStep. Most paths start the progress bar, mark
 * the button as loading and call the presenter. The overridden callbacks then stop the progress
 * and move the flow on, close the dialog or show an error. onDismiss cancels the resend countdown,
 * unbinds the presenter and reports successUpdateInfo to the dismiss listener.
 */
package com.dorvolin.client.ui.dialog.myprofile.changeInfo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import com.dorvolin.client.R
import com.dorvolin.client.databinding.DialogMainProfileChangeInofBinding
import com.dorvolin.client.interfaces.OnDismissDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.ixlanex.bottomsheet.BottomSheetBuilder
import com.ixlanex.common.KeyBoard
import com.ixlanex.common.pojo.client_files.client.ClientData
import com.ixlanex.common.pojo.error.ErrorResponse
import com.ixlanex.config.Validation
import com.ixlanex.picker.listener.OnPickPhoto
import com.ixlanex.uploadfile.FileConfig
import com.squareup.picasso.Picasso
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class DialogAccountChangeInfo : BottomSheetDialogFragment(), View {
    /**
     * Registered in initResultLauncher during onViewCreated, so it is null until the view exists;
     * the camera picker passes it to FileConfig.openCamera.
     */
    private var pickImageCameraResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Replaced with a Model in inflateData; every call on it uses ?., so with a null presenter a
     * request silently does nothing while the progress bar keeps running.
     */
    var presenter: Presenter? = null
    /**
     * clientData, changeType and dismissListener are plain fields filled by instance(), not
     * fragment arguments, so they exist only on the object that instance() built.
     */
    var clientData: ClientData? = null
    var changeType: String? = null
    var dismissListener: OnDismissDialog? = null
    /**
     * Holds a value from the gender_list array, not the displayed label, and is what validation
     * sends for GENDER.
     */
    var currentGender: String? = null
    lateinit var binding:DialogMainProfileChangeInofBinding
    /**
     * Set only by onSuccess(true) and handed to dismissListener when the dialog closes.
     */
    var successUpdateInfo = false
    /**
     * onStart runs again whenever the fragment becomes visible, for example after the camera
     * activity returns, so this flag keeps the picker sheet from reopening on every return.
     */
    var pickerOpened = false

    override fun onStart() {
        super.onStart()

        if (!pickerOpened && changeType == "PROFILE_PHOTO") {
            pickerOpened = true
            pickImage()
        }
    }

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Registration comes before inflateData and before onStart, which is where the photo
        // picker may open first, so the launcher is ready by then.
        initResultLauncher()
        inflateData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        // A window feature has to be requested before the dialog's content is set, and
        // onCreateView runs before that; dialog!! assumes the fragment is shown as a dialog.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.statusBarColor = requireContext().getColor(R.color.status_bar_offline)
        binding = DialogMainProfileChangeInofBinding.inflate(inflater)
        return binding.root
    }

    private fun inflateData() {
        // Starts from a stopped progress bar, which also makes the sheet cancelable.
        playProgress(false)
        presenter = Model(context, this)
        // Change the toolbar back color
        val upArrow = binding.toolbar.navigationIcon?.mutate()
        // mutate() gives this toolbar its own copy of the icon, so the tint does not change the
        // same drawable used elsewhere.
        upArrow?.let {
            upArrow.setTint(requireContext().getColor(R.color.status_bar_offline))
            binding.toolbar.navigationIcon = upArrow
        }
        binding.toolbar.setNavigationOnClickListener {
            // Closing is refused while a request is in flight, which matches playProgress turning
            // off cancel.
            if (!binding.update.isLoading) {
                dismiss()
            }
        }
        // If clientData or changeType is null, no layout is revealed and the update button gets no
        // listener.
        clientData?.let { user ->
            changeType?.let { type ->
                var title: String? = null
                when (type) {
                    "FIRST_NAME" -> {
                        title = getString(R.string.first_name)
                        binding.editText.setText(user.firstName)
                    }
                    "LAST_NAME" -> {
                        title = getString(R.string.last_name)
                        binding.editText.setText(user.lastName)
                    }
                    "EMAIL" -> {
                        title = getString(R.string.email)
                        binding.editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                        binding.editText.setText(user.email)
                    }
                    "BIRTH_DATE" -> {
                        // A null or non-positive birthdate falls back to now; for example, a
                        // stored 0 opens the picker on today's date.
                        var date = Date().time
                        date = user.birthdate.let {
                            if (it != null && it > 0) {
                                it
                            } else
                                date
                        }
                        val instance = Calendar.getInstance()
                        instance.timeInMillis = date
                        // Calendar.MONTH is zero-based, and DatePicker.updateDate expects the same
                        // zero-based month, so it is passed unchanged.
                        binding.datePicker.updateDate(
                            instance.get(Calendar.YEAR),
                            instance.get(Calendar.MONTH),
                            instance.get(Calendar.DAY_OF_MONTH)
                        )
                        binding.datePicker.visibility = android.view.View.VISIBLE
                    }
                    "PASSWORD" -> {
                        binding.passwordLayout.visibility = android.view.View.VISIBLE
                    }
                    "PROFILE_PHOTO" -> {
                        binding.profilePhotoLayout.visibility = android.view.View.VISIBLE
                        binding.profilePhotoLayout.setOnClickListener {
                            pickImage()
                        }
                        loadProfilePhoto(user.photoUrl)
                    }
                    "PHONE_NUMBER" -> {
                        binding.phoneLayout.visibility = android.view.View.VISIBLE
                        // The label reads next because the phone change takes several presses of
                        // this button.
                        binding.update.setText(context?.getString(R.string.next))
                        setupPhoneLayout()
                    }
                    "GENDER" -> {
                        setupGenderList()
                        currentGender = user.gender
                        // The lookup is against stored values, not labels; a gender missing from
                        // gender_list gives -1 and leaves the spinner on its default position.
                        val genderIndex = resources.getStringArray(R.array.gender_list).indexOf(user.gender)
                        if (genderIndex >= 0) binding.genderSpinner.setSelection(genderIndex)
                        binding.genderLayout.visibility = android.view.View.VISIBLE
                    }
                }
                title?.let {
                    binding.inputLayout.hint = it
                    binding.inputLayout.visibility = android.view.View.VISIBLE
                }
                binding.update.setOnClickListener {
                    KeyBoard.hideKeyboard(this@DialogAccountChangeInfo)
                    // Clears the error left by an earlier attempt before the new one runs.
                    showErrorMessage("")
                    if (!binding.update.isLoading) {
                        when (changeType) {
                            "PHONE_NUMBER" -> {
                                // The step field decides which request goes out, so the same
                                // button moves the flow forward from wherever it currently is.
                                updatePhoneNumber(phoneNumberChangeStep)
                            }
                            "PROFILE_PHOTO" -> {
                                updateProfilePhoto()
                            }
                            "PASSWORD" -> {
                                updatePassword()
                            }
                            else -> {
                                // validation() returns null after showing an error, and update()
                                // then returns without a request.
                                update(validation())
                            }
                        }
                    }
                }
                // Resending repeats the new-number request with the current input; while a
                // countdown runs the button is disabled by changeResendState.
                binding.resendOtp.setOnClickListener {
                    if (!binding.update.isLoading) {
                        updatePhoneNumber(PhoneNumberChangeSteps.NEW_PHONE_NUMBER)
                    }
                }
            }
        }

    }

    /**
     * The callback does not inspect the activity result; each return from the camera goes to
     * FileConfig.cropCameraImage, whose listener either shows the file or shows an error.
     */
    private fun initResultLauncher() {
        pickImageCameraResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // activity!! throws if the fragment has been detached by the time the camera returns.
            FileConfig.cropCameraImage(context, activity!!.supportFragmentManager,
                object : OnPickPhoto {
                    override fun photoFile(photoFile: File) {
                        loadProfilePhoto(photoFile.path)
                    }

                    override fun onError(error: String) {
                        // The error string is shown in the error text.
                        showErrorMessage(error)
                    }
                })
        }
    }

    /**
     * With no dialCode the phone input keeps its own default country; otherwise it is locked to
     * one country, with "sa" used when no region can be found.
     */
    private fun setupPhoneLayout() {
        clientData?.dialCode?.let {
            val iso = getCountryIsoCode(it)
            binding.phoneInput.setDefaultCountry(iso ?: "sa")
            binding.phoneInput.showOnlyCountry(iso ?: "sa")
        }
    }

    /**
     * Parses the dial code, for example "966", as an integer and asks libphonenumber for its
     * region; text that fails toInt is caught and gives null.
     */
    private fun getCountryIsoCode(dialCode: String): String? {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        return try {
            phoneNumberUtil.getRegionCodeForCountryCode(dialCode.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * genderList holds the values sent to the server and tvGenderList the labels shown, and a
     * spinner position indexes both, so the two arrays must keep the same order and length.
     */
    private fun setupGenderList() {
        val genderList = context!!.resources.getStringArray(R.array.gender_list)
        val tvGenderList = context!!.resources.getStringArray(R.array.tv_gender_list)
        val adapter = ArrayAdapter(
            context!!, android.R.layout.simple_spinner_item, tvGenderList
        )
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.genderSpinner.adapter = adapter
        // A Spinner also reports its initial selection after layout, so currentGender becomes
        // the preselected entry unless the user picks another entry, even though it is set from
        // user.gender afterwards.
        binding.genderSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: android.view.View,
                position: Int,
                id: Long
            ) {
                currentGender = genderList[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * The sheet closes before the chosen action runs; an item without a "type" extra defaults to
     * the camera, while an item with no intent matches neither branch.
     */
    private fun pickImage() {
        val sheetDialog =
            BottomSheetBuilder.getPickerBottomSheet(context, getString(R.string.profile))
        { dialog, item, position ->
            dialog.dismiss()
            when (item.intent?.getIntExtra("type", BottomSheetBuilder.TYPE_PICKER_CAMERA)) {
                BottomSheetBuilder.TYPE_PICKER_CAMERA -> {
                    takePictureWithCamera()
                }
                BottomSheetBuilder.TYPE_PICKER_GALLERY -> {
                    takePictureWithGallery()
                }
            }
        }
        sheetDialog.show()
    }

    private fun takePictureWithCamera() {
        FileConfig.openCamera(activity, pickImageCameraResultLauncher)
    }

    private fun takePictureWithGallery() {
        FileConfig.openGallery(context, object : OnPickPhoto {
            override fun photoFile(photoFile: File) {
                loadProfilePhoto(photoFile.path)
            }

            override fun onError(error: String) {
                showErrorMessage(error)
            }
        })
    }

    /**
     * A null url shows the placeholder, an http url loads through Picasso with the placeholder on
     * error, and any other value is treated as a local path.
     */
    internal fun loadProfilePhoto(url: String?) {
        if (url == null) {
            binding.userImage.setImageResource(R.drawable.ic_driver_account_placeholder)
        } else {
            if (url.startsWith("http"))
                Picasso.with(context).load(url).error(R.drawable.ic_driver_account_placeholder)
                    .into(binding.userImage)
            else {
                // Only local files are stored on the image view, and updateProfilePhoto uploads
                // that stored file, so a remote photo from clientData never counts as a new
                // choice.
                binding.userImage.setFile(url)
                binding.userImage.setImageURI(Uri.parse(url))
            }
            // Forces a redraw after the image source changes.
            binding.userImage.invalidate()
        }
    }

    /**
     * Returns a map keyed by the changeType name, an empty map for types with nothing to validate,
     * or null after putting the message on inputLayout.
     */
    private fun validation(): HashMap<String, Any>? {
        val requestMap = HashMap<String, Any>()
        changeType?.let { type ->
            val message = when (type) {
                "PHONE_NUMBER" -> {
                    ""
                }
                "FIRST_NAME", "LAST_NAME" -> {
                    // Only empty text is passed to validateName for an error message; non-empty
                    // text goes into the map as typed.
                    if (binding.editText.text == null || binding.editText.text.toString().isEmpty())
                        Validation.validateName(context, binding.editText.text.toString())
                    else {
                        requestMap[type] = binding.editText.text.toString()
                        null
                    }
                }
                "EMAIL" -> {
                    // The map is filled before the check, but a non-null error makes the method
                    // return null, so an invalid email is never sent.
                    val error = Validation.validateEmail(context, binding.editText.text.toString())
                    requestMap[type] = binding.editText.text.toString()
                    error
                }
                "BIRTH_DATE" -> {
                    // Builds local midnight of the picked day in the default time zone; the
                    // picker's month is zero-based, like GregorianCalendar's.
                    val birthday = GregorianCalendar(
                        binding.datePicker.year,
                        binding.datePicker.month, binding.datePicker.dayOfMonth
                    )
                    requestMap[type] = birthday.timeInMillis
                    null
                }
                "GENDER" -> {
                    // currentGender is normally set by the spinner, so the required-field message
                    // appears only if nothing was ever selected.
                    if (currentGender == null) {
                        requireContext().getString(R.string.require_field)
                    } else {
                        requestMap[type] = currentGender!!
                        null
                    }
                }
                else -> {
                    null
                }
            }
            // return inside the inline let leaves validation() itself, throwing away the partly
            // filled map.
            message?.let {
                binding.inputLayout.error = it
                return null
            }
        }

        return requestMap
    }

    /**
     * Chooses the rule by the view's id: old and new passwords get the password rule, and the
     * confirm field is compared with newPassword. The message is set or cleared on the layout, and
     * the result is true when there is no error.
     */
    private fun validatePassword(
        editText: AppCompatEditText,
        inputLayout: TextInputLayout
    ): Boolean {
        val error: String? = when (editText.id) {
            R.id.oldPassword, R.id.newPassword -> {
                Validation.validatePassword(
                    context,
                    editText.text.toString()
                )
            }
            R.id.confirmNewPassword -> {
                Validation.validateConfirmPassword(
                    context, editText.text.toString(),
                    binding.newPassword.text.toString()
                )
            }
            else -> {
                null
            }

        }
        inputLayout.error = error
        return error == null
    }

    private fun update(data: HashMap<String, Any>?) {
        // An empty map also covers types that fell through to the else branch in validation.
        if (data == null || data.size == 0)
            return

        playProgress(true)
        binding.update.isLoading = true
        // Each call carries one key, so the presenter gets the edited field plus nulls for the
        // other four.
        presenter?.updateInfo(
            data["FIRST_NAME"] as? String,
            data["LAST_NAME"] as? String,
            data["EMAIL"] as? String,
            data["GENDER"] as? String,
            data["BIRTH_DATE"] as? Long
        )
    }

    private fun updatePassword() {
        // && stops at the first failure, so the fields after it keep whatever error they showed
        // before.
        if (validatePassword(binding.oldPassword, binding.oldPasswordInputLayout)
            && validatePassword(binding.newPassword, binding.newPasswordInputLayout)
            && validatePassword(binding.confirmNewPassword, binding.confirmNewPasswordInputLayout)
        ) {

            playProgress(true)
            binding.update.isLoading = true
            presenter?.updatePassword(
                binding.oldPassword.text.toString(), binding.newPassword.text.toString(),
                binding.confirmNewPassword.text.toString()
            )
        }
    }

    private fun updateProfilePhoto() {
        // Without a newly picked local file, pressing update counts as success and closes the
        // dialog without uploading.
        if (binding.userImage.file == null) {
            onSuccess(true)
            return
        }
        playProgress(true)
        binding.update.isLoading = true
        presenter?.uploadUserPhoto(binding.userImage.file)
    }

    //change phone
    var phoneNumberChangeStep = PhoneNumberChangeSteps.PASSWORD
    private fun updatePhoneNumber(step: PhoneNumberChangeSteps) {
        // Progress starts before the input checks, so each empty-input branch below has to undo it
        // and show the required-field message.
        playProgress(true)
        binding.update.isLoading = true
        when (step) {
            PhoneNumberChangeSteps.PASSWORD -> {
                val password = binding.currentPassword.text.toString()
                if (!TextUtils.isEmpty(password))
                    presenter?.passwordChecked(password)
                else {
                    playProgress(false)
                    binding.update.isLoading = false
                    showErrorMessage(requireContext().getString(R.string.require_field))
                }
            }
            PhoneNumberChangeSteps.NEW_PHONE_NUMBER -> {
                val phone = binding.phoneInput.nationalPhoneNumber
                val dialCode = binding.phoneInput.getmCountry()
                val password = binding.currentPassword.text.toString()
                // The new number and the code request both reuse the password typed in the first
                // step.
                if (!TextUtils.isEmpty(phone))
                    presenter?.changePhoneOtp(
                        phone,
                        dialCode.dialCode.toString(),
                        "change-phone",
                        password
                    )
                else {
                    playProgress(false)
                    binding.update.isLoading = false
                    showErrorMessage(requireContext().getString(R.string.require_field))
                }
            }
            PhoneNumberChangeSteps.OTP -> {
                val phone = binding.phoneInput.nationalPhoneNumber
                val dialCode = binding.phoneInput.getmCountry()
                val password = binding.currentPassword.text.toString()
                val otp = binding.pinView.value
                // The code is sent with the same number and dial code as the request, read again
                // from the phone input.
                if (!TextUtils.isEmpty(otp))
                    presenter?.otpChecked(
                        phone,
                        dialCode.dialCode.toString(),
                        otp,
                        "change-phone",
                        password
                    )
                else {
                    playProgress(false)
                    binding.update.isLoading = false
                    showErrorMessage(requireContext().getString(R.string.require_field))
                }
            }
        }
    }

    /**
     * Maps the target step to the layout that fades out and the one that fades in, for example OTP
     * moves from the second layout to the last and also writes the number the code was sent to.
     */
    private fun updatePhoneNumber_nextStep(nextStep: PhoneNumberChangeSteps) {
        var currentLayout: android.view.View? = null
        var nextLayout: android.view.View? = null
        when (nextStep) {
            PhoneNumberChangeSteps.PASSWORD -> {
                currentLayout = binding.phoneLastStepLayout
                nextLayout = binding.phoneFirstStepLayout
            }
            PhoneNumberChangeSteps.NEW_PHONE_NUMBER -> {
                currentLayout = binding.phoneFirstStepLayout
                nextLayout = binding.phoneSecondStepLayout
            }
            PhoneNumberChangeSteps.OTP -> {
                binding.otpSendPhone.text =
                    "${requireContext().getString(R.string.sms_verification_code_has_been_sent_to)} ${binding.phoneInput.getmCountry().dialCode} ${binding.phoneInput.nationalPhoneNumber}"
                currentLayout = binding.phoneSecondStepLayout
                nextLayout = binding.phoneLastStepLayout
            }
        }
        currentLayout?.let { current ->
            nextLayout?.let { next ->
                current.alpha = 1f
                current.animate()?.alpha(0f)?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        current.visibility = android.view.View.GONE
                    }
                })
                next.alpha = 0f
                next.visibility = android.view.View.VISIBLE
                next.animate()?.alpha(1f)
            }

        }
        // The step changes right away, before the fade ends, so the next press already uses the
        // new step.
        phoneNumberChangeStep = nextStep
    }

    private var counter: CountDownTimer? = null

    /**
     * expiryTime is an absolute time in epoch milliseconds; remaining time is expiry minus now,
     * for example now plus 90000 gives a 90 second countdown.
     */
    private fun setupResendOtpLayout(expiryTime: Long) {
        // Only one countdown runs at a time, and a new expiry is ignored while one exists. counter
        // is cleared when onFinish runs with the fragment added, or when the dialog is dismissed.
        if (counter != null) {
            return
        }
        val instance = Calendar.getInstance()
        instance.timeInMillis = expiryTime
        val expireTime = instance.timeInMillis - Calendar.getInstance().timeInMillis
        if (expireTime > 0) {
            changeResendState(false)
            // Ticks once per second; with 85000 ms left, minutes is 1 and seconds is 85 minus 60,
            // so the text shows "( 01:25 )".
            counter = object : CountDownTimer(expireTime, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    // The timer can outlive the view, so ticks and the finish are ignored once the
                    // fragment is no longer added.
                    if (!isAdded) {
                        return
                    }
                    Log.e("EXPIRE", "millisUntilFinished : $millisUntilFinished")
                    val hms = String.format(
                        Locale.getDefault(), "( %02d:%02d )",
                        TimeUnit.MILLISECONDS.toMinutes(
                            millisUntilFinished
                        ),
                        TimeUnit.MILLISECONDS.toSeconds(
                            millisUntilFinished
                        ) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        )
                    )
                    binding.resendOtp.text =
                        getString(R.string.resend_code, hms)
                }

                // If the fragment is not added, counter stays set here, and onDismiss clears it
                // instead.
                override fun onFinish() {
                    if (!isAdded) {
                        return
                    }
                    counter = null
                    changeResendState(true)
                    binding.resendOtp.text = getString(R.string.resend_code, "")
                }
            }.start()
        } else {
            // An expiry already in the past enables resend at once, with no countdown text.
            if (!isAdded) {
                return
            }
            changeResendState(true)
            binding.resendOtp.text = getString(R.string.resend_code, "")

        }
    }

    internal fun changeResendState(state: Boolean) {
        if (!isAdded) {
            return
        }
        binding.resendOtp.isEnabled = state
        binding.resendOtp.isClickable = state
        // Disabled is shown by a small alpha drop to 0.9 along with turning off clicks.
        binding.resendOtp.alpha = if (state) 1f else 0.9f
    }

    /**
     * The expiry flag is not used; any successful password check moves the flow to the new-number
     * layout.
     */
    override fun onPasswordChecked(expiry: Boolean) {
        playProgress(false)
        binding.update.isLoading = false
        updatePhoneNumber_nextStep(PhoneNumberChangeSteps.NEW_PHONE_NUMBER)
    }

    override fun onNewPhoneNumberChecked(user: ChangePhonePtoResponse) {
        playProgress(false)
        binding.update.isLoading = false
        // The countdown starts before the layout switches to the code step.
        setupResendOtpLayout(user.expiry)
        updatePhoneNumber_nextStep(PhoneNumberChangeSteps.OTP)

    }

    /**
     * Progress and the loading flag stay on from the code request, since nothing here clears them
     * before changePhone goes out with the returned access token.
     */
    override fun onOtpVerified(user: VerifyChangePhoneOtoResponse) {
        //After checking OTP change Phone number
        val password = binding.currentPassword.text.toString()
        presenter?.changePhone(password, user.data.accessToken)
    }

    /**
     * Besides the progress bar, this toggles whether the sheet can be cancelled, so back or an
     * outside touch cannot close it mid-request.
     */
    fun playProgress(play: Boolean) {
        if (play) {
            binding.root.findViewById<SmoothProgressBar>(R.id.progress).progressiveStart()
            setCancelable(false)
        } else {
            binding.root.findViewById<SmoothProgressBar>(R.id.progress).progressiveStop()
            setCancelable(true)

        }
    }

    /**
     * A false state only stops the progress; dismiss() runs only while the fragment is added.
     */
    override fun onSuccess(state: Boolean) {
        playProgress(false)
        binding.update.isLoading = false
        if (state) {
            successUpdateInfo = true
            if (activity != null)
                Toast.makeText(activity, R.string.success_update_info, Toast.LENGTH_SHORT).show()
            if (isAdded) {
                dismiss()
            }
        }
    }

    /**
     * errorCode is not used, and a null error or empty message leaves the error text as cleared by
     * the last button press.
     */
    override fun onError(error: ErrorResponse?, errorCode: Int) {
        playProgress(false)
        binding.update.isLoading = false
        val message = error?.message ?: ""

        error?.let {
            if (!TextUtils.isEmpty(error.message)) {
                showErrorMessage(message)
            }
        }

    }

    internal fun showErrorMessage(message: String) {
        binding.errorText.text = message
    }

    /**
     * The timer is cancelled first so no tick touches a closing view; the presenter is unbound,
     * and the listener is told whether any update succeeded.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        counter?.cancel()
        counter = null
        presenter?.unbind()
        dismissListener?.onDismiss(successUpdateInfo)
    }

    companion object {
        /**
         * The only place the three fields are set before the dialog is shown.
         */
        fun instance(
            clientData: ClientData?,
            changeType: String?,
            dismissDialog: OnDismissDialog?
        ): DialogAccountChangeInfo {
            val dialog = DialogAccountChangeInfo()
            dialog.clientData = clientData
            dialog.changeType = changeType
            dialog.dismissListener = dismissDialog
            return dialog
        }
    }
}
