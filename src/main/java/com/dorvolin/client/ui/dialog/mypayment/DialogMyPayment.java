/*
 * Shows the client's wallet (currency, balance and an on/off switch) and a list of saved payment
 * methods, and lets the user select, delete or add a method. Each user action shows progress and
 * then calls the lazily built Presenter. Its results come back through the View callbacks
 * onPaymentMethodsResponse, onWalletChange and onRequestError. The adapter is built over
 * paymentResponse.data, and each list reply is merged into paymentResponse and followed by
 * notifyDataSetChanged. Create the dialog through one of the instance factories before showing it.
 * Across recreation only clientData goes into the saved state; the listeners set by the factories
 * are not put in the bundle.
 */
package com.dorvolin.client.ui.dialog.mypayment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.dorvolin.client.interfaces.OnDismissDialog;
import com.dorvolin.client.ui.activities.payment.addpaymentmethode.ActivityAddPaymentMethod;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.ixlanex.bottomsheet.BottomSheet;
import com.ixlanex.bottomsheet.BottomSheetBuilder;
import com.ixlanex.bottomsheet.interfaces.BottomSheetClientCardListener;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.pojo.client_files.client.ClientData;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.payment.PaymentData;
import com.ixlanex.common.pojo.payment.PaymentResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentDialogFragment;
import com.ixlanex.roundedbutton.RoundedButtonView;

import java.io.Serializable;

