/*
 * Shows the full details of one ride history item in a full-screen dialog. The item comes in
 * through the factory method, is saved in the state Bundle as a Serializable, and is restored
 * before setupViews fills the views. setupViews fills in the driver, date, rating or cancellation
 * text, both addresses, the vehicle and the total. Picasso loads the images, and each fare-table
 * entry is inflated as one row in fareableLayout. The report card opens ActivityHelp with the ride
 * id and, when the application has one, the current location.
 */
package com.dorvolin.client.ui.dialog.ridehistory;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.dorvolin.client.app.ProClientApplication;
import com.dorvolin.client.interfaces.OnDismissDialog;
import com.dorvolin.client.ui.activities.help.ActivityHelp;
import com.ixlanex.circularimageview.CircularImage;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.pojo.faretable.ItemData;
import com.ixlanex.common.pojo.ride.history.RideHistoryItem;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.DecimalFormat;

public class DialogRideHistoryDetails extends DialogFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.report_action)
    CardView reportAction;
    @BindView(R.id.map_image)
    ImageView mapImage;
    @BindView(R.id.driver_image)
    CircularImage driverImage;
    @BindView(R.id.driver_name)
    TextView driverName;
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.rating_bar)
    AppCompatRatingBar ratingBar;
    @BindView(R.id.cancelled_by_text)
    TextView canceledText;
    @BindView(R.id.address_from)
    TextView addressFrom;
    @BindView(R.id.address_to)
    TextView addressTo;
    @BindView(R.id.vehicle_manufacturer_text)
    TextView vehicleManufacturer;
    @BindView(R.id.vehicle_model_text)
    TextView vehicleModel;
    @BindView(R.id.total_value)
    TextView totalValue;
    @BindView(R.id.total_currency)
    TextView totalCurrency;
    @BindView(R.id.fareable_layout)
    LinearLayout fareableLayout;


    private OnDismissDialog dismissDialog;
    private RideHistoryItem rideHistoryItem;
    /**
     * Uses the default-locale pattern, which groups thousands and shows at most three fraction
     * digits, so a value such as 1234.5 shows as 1,234.5 in an English locale.
     */
    DecimalFormat format = new DecimalFormat();


    public static DialogRideHistoryDetails instance(RideHistoryItem rideHistoryItem, OnDismissDialog dismissDialog){
        DialogRideHistoryDetails instance = new DialogRideHistoryDetails();
        instance.setDismissDialog(dismissDialog);
        instance.setRideHistoryItem(rideHistoryItem);
        return instance;
    }

    public void setRideHistoryItem(RideHistoryItem rideHistoryItem) {
        this.rideHistoryItem = rideHistoryItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), getTheme()){
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_main_ride_history_details, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        format.setDecimalSeparatorAlwaysShown(false);
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
        setupViews();
    }

    private void setupViews(){
        toolbar.setNavigationOnClickListener(view -> dismiss());
        // With no item, only the toolbar is wired, and every other view keeps its layout text.
        if (rideHistoryItem != null) {
            // Picasso runs only for a non-empty URL. The driver photo falls back to the
            // placeholder both while loading and on failure, and the map image has no fallback.
            if (!TextUtils.isEmpty(rideHistoryItem.driverPhotoUrl))
                Picasso.with(getContext()).load(rideHistoryItem.driverPhotoUrl)
                        .placeholder(R.drawable.ic_driver_account_placeholder)
                        .error(R.drawable.ic_driver_account_placeholder)
                        .into(driverImage);

            if (!TextUtils.isEmpty(rideHistoryItem.mapPhotoUrl))
                Picasso.with(getContext())
                        .load(rideHistoryItem.mapPhotoUrl)
                        .into(mapImage);

            // Null names become empty, so a missing last name gives "Anna " with a trailing space,
            // and two missing names give a single space.
            String firstName = rideHistoryItem.driverFirstName != null ? rideHistoryItem.driverFirstName : "";
            String lastName = rideHistoryItem.driverLastName != null ? rideHistoryItem.driverLastName : "";
            driverName.setText(firstName.concat(" ").concat(lastName));
            dateText.setText(rideHistoryItem.time);
            ratingBar.setRating((float) rideHistoryItem.rating);
            // The cancellation text and the rating bar are exclusive: a cancelled ride shows who
            // cancelled it, and any other ride shows its rating.
            canceledText.setVisibility(rideHistoryItem.isCanceled ? android.view.View.VISIBLE : android.view.View.GONE);
            ratingBar.setVisibility(rideHistoryItem.isCanceled ? android.view.View.GONE : android.view.View.VISIBLE);
            canceledText.setText(rideHistoryItem.canceledByDisplay);
            addressFrom.setText(rideHistoryItem.startAddress);
            addressTo.setText(rideHistoryItem.endAddress);
            vehicleManufacturer.setText(rideHistoryItem.vehicleManufacturer);
            vehicleModel.setText(rideHistoryItem.vehicleModel);
            totalValue.setText(format.format(rideHistoryItem.totalFare));
            // Adds one row per fare-table entry, in list order, under any rows already in the
            // layout.
            for (ItemData itemData : rideHistoryItem.fareTable)
                addItem(itemData);

            // When no currency is stored, the currency view keeps its layout text.
            String currency = PreferenceClient.open(getContext()).getCurrency();
            if (currency != null)
                totalCurrency.setText(currency);

            // The listener reads rideHistoryItem when it is clicked, not when it is set.
            reportAction.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), ActivityHelp.class);
                intent.putExtra("TAG_RIDE_ID", rideHistoryItem.id);
                // The location goes as a two-element array, latitude first, and is added only when
                // the application holds a current location.
                if (ProClientApplication.currentLocation != null)
                    intent.putExtra("TAG_CURRENT_LOCATION", new double[]{ProClientApplication.currentLocation.getLatitude(),
                            ProClientApplication.currentLocation.getLongitude()});
                startActivity(intent);
            });
        }
    }

    private void addItem(ItemData itemData){
        // With no parent passed, the row's root layout attributes are not applied, and addView
        // gives the row the LinearLayout's default layout parameters.
        @SuppressLint("InflateParams")
        android.view.View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_ride_details_fareable, null, false);
        TextView fareLabel = view.findViewById(R.id.fare_label);
        TextView fareValue = view.findViewById(R.id.fare_value);

        // label is not typed as a String, so only a String label is shown and any other value
        // shows as empty text.
        fareLabel.setText(itemData.label instanceof String ? String.valueOf(itemData.label) : "");
        fareValue.setText(itemData.value);
        this.fareableLayout.addView(view);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the item is saved; the dismiss listener is not, so it is null after the system
        // recreates the dialog.
        outState.putSerializable("rideHistoryItem", rideHistoryItem);
    }

    private void onRestoreInstanceState(Bundle saveInstanceState){
        Serializable responseSerializable = saveInstanceState.getSerializable("rideHistoryItem");
        // A missing or mismatched value leaves the current item, which is null after recreation.
        if (responseSerializable instanceof RideHistoryItem)
            rideHistoryItem = (RideHistoryItem) responseSerializable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports false to the listener given to the factory method, when there is one.
        if (getDismissDialog() != null)
            getDismissDialog().onDismiss(false);

    }

    public OnDismissDialog getDismissDialog() {
        return dismissDialog;
    }

    private void setDismissDialog(OnDismissDialog dismissDialog) {
        this.dismissDialog = dismissDialog;
    }


}
