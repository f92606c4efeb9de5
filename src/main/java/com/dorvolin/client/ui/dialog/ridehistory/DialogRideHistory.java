/*
 * Shows the user's ride history as a paged list in a full-screen dialog. When scrolling nears the
 * end of the list, NoPaginate asks the Presenter (a Model) for the next page, and the Model
 * answers through onFetchRideHistory or onRequestError. The merged response and the next page
 * number live in rideHistoryResponse and page, are kept across recreation through the saved-state
 * Bundle, and are restored before the adapter is built. Tapping a row opens
 * DialogRideHistoryDetails for that item. onDestroy unbinds the pagination and clears any pending
 * request.
 */
package com.dorvolin.client.ui.dialog.ridehistory;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.dorvolin.client.interfaces.OnDismissDialog;
import com.ixlanex.common.pojo.client_files.response.RideHistoryResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.ride.history.RideHistoryItem;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentDialogFragment;

import java.io.Serializable;

import ru.alexbykov.nopaginate.paginate.NoPaginate;

public class DialogRideHistory extends DialogsAttachedParentDialogFragment
        implements View{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;

    private OnDismissDialog dismissDialog;
    /**
     * The adapter is built from this object's data list, so any replacement has to happen before
     * setupViews runs, as the restore step does.
     */
    private RideHistoryResponse rideHistoryResponse = new RideHistoryResponse();
    private RideHistoryAdapter adapter;
    /**
     * Page size sent with each request; page is the 1-based number of the next page to ask for.
     */
    private int perPage = 10;
    private int page = 1;
    private NoPaginate paginateListner;
    private Presenter presenter;


    /**
     * The listener is held only in a field, so a dialog that the system recreates through the
     * no-argument constructor has none, which is why onDismiss checks for null.
     */
    public static DialogRideHistory instance(OnDismissDialog dismissDialog){
        DialogRideHistory instance = new DialogRideHistory();
        instance.setDismissDialog(dismissDialog);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back always calls dismiss(), whether or not the dialog is cancelable, so onDismiss and
        // its callback run.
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
        // requestFeature has to run before the window gets content, and onCreateView runs before
        // the dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_main_ride_history, container, false);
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
        presenter = new Model(getContext(), this);
        // A restored instance reloads the saved response before the toolbar, adapter and
        // pagination are wired.
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
        setupViews();
    }

    private void setupViews(){
        toolbar.setNavigationOnClickListener(view -> dismiss());
        adapter = new RideHistoryAdapter(getContext(), rideHistoryResponse.data) {
            @Override
            public void onClick(int pos, RideHistoryItem rideHistoryItem) {
                // The details dialog is a child of this fragment, and its dismiss callback does
                // nothing.
                DialogRideHistoryDetails.instance(rideHistoryItem, detailsResponse -> {

                }).show(getChildFragmentManager(), "DialogRideHistoryDetails");
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        handlePagination();
    }

    private void handlePagination(){
        // A threshold of 2 starts loading when the list is scrolled to within two items of its
        // end.
        paginateListner = NoPaginate.with(recyclerView)
                .setOnLoadMoreListener(() -> {
                    // The footer is shown before the pending check, and onFetchRideHistory or
                    // onRequestError hides it again.
                    paginateListner.showLoading(true);
                    // A new request starts only when none was made or the last one is disposed, so
                    // repeated triggers during a load do not fetch the same page twice.
                    if (presenter.loadRideHistoryDisposed()) {
                        presenter.loadRideHistory(page, perPage);
                    }
                })
                .setLoadingTriggerThreshold(2)
                .build();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The accumulated response and the next page are saved. The adapter is not.
        outState.putSerializable("rideHistoryResponse", rideHistoryResponse);
        outState.putInt("page", page);
    }

    private void onRestoreInstanceState(Bundle saveInstanceState){
        Serializable responseSerializable = saveInstanceState.getSerializable("rideHistoryResponse");
        // The instanceof test also rejects a missing key (null), which keeps the fresh empty
        // response.
        if (responseSerializable instanceof RideHistoryResponse)
            rideHistoryResponse = (RideHistoryResponse) responseSerializable;
        // Without a saved value the current page (1 on a new instance) is kept.
        page = saveInstanceState.getInt("page", page);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports false to the caller's listener, when one exists.
        if (getDismissDialog() != null)
            getDismissDialog().onDismiss(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are set only in onViewCreated, so they can still be null if the view was
        // never created.
        if (paginateListner != null)
            paginateListner.unbind();
        if (presenter != null)
            presenter.unbind();
    }

    public OnDismissDialog getDismissDialog() {
        return dismissDialog;
    }

    private void setDismissDialog(OnDismissDialog dismissDialog) {
        this.dismissDialog = dismissDialog;
    }

    @Override
    public void onFetchRideHistory(RideHistoryResponse responseData) {
        paginateListner.showLoading(false);
        // Worked case: page 1 returns 10 rows, which are appended, and page becomes 2. A later
        // page that returns no rows with code 200 stops pagination. A null response, or an empty
        // one with another code, only hides the footer, so page is unchanged and the next trigger
        // asks for the same page again.
        if (responseData != null && responseData.data != null && !responseData.data.isEmpty()) {
            rideHistoryResponse.add(responseData);
            adapter.notifyDataSetChanged();
            page++;
            handleError();
        }
        else if(responseData != null && responseData.code == 200) {
            paginateListner.setNoMoreItems(true);
            handleError();
        }
    }

    @Override
    public void onRequestError(View.ErrorType errorType, ErrorResponse errorResponse) {
        paginateListner.showLoading(false);
        // page is not advanced on an error, and nothing is shown when the message is empty.
        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.message))
            showErrorMessage(null, errorResponse.message, view -> dismissErrorDialog());
    }

    private void showErrorMessage(String title, String message, android.view.View.OnClickListener clickListener){
        showErrorMessageDialog(title, message, clickListener);
    }

    private void dismissErrorDialog(){
        dismissDialog();
    }

    private void handleError(){
        // The empty-state layout shows only while no rows at all have been loaded.
        errorLayout.setVisibility(rideHistoryResponse.data.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
