/*
 * Full-screen dialog that shows the client's name, rating and photo, plus the addresses saved
 * under four favorite labels, and lets the user open a map screen to edit any of them. ClientData
 * and the dismiss callback are injected by instance(). clientData is saved in the instance state
 * and read back in onViewCreated before inflateData renders it. Tapping a row starts
 * ActivityAddFavMap for a result, and onActivityResult replaces either the favorites list or the
 * whole ClientData before redrawing. However the dialog is closed, onDismiss reports it to the
 * OnDismissDialog listener.
 */
package com.dorvolin.client.ui.dialog.fav;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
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
import com.dorvolin.client.data.model.FavoritesPlaces;
import com.dorvolin.client.interfaces.OnDismissDialog;
import com.dorvolin.client.ui.activities.addFav.ActivityAddFavMap;
import com.ixlanex.bottomsheet.interfaces.BottomSheetClientFavListener;
import com.ixlanex.circularimageview.CircularImage;
import com.ixlanex.common.pojo.client_files.client.ClientData;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.location.PlaceItem;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

public class DialogFavorite extends DialogFragment {

    /**
     * Not saved in the instance state, so it stays null when the framework recreates this fragment
     * through the empty constructor.
     */
    private OnDismissDialog dismissDialog;

    public DialogFavorite() {
    }

    /**
     * Preferred factory; the empty constructor alone leaves both clientData and the dismiss
     * listener null.
     */
    public static DialogFavorite instance(ClientData clientData, OnDismissDialog listener) {
        DialogFavorite dialogFavorite = new DialogFavorite();
        dialogFavorite.setClientInfoData(clientData);
        dialogFavorite.setDismissDialog(listener);
        return dialogFavorite;
    }

    private void setClientInfoData(ClientData clientDataResponse) {
        this.clientData = clientDataResponse;
    }

