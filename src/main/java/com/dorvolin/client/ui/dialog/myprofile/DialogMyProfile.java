/*
 * Shows a frameless dialog with the client's profile: name, rating, photo, email, phone and
 * referral code. Callers build it through instance(), which stores the ClientData and a dismiss
 * callback before the framework runs the lifecycle. onCreate sets the frameless style,
 * onCreateDialog makes back press dismiss, onCreateView colours the status bar and inflates the
 * layout, and onViewCreated binds the views and fills them through inflateData. ClientData is
 * written to the saved state under "clientData" and read back before filling when the fragment is
 * recreated. Tapping the send-code row opens a share chooser, and tapping the password row opens
 * DialogAccountChangePassword as a child dialog.
 */
package com.dorvolin.client.ui.dialog.myprofile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.dorvolin.client.interfaces.OnDismissDialog;
import com.dorvolin.client.ui.dialog.myprofile.changepassword.DialogAccountChangePassword;
import com.ixlanex.circularimageview.CircularImage;
import com.ixlanex.common.pojo.client_files.client.ClientData;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

public class DialogMyProfile extends DialogFragment {
    /**
     * The view fields below stay null until ButterKnife.bind in onViewCreated fills them.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.first_name_text)
    TextView firstName;
    @BindView(R.id.second_name_text)
    TextView secondName;
    @BindView(R.id.email_text)
    TextView email;
    @BindView(R.id.password_text)
    TextView password;
    @BindView(R.id.phone_number_text)
    TextView phoneNumber;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_rate)
    TextView userRating;
    @BindView(R.id.referral_code_text)
    TextView referralCode;
    @BindView(R.id.referral_code_display_message)
    TextView referralCodeDisplayMessage;
    @BindView(R.id.send_code_layout)
    LinearLayout sendCode;
    @BindView(R.id.user_image)
    CircularImage userImage;
    @BindView(R.id.password_layout)
    LinearLayout passwordLayout;

    /**
     * Set only by instance() and not written to the saved state, so getDismissDialog() can return
     * null; onDismiss checks for that.
     */
    private OnDismissDialog dismissDialog;
    /**
     * May be null, in which case inflateData leaves the text views at their layout defaults and
     * the share tap does nothing.
     */
    private ClientData clientData;


    /**
     * The fragment keeps its no-argument constructor, which the framework needs to recreate it,
     * and takes its data through the private setters instead.
     */
    public static DialogMyProfile instance(ClientData clientData, OnDismissDialog dismissDialog) {
        DialogMyProfile dialogMyProfile = new DialogMyProfile();
        dialogMyProfile.setClientInfoData(clientData);
        dialogMyProfile.setDismissDialog(dismissDialog);
        return dialogMyProfile;
    }

    private void setClientInfoData(ClientData clientInfoData) {
        this.clientData = clientInfoData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the dialog frame, and DialogAnimationStyle is used as the theme.
        setStyle(STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }


    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The anonymous Dialog overrides back press to call its own dismiss() in place of the
        // default cancel, so onDismiss below still runs.
        return new Dialog(getContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }

        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to be called before any content is added to the window, so it runs
        // here before the layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Window.setStatusBarColor exists only from API 21 on, so older devices keep the default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getDialog().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.colorPrimaryDark));
        }
        return inflater.inflate(R.layout.dialog_main_profile, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The animation style is also applied directly to the window attributes once the dialog's
        // window exists.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen first because inflateData dereferences every bound field.
        ButterKnife.bind(this, view);
        // Both branches fill the views; the restore branch first replaces clientData with the copy
        // saved in the bundle.
        if (savedInstanceState == null) {
            inflateData();
        } else {
            onRestoreInstanceState(savedInstanceState);
            inflateData();
        }
    }

    private void inflateData() {
        toolbar.setNavigationOnClickListener(view -> dismiss());
        sendCode.setOnClickListener(view -> {
            // The guard lets the share tap do nothing when no profile was supplied.
            if (clientData == null) return;
            String qrCode = clientData.referralCodeShareText;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The subject is the app name and the text is referralCodeShareText; the chooser is
            // titled with the invites_friends string.
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, qrCode);
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.invites_friends)));
        });

        userImage.setOnClickListener(view -> {
        });
        if (clientData != null) {
            // Null name parts become empty strings, so firstName "Ann" with a null lastName shows
            // "Ann " as the user name.
            String clientFirstName = "";
            String clientSecondName = "";
            if (clientData.firstName != null) {
                clientFirstName = clientData.firstName;
            }
            if (clientData.lastName != null) {
                clientSecondName = clientData.lastName;
            }
            userName.setText(clientFirstName.concat(" ").concat(clientSecondName));
            // String.valueOf turns ratingsAvg into text, whatever its type.
            userRating.setText(String.valueOf(clientData.ratingsAvg));
            // Picasso is only called when photoUrl has text; the placeholder shows while loading
            // and again on a failed load.
            if (!TextUtils.isEmpty(clientData.photoUrl)) {

                Picasso.with(getContext())
                        .load(clientData.photoUrl)
                        .placeholder(R.drawable.ic_driver_account_placeholder)
                        .error(R.drawable.ic_driver_account_placeholder)
                        .into(userImage);
            }
            firstName.setText(clientFirstName);
            secondName.setText(clientSecondName);
            email.setText(clientData.email);
            phoneNumber.setText(clientData.phone);
            referralCode.setText(clientData.referralCode);
            referralCodeDisplayMessage.setText(clientData.referralCodeMessage);
            passwordLayout.setOnClickListener(view -> {
                // The dialog is shown with the child fragment manager, and its completion callback
                // is left empty.
                DialogAccountChangePassword dialog = DialogAccountChangePassword.instance(emailVerificationComplete -> {
                });
                dialog.show(getChildFragmentManager(), DialogAccountChangePassword.class.getSimpleName());
            });
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable stores the profile so onRestoreInstanceState can read it back after
        // recreation.
        outState.putSerializable("clientData", clientData);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        Serializable data = savedInstanceState.getSerializable("clientData");
        // The instanceof check also covers a missing key, because getSerializable then returns
        // null and clientData keeps its current value.
        if (data instanceof ClientData) {
            this.clientData = (ClientData) data;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getDismissDialog() != null) {
            // The callback always gets false from this dialog.
            getDismissDialog().onDismiss(false);
        }
    }

    public OnDismissDialog getDismissDialog() {
        return dismissDialog;
    }

    private void setDismissDialog(OnDismissDialog dismissDialog) {
        this.dismissDialog = dismissDialog;
    }
}