public class DialogMyPayment extends DialogsAttachedParentDialogFragment implements View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.wallet_currency_text)
    TextView walletCurrency;
    @BindView(R.id.wallet_value_text)
    TextView walletValue;
    @BindView(R.id.wallet_switch)
    SwitchCompat walletSwitch;
    @BindView(R.id.add_credit_layout)
    RelativeLayout addCredit;
    @BindView(R.id.recycler_view)
    RecyclerView paymentRecyclerView;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.add_payment_methods)
    RoundedButtonView addPaymentMethodsButton;
    @BindView(R.id.recharge_wallet)
    RoundedButtonView recharge_walletButton;
    @BindView(R.id.wallet_layout)
    RelativeLayout walletLayout;

    private PaymentAdapter paymentAdapter;
    /**
     * Exists before any fetch so initAdapter can pass its data field to the adapter; later replies
     * are merged into this same object.
     */
    private PaymentResponse paymentResponse = new PaymentResponse();

    private OnDismissDialog dismissDialog;
    private OnChooseMethod chooseMethodListener;
    private ClientData clientData;
    BottomSheet deleteBottomSheet;

    private OnUpdateClientData updateClientDataListener;
    private Presenter presenter;
    /**
     * True only while revertWalletSwitch flips the switch in code, so the change listener skips
     * that flip instead of sending a second wallet request.
     */
    private boolean revertingWallet;

    /**
     * Undoes the user's toggle after a failed wallet request. Example: the user turns the switch
     * on and the server answers with code 500. onWalletChange then calls this, and the switch goes
     * back off. Because revertingWallet is set, changeWallet is not called again.
     */
    private void revertWalletSwitch() {
        revertingWallet = true;
        walletSwitch.setChecked(!walletSwitch.isChecked());
        revertingWallet = false;
    }

    /**
     * Builds the Model on first use with the current context and this dialog as its View, then
     * reuses it, so every request and its callbacks share one Model and its disposables.
     */
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(getContext(), this);
        }
        return presenter;
    }

    /**
     * Factory for normal use: dismissal is reported to dismissDialog, and tapping a method only
     * selects it on the server.
     */
    public static DialogMyPayment instance(ClientData clientData, OnDismissDialog dismissDialog, OnUpdateClientData updateClientDataListener) {
        DialogMyPayment profileDialog = new DialogMyPayment();
        profileDialog.setClientInfoData(clientData);
        profileDialog.setDismissDialog(dismissDialog);
        profileDialog.setUpdateClientDataListener(updateClientDataListener);
        return profileDialog;
    }


    /**
     * Factory for picking a method: tapping a row selects it, passes it to chooseMethod and closes
     * the dialog. No dismiss listener is set, so onDismiss reports to nobody.
     */
    public static DialogMyPayment instance(ClientData clientData, OnChooseMethod chooseMethod, OnUpdateClientData updateClientDataListener) {
        DialogMyPayment profileDialog = new DialogMyPayment();
        profileDialog.setClientInfoData(clientData);
        profileDialog.setUpdateClientDataListener(updateClientDataListener);
        profileDialog.setChooseMethodListener(chooseMethod);
        return profileDialog;
    }


    private void setClientInfoData(ClientData clientData) {
        this.clientData = clientData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with the animation style as theme; onActivityCreated puts the same style on
        // the window animations.
        this.setStyle(STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press just dismisses, which leads to onDismiss below.
        final Dialog dialog = new Dialog(getContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
        return dialog;
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before content is set on the window, which is why
        // it happens here, before the layout is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_main_payment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before inflateData, which reads all the bound views.
        ButterKnife.bind(this, view);
        // After recreation, clientData is first read back from the bundle. In every case this then
        // sets up views, listeners and the first fetch.
        if (savedInstanceState != null) onRestoreInstanceState(savedInstanceState);
        inflateData();
    }

    private void inflateData() {
        toolbar.setNavigationOnClickListener(view -> {
            dismiss();
        });
        initAdapter();
        addCredit.setOnClickListener(view -> {
            Toast.makeText(getContext(), "Add Credit", Toast.LENGTH_LONG).show();
        });
        // Falls back to the currency string resource when no currency is stored in preferences.
        String currency = PreferenceClient.open(getContext()).getCurrency();
        String currencyTtext = currency == null ? getString(R.string.currency_sar) : currency;
        walletCurrency.setText(currencyTtext);

        // Without clientData the balance, switch state and current method keep their layout
        // defaults.
        if (clientData != null) {
            walletValue.setText(String.valueOf(clientData.wallet));
            walletValue.setSelected(true);
            // Set before the change listener is attached in the next step, so loading the stored
            // state does not send a wallet request.
            walletSwitch.setChecked(clientData.walletEnabled);
            paymentAdapter.setCurrentPayment(clientData.currentPaymentMethod);
        }
        walletSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (revertingWallet) return;
            // Stays disabled until onWalletChange or onRequestError answers, so the user cannot
            // start a second toggle in the meantime.
            walletSwitch.setEnabled(false);
            getPresenter().changeWallet(b);
        });
        // Registered here, from onViewCreated, and captured by the add-method button below; the
        // add screen's result comes back to this callback.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    final int resultCode = result.getResultCode();
                    Intent data = result.getData();
                    // 100: a payment method was added
                    if (resultCode == ActivityAddPaymentMethod.CARD_ADDED_SUCCESSFULLY) {
                        reloadPaymentMethodsData();
                        showDialogCardAddedSuccessfully();
                    } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                        Status status = Autocomplete.getStatusFromIntent(data);
                        Toast.makeText(getContext(), status.getStatusMessage(), Toast.LENGTH_SHORT).show();
                        Log.i("TAG", status.getStatusMessage());
                    }
                }
        );
        addPaymentMethodsButton.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), ActivityAddPaymentMethod.class);
            Bundle bundle = new Bundle();
            // Sent under the key "client_data", which differs from the "clientData" key used in
            // the saved state.
            bundle.putSerializable("client_data", clientData);
            intent.putExtras(bundle);
            launcher.launch(intent);
        });

    }

    /**
     * Creates the adapter, gives the list vertical-only scrolling and a fixed size, and starts the
     * first fetch. reloadPaymentMethodsData also falls back to this when no adapter exists yet.
     */
    private void initAdapter() {
        paymentAdapter = new PaymentAdapter(getContext(), paymentResponse.data) {
            @Override
            public void onClick(PaymentData paymentData) {
                // Sends the selection to the server in both modes; the reply refreshes the list
                // through onPaymentMethodsResponse.
                selectPaymentMethods(paymentData.id);
                if (chooseMethodListener != null) {
                    chooseMethodListener.onChoose(paymentData);
                    dismiss();
                }
            }

            @Override
            public void onEdit(PaymentData paymentData) {
                // The row's edit action opens the delete confirmation.
                deleteCard(paymentData);
            }

        };
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        paymentRecyclerView.setLayoutManager(mLayoutManager);
        paymentRecyclerView.setHasFixedSize(true);
        paymentRecyclerView.setAdapter(paymentAdapter);
        getPaymentMethods();
    }

    /**
     * Clears the old rows and redraws before fetching, so stale cards are not shown while the new
     * list loads.
     */
    private void reloadPaymentMethodsData() {
        if (paymentAdapter == null) {
            initAdapter();
        } else {
            if (paymentResponse != null && paymentResponse.data != null)
                paymentResponse.data.clear();
            paymentAdapter.notifyDataSetChanged();
            getPaymentMethods();
        }
    }

    /**
     * Each of the three request helpers shows the spinner first; onPaymentMethodsResponse or
     * onRequestError hides it again.
     */
    private void getPaymentMethods() {
        playProgress(true);
        getPresenter().getPaymentMethods();
    }

    private void selectPaymentMethods(String id) {
        playProgress(true);
        getPresenter().selectPaymentMethod(id);
    }

    private void deletePaymentMethods(String id) {
        playProgress(true);
        getPresenter().deletePaymentMethod(id);
    }

    /**
     * true shows an indeterminate spinner, and false hides it with GONE so it takes no space.
     */
    private void playProgress(boolean status) {
        progressBar.setIndeterminate(status);
        progressBar.setVisibility(status ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /**
     * The sheet shows the card's numberDisplay. Any answer closes it, and only Action.yes sends
     * the delete. The callback reads deleteBottomSheet, which is assigned before show is called.
     */
    private void deleteCard(final PaymentData paymentData) {
        deleteBottomSheet = BottomSheetBuilder.getClientDeleteCardBottomSheet(getContext(), paymentData.numberDisplay, (action, description) -> {
            deleteBottomSheet.dismiss();
            if (action.equals(BottomSheetClientCardListener.Action.yes)) {
                deletePaymentMethods(paymentData.id);
            }
        });
        deleteBottomSheet.show();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only clientData is saved; after recreation, inflateData fetches the payment list again.
        outState.putSerializable("clientData", clientData);

    }

    private void onRestoreInstanceState(@NonNull Bundle saveInstanceState) {
        // The instanceof check leaves clientData unchanged when the key is missing or holds
        // another type.
        final Serializable serializable = saveInstanceState.getSerializable("clientData");
        if (serializable instanceof ClientData)
            this.clientData = (ClientData) serializable;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Always passes true to the listener, whatever closed the dialog.
        if (getDismissDialog() != null) getDismissDialog().onDismiss(true);
    }

    public OnDismissDialog getDismissDialog() {
        return dismissDialog;
    }

    private void setDismissDialog(OnDismissDialog dismissListener) {
        this.dismissDialog = dismissListener;
    }

    @Override
    public void onRequestError(ErrorType type, ErrorResponse error) {
        playProgress(false);
        if (type != null) {
            switch (type) {
                case wallet:
                    walletSwitch.setEnabled(true);
                    revertWalletSwitch();
                    break;
            }
        }
        if (error == null || TextUtils.isEmpty(error.message)) return;
        // The error dialog's button closes only that dialog; this payment dialog stays open.
        showErrorMessage(null, error.message, view -> {
            dismissErrorDialog();
        });
    }

    private void showErrorMessage(String title, String errorMessage, android.view.View.OnClickListener listener) {
        showErrorMessageDialog(title, errorMessage, listener);
    }

    private void dismissErrorDialog() {
        dismissDialog();
    }

    @Override
    public void onWalletChange(ClientDataResponse response) {
        // A missing response or any code other than 200 counts as a failure: the switch is
        // re-enabled and flipped back to its previous state.
        if (response == null || response.code != 200) {
            walletSwitch.setEnabled(true);
            revertWalletSwitch();
            return;
        }

        // Keeps the returned client data and passes the whole response to the update listener.
        this.clientData = response.data;
        if (updateClientDataListener != null) updateClientDataListener.onUpdateData(response);
        walletSwitch.setEnabled(true);
    }

    @Override
    public void onPaymentMethodsResponse(PaymentResponse response) {
        // Handles fetch, select and delete replies alike; progress stops only after the adapter
        // has been told to redraw.
        this.paymentResponse.set(response);
        paymentAdapter.notifyDataSetChanged();
        this.playProgress(false);
    }

    public void setChooseMethodListener(OnChooseMethod chooseMethodListener) {
        this.chooseMethodListener = chooseMethodListener;
    }

    public void setUpdateClientDataListener(final OnUpdateClientData onUpdateClientDataListener) {
        this.updateClientDataListener = onUpdateClientDataListener;
    }

    private void showDialogCardAddedSuccessfully() {
        // Confirmation shown after a card is added. It cannot be cancelled, so only the button
        // with id update closes it.
        final android.view.View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_addes_card, null, false);
        final Dialog alertDialog = new Dialog(requireContext(), R.style.CustomDialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.setCancelable(false);
        view.findViewById(R.id.update).setOnClickListener(view1 -> {
            alertDialog.dismiss();
        });

        try {
            // Shown only while the fragment is still added; a BadTokenException from a window that
            // is gone is logged instead of crashing.
            if (isAdded()) {
                alertDialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            Log.e("TAG_ATTACH", "e : " + e.getMessage());
        }
    }

    /**
     * Receives the full response after a successful wallet change.
     */
    public interface OnUpdateClientData {
        void onUpdateData(ClientDataResponse response);
    }

    /**
     * Receives the row the user tapped when the dialog was built for picking a method.
     */
    public interface OnChooseMethod {
        void onChoose(PaymentData paymentData);
    }

}