    /**
     * Source for every displayed value. While this is null, inflateData stops after wiring the
     * clicks and the texts stay as laid out.
     */
    private ClientData clientData;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_rate)
    TextView userRating;
    @BindView(R.id.user_image)
    CircularImage userImage;

    @BindView(R.id.home_layout)
    LinearLayout homeLayout;
    @BindView(R.id.shopping_layout)
    LinearLayout shoppingLayout;
    @BindView(R.id.work_layout)
    LinearLayout workLayout;
    @BindView(R.id.other_layout)
    LinearLayout otherLayout;

    @BindView(R.id.home_address)
    TextView homeAddress;
    @BindView(R.id.shopping_address)
    TextView shoppingAddress;
    @BindView(R.id.work_address)
    TextView workAddress;
    @BindView(R.id.other_address)
    TextView otherAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overriding onBackPressed sends the back key straight to dismiss, which ends in onDismiss
        // below.
        return new Dialog(getContext(), getTheme()) {

            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the window gets content, which is why this
        // runs ahead of inflating the layout.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_main_fav, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // On recreation clientData is first read back from the bundle, so inflateData draws the
        // saved data rather than nothing.
        if (savedInstanceState == null) {
            inflateData();
        } else {
            onRestoreInstanceState(savedInstanceState);
            inflateData();
        }
    }


    private void inflateData() {
        // Click listeners are set before the null check, so the rows stay usable even without
        // client data; calling this again just replaces them.
        toolbar.setNavigationOnClickListener(v -> dismiss());

        homeLayout.setOnClickListener(v -> openFavActivity(BottomSheetClientFavListener.FavAction.home));
        shoppingLayout.setOnClickListener(v -> openFavActivity(BottomSheetClientFavListener.FavAction.market));
        workLayout.setOnClickListener(v -> openFavActivity(BottomSheetClientFavListener.FavAction.work));
        otherLayout.setOnClickListener(v -> openFavActivity(BottomSheetClientFavListener.FavAction.other));

        if (clientData == null) return;

        // Missing names become empty strings, so a first name of Sam with no last name shows as
        // "Sam " with a trailing space.
        String fName = clientData.firstName != null ? clientData.firstName : "";
        String lName = clientData.lastName != null ? clientData.lastName : "";
        userName.setText(fName.concat(" ").concat(lName));
        userRating.setText(String.valueOf(clientData.ratingsAvg));
        // Picasso is only started for a non-empty URL; the placeholder shows while loading and
        // again if loading fails.
        if (!TextUtils.isEmpty(clientData.photoUrl)) {
            Picasso.with(getContext())
                    .load(clientData.photoUrl)
                    .placeholder(R.drawable.ic_driver_account_placeholder)
                    .error(R.drawable.ic_driver_account_placeholder)
                    .into(userImage);
        }

        setFavPlaceAddress();
    }

    private void setFavPlaceAddress() {
        // Each of the four TextViews gets the address of the first favorite whose label matches
        // the enum name, or an empty string when none does.
        PlaceItem homeItem = getPlace(BottomSheetClientFavListener.FavAction.home.name());
        String homeAddress = homeItem != null ? homeItem.address : "";
        this.homeAddress.setText(homeAddress);

        PlaceItem workItem = getPlace(BottomSheetClientFavListener.FavAction.work.name());
        String workAddress = workItem != null ? workItem.address : "";
        this.workAddress.setText(workAddress);

        PlaceItem shopItem = getPlace(BottomSheetClientFavListener.FavAction.market.name());
        String shopAddress = shopItem != null ? shopItem.address : "";
        this.shoppingAddress.setText(shopAddress);

        PlaceItem otherItem = getPlace(BottomSheetClientFavListener.FavAction.other.name());
        String otherAddress = otherItem != null ? otherItem.address : "";
        this.otherAddress.setText(otherAddress);
    }

    /**
     * Matches on the enum constant's name, so FavAction.home matches a favorite labelled home.
     * Returns null when the data, the list or a match is absent.
     */
    private PlaceItem getPlace(String action) {
        if (clientData == null || clientData.favorites == null) return null;
        return clientData.favorites.stream()
                .filter(f -> f.label.equals(action))
                .findFirst()
                .orElse(null);
    }

    private void openFavActivity(BottomSheetClientFavListener.FavAction favAction) {
        Intent intent = new Intent(getContext(), ActivityAddFavMap.class);
        // The chosen label goes to the map screen by enum name. The existing point is sent only
        // when that label already has a favorite.
        intent.putExtra("TAG_FAV_TYPE", favAction.name());
        PlaceItem placeItem = getPlace(favAction.name());
        if (placeItem != null) {
            Location location = new Location("");
            // location holds latitude at index 0 and longitude at index 1.
            location.setLatitude(placeItem.location[0]);
            location.setLongitude(placeItem.location[1]);
            intent.putExtra("TAG_FAV_CURRENT_LOCATION", location);
        }
        // Started from the fragment, so the result comes back to onActivityResult here, keyed by
        // FAV_ACTION_REQUEST_CODE.
        startActivityForResult(intent, ActivityAddFavMap.FAV_ACTION_REQUEST_CODE);
    }

    private void updateFavPlaces(FavoritesPlaces serializableExtra) {
        // Any missing piece leaves the current favorites and screen unchanged. Otherwise only the
        // address texts are redrawn, not the header.
        if (serializableExtra == null || serializableExtra.data == null || clientData == null)
            return;
        clientData.favorites = serializableExtra.data;
        setFavPlaceAddress();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onRestoreInstanceState under the same "clientData" key.
        outState.putSerializable("clientData", clientData);
    }

    private void onRestoreInstanceState(Bundle saveInstanceState) {
        Serializable serializable = saveInstanceState.getSerializable("clientData");
        // The instanceof check also rejects a missing key, keeping whatever clientData already
        // held.
        if (serializable instanceof ClientData) {
            clientData = (ClientData) serializable;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports true every time the dialog is dismissed, whatever closed it.
        if (getDismissDialog() != null) getDismissDialog().onDismiss(true);
    }

    public OnDismissDialog getDismissDialog() {
        return dismissDialog;
    }

    private void setDismissDialog(OnDismissDialog dismissDialog) {
        this.dismissDialog = dismissDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == ActivityAddFavMap.FAV_ACTION_REQUEST_CODE) {
            if (data != null && data.hasExtra("TAG_FAV_PLACES")) {
                Serializable serializable = data.getSerializableExtra("TAG_FAV_PLACES");
                if (serializable instanceof FavoritesPlaces)
                    updateFavPlaces((FavoritesPlaces) serializable);
            }
            // Checked after the favorites extra, so when both are present the full ClientData
            // wins, and inflateData redraws the header and all addresses from it.
            if (data != null && data.hasExtra("TAG_CLIENT_DATA")) {
                Serializable serializable = data.getSerializableExtra("TAG_CLIENT_DATA");
                if (serializable instanceof ClientDataResponse) {
                    clientData = ((ClientDataResponse) serializable).data;
                    inflateData();
                }
            }
        }
    }
}
