/*
 * Shows a full-screen pickup and destination search dialog. Text typed into the destination field
 * is debounced, paired with the last known coordinates, and sent to either a geocoder or a
 * place-prediction query, and the results fill a recycler list. Tapping a result writes its text
 * into the focused field and resolves its location, either directly or through the presenter,
 * whose callbacks (addresses, locations, favorite changes) come back into the same fields. Once a
 * destination location arrives, both locations go to the SearchPlaceListener and the dialog leaves
 * with an exit animation. currentFocusedView routes every result and location to a field, and
 * searchEnteredText suppresses searches caused by programmatic text changes.
 */
package com.dorvolin.client.ui.dialog.search;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.dorvolin.client.data.model.FavoritesPlaces;
import com.dorvolin.client.data.model.PlaceSearchItem;
import com.dorvolin.client.integrations.GmsMapIntegration;
import com.dorvolin.client.integrations.MapIntegration;
import com.dorvolin.client.ui.activities.addFav.ActivityAddFavMap;
import com.dorvolin.client.ui.adapters.SearchResultsAdapter;
import com.dorvolin.client.util.observables.RxTextView;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.ixlanex.bottomsheet.interfaces.BottomSheetClientFavListener;
import com.ixlanex.common.KeyBoard;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.location.PlaceItem;
import com.ixlanex.common.ui.edittext.ClearableEditText;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers itself as the focus listener of both inputs, so a focus change decides which field is
 * searched and where results go.
 */
public class DialogSearch extends Base implements android.view.View.OnFocusChangeListener, View {

    private static final String TAG = "DialogSearch";
    /**
     * The adapter is built around this same list instance, so results are cleared and refilled in
     * place and then notifyDataSetChanged is called. Swapping in a new list would disconnect the
     * adapter.
     */
    private final List<PlaceSearchItem> searchResultsArray = new LinkedList<>();
    /**
     * Starts at TO. It decides which field a clicked result fills and which location a fetched
     * place updates.
     */
    private FocusedView currentFocusedView = FocusedView.TO;
    /**
     * A one-shot focus request from setFocusToView. setupViews applies it and then clears it.
     */
    private FocusedView focusToView = null;
    /**
     * When false, the next query that reaches switchMap is swallowed and the flag goes back to
     * true. A result click sets it false before writing its text, so the written text does not
     * start a new search.
     */
    private boolean searchEnteredText = true;
    /**
     * True only until the first onViewCreated finishes, so the destination address is fetched on
     * the first setup only.
     */
    private boolean isFirstInit = true;
    @BindView(R.id.input_to)
    ClearableEditText inputTo;
    @BindView(R.id.input_from)
    ClearableEditText inputFrom;
    @BindView(R.id.close)
    ImageButton closeButton;
    @BindView(R.id.top_section)
    LinearLayout topSection;
    @BindView(R.id.bottom_section)
    LinearLayout bottomSection;
    @BindView(R.id.search_result_recycler_view)
    RecyclerView searchRecyclerView;
    @BindView(R.id.progress)
    ProgressBar progress;
    private SearchResultsAdapter searchResultsAdapter;
    private Location fromLocation;
    private Location toLocation;
    private Presenter presenter;
    /**
     * When true, setupViews fills the pickup field with the current-location string instead of
     * fetching an address.
     */
    private boolean currentLocation;
    /**
     * Replaced on every startSearchObservable call and disposed on each focus gain and in onStop,
     * so at most the latest subscription stays live.
     */
    private CompositeDisposable compositeSearchDisposable;
    private ProgressDialog progressDialog;
    private SearchPlaceListener searchPlaceListener;
    private String pickupAddress;
    private String keyword;
    private android.view.View view;
    /**
     * Created anew for each search stream and reused by getPlaceLocation, so predictions and the
     * later place lookup share one Places autocomplete session.
     */
    private AutocompleteSessionToken autocompleteSessionToken;

    /**
     * Only sets fields. The presenter is still null on a new instance, so setToLocation stores the
     * location without fetching its address.
     */
    public static @NotNull DialogSearch instance(Location fromLocation,
                                                 Location toLocation,
                                                 boolean currentLocation,
                                                 SearchPlaceListener searchPlaceListener) {
        DialogSearch dialogSearch = new DialogSearch();
        dialogSearch.setFromLocation(fromLocation);
        dialogSearch.setToLocation(toLocation);
        dialogSearch.setSearchPlaceListener(searchPlaceListener);
        dialogSearch.setCurrentLocation(currentLocation);
        return dialogSearch;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the app theme, so the layout draws its own sections over the screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back press runs the animated dismiss instead of closing at once, and tells the listener
        // the dialog was left without a choice.
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismissDialog();
                if (searchPlaceListener != null) {
                    searchPlaceListener.justDismiss();
                }
            }
        };
    }

    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before content is set on the window, which is why it sits here
        // rather than after inflation.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        view = inflater.inflate(R.layout.dialog_main_search, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final android.view.View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupViews, which uses every bound view.
        ButterKnife.bind(this, view);
        setupViews();
        // The entrance animation plays only on a fresh creation, not when the fragment is restored
        // from saved state.
        if (savedInstanceState == null) {
            startAnimations();
        }
        isFirstInit = false;
    }

    private void setupViews() {
        // Same exit path as back press: animated dismiss plus justDismiss.
        closeButton.setOnClickListener(v -> {
            dismissDialog();
            if (searchPlaceListener != null) {
                searchPlaceListener.justDismiss();
            }
        });

        inputFrom.setIconLocation(ClearableEditText.Location.RIGHT);
        inputTo.setIconLocation(ClearableEditText.Location.RIGHT);
        // on focus change listeners
        inputFrom.setOnFocusChangeListener(this);
        inputTo.setOnFocusChangeListener(this);
        // Returning false hides the keyboard while still letting the default editor action run.
        inputFrom.setOnEditorActionListener((v, actionId, event) -> {
            KeyBoard.hideKeyboard(this);
            return false;
        });
        inputTo.setOnEditorActionListener((v, actionId, event) -> {
            KeyBoard.hideKeyboard(this);
            return false;
        });
        // Created once and kept across view recreations, so the list and its state survive a new
        // view.
        if (searchResultsAdapter == null) {
            searchResultsAdapter = new SearchResultsAdapter(getContext(), searchResultsArray) {
                @Override
                protected PlaceItem checkFav(String placeId) {
                    if (searchPlaceListener != null) {
                        return searchPlaceListener.checkFav(placeId);
                    }
                    return null;
                }

                @Override
                protected void onViewClick(PlaceSearchItem currentItem) {
                    // Setting searchEnteredText to false before setText keeps the selected text
                    // from triggering another query.
                    switch (currentFocusedView) {
                        case FROM:
                            searchEnteredText = false;
                            inputFrom.setText(currentItem.fullText);
                            break;
                        case TO:
                            Log.d(TAG, "onViewClick: " + currentItem.fullText);
                            searchEnteredText = false;
                            inputTo.setText(currentItem.fullText);
                            break;
                        default:
                            break;
                    }
                    // Without a location, the presenter resolves the placeId and answers through
                    // onFetchLocation. Otherwise the same handler is called directly, so both
                    // paths end in one place.
                    if (currentItem.location == null) {
                        getPlaceLocation(currentItem.placeId);
                    } else {
                        onFetchLocation(currentItem.placeId, currentItem.location);
                    }
                }

                @Override
                protected void onOptionsClick(SelectOption selectedPosition) {
                    // TELL_DRIVER clears the destination before forwarding, so the listener
                    // receives a null toLocation and an empty field.
                    if (selectedPosition == SelectOption.TELL_DRIVER) {
                        toLocation = null;
                        inputTo.setText("");
                    }
                    dismissDialog();
                    if (searchPlaceListener != null) {
                        searchPlaceListener.onOptionsClick(selectedPosition, currentFocusedView, fromLocation, toLocation);
                    }
                }

                @Override
                protected void deleteFav(final PlaceItem item) {
                    // The blocking loading dialog is hidden again in onDeleteFavPlace or
                    // onFavChange(ErrorResponse).
                    if (item != null) {
                        playLoadingDialog(true);
                        getPresenter().deleteFavPlace(item);
                    }
                }

                @Override
                protected void addFav(final BottomSheetClientFavListener.FavAction favAction, final String placeId) {
                    // The loading dialog stays until onFetchFavLocation hides it and opens the
                    // favorite screen.
                    playLoadingDialog(true);
                    getPresenter().getFavLocation(favAction, placeId);
                }
            };
        }

        searchRecyclerView.setHasFixedSize(true);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        searchRecyclerView.setAdapter(searchResultsAdapter);

        // Priority order: an explicit focus request first, then current-location mode, then
        // fetching the pickup address from fromLocation. For the last case, onFetchAddress then
        // moves focus to the destination.
        if (focusToView != null) {
            currentFocusedView = focusToView;
            initFocusView();
            focusToView = null;
        } else if (currentLocation) {
            // verify if current address
            inputFrom.setText(R.string.currentLocation);
            initFocusView();
            // Runs only on the first setup and only when a destination was passed in.
            // onFetchAddress writes the result into the destination field.
            if (isFirstInit && toLocation != null) {
                getPresenter().fetchAddress(toLocation, FocusedView.TO);
            }
        } else if (pickupAddress != null && fromLocation != null) {
            getPresenter().fetchAddress(fromLocation, FocusedView.FROM);
        } else if (fromLocation != null) {
            getPresenter().fetchAddress(fromLocation, FocusedView.FROM);
        }
    }

    /**
     * requestFocus fires onFocusChange, so this also starts or stops the search stream for the
     * chosen field.
     */
    private void initFocusView() {
        if (currentFocusedView == FocusedView.FROM) {
            inputFrom.requestFocus();
        } else {
            inputTo.requestFocus();
        }
    }

    /**
     * The result comes back in onActivityResult under FAV_ACTION_REQUEST_CODE.
     */
    private void showFavScreen(BottomSheetClientFavListener.FavAction favAction, String placeId, Location location) {
        Intent intent = new Intent(getContext(), ActivityAddFavMap.class);
        intent.putExtra("TAG_FAV_TYPE", favAction.name());
        intent.putExtra("TAG_FAV_PLACE_ID", placeId);
        intent.putExtra("TAG_FAV_CURRENT_LOCATION", location);
        startActivityForResult(intent, ActivityAddFavMap.FAV_ACTION_REQUEST_CODE);
    }

    private void getPlaceLocation(String placeId) {
        // Uses the session token of the current search stream, which is null if no stream has been
        // started yet.
        getPresenter().getLocation(placeId, autocompleteSessionToken);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the search stream for one field. A query passes only after one second without typing
     * and only with at least three characters: "ab" is dropped and "abc" passes. If neither fine
     * nor coarse location permission is granted, the method returns before subscribing and no
     * search runs. combineLatest holds each query until the coordinates stream has emitted, then
     * pairs it with the latest coordinates.
     */
    private void startSearchObservable(EditText address) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        autocompleteSessionToken = GmsMapIntegration.autoCompleteSessionToken(context);
        Observable<String> queryObservable = RxTextView.textChanges(address)
                .map(Object::toString)
                .debounce(1, TimeUnit.SECONDS)
                .filter(query -> !TextUtils.isEmpty(query) && query.length() > 2);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Observable<List<PlaceSearchItem>> resultObservable = Observable.combineLatest(queryObservable,
                MapIntegration.lastKnownCoordinates(context),
                (query, latLng) -> new QueryWithCurrentLocation(query, latLng))
                .switchMap(queryWithCurrentLocation -> {
                    if (!searchEnteredText) {
                        searchEnteredText = true;
                        // Completes at once without emitting, so a suppressed query leaves the
                        // current results and the progress bar unchanged.
                        return new Observable<List<PlaceSearchItem>>() {
                            @Override
                            protected void subscribeActual(final Observer<? super List<PlaceSearchItem>> observer) {
                                observer.onSubscribe(Disposables.empty());
                                observer.onComplete();
                            }
                        };
                    }
                    // playProgress posts to the main looper because this code can run on the
                    // scheduler used by debounce rather than on the UI thread.
                    playProgress(true);
                    keyword = queryWithCurrentLocation.query;
                    String place = extractPlaceFromShareLink(queryWithCurrentLocation.query);
                    Log.d(TAG, "startSearchObservable: " + place);
                    // The digit count is taken from the raw query. "12 Main St 90210" has seven
                    // digits and goes to the geocoder, while "Main St 12" has two and goes to
                    // predictions.
                    if (countNumbers(keyword) > 4) {
                        return MapIntegration.geocoder(context, place)
                                .onErrorResumeNext(throwable -> {
                                    return onSearchError(throwable);
                                });
                    }
                    return MapIntegration.predictions(context,
                            autocompleteSessionToken,
                            queryWithCurrentLocation.location,
                            place)
                            .onErrorResumeNext(throwable -> {
                                return onSearchError(throwable);
                            });
                });

        // Results replace the list contents, and a null result empties it. An error that reaches
        // this handler ends the subscription until the destination field gains focus again.
        compositeSearchDisposable = new CompositeDisposable();
        compositeSearchDisposable.add(resultObservable
                .subscribe(autocompleteResultList -> {
                    playProgress(false);
                    searchResultsArray.clear();
                    if (autocompleteResultList != null) {
                        searchResultsArray.addAll(autocompleteResultList);
                    }
                    searchResultsAdapter.notifyDataSetChanged();
                }, throwable -> {
                    playProgress(false);
                    Log.e("PlacesActivity", "Error in observable", throwable);
                }));
    }

    /**
     * Hides the progress bar and returns an empty stream, so the previous results stay visible.
     */
    private Observable<List<PlaceSearchItem>> onSearchError(Throwable throwable) {
        playProgress(false);
        Log.e("PlacesActivity", "Error in search request", throwable);
        return Observable.empty();
    }

    /**
     * The real dismiss happens only when the bottom exit animation ends, so the sections visibly
     * leave first.
     */
    private void dismissDialog() {
        KeyBoard.hideKeyboard(getContext(), inputFrom);
        KeyBoard.hideKeyboard(getContext(), inputTo);
        startDismissAnimation();
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (searchPlaceListener != null) {
            searchPlaceListener.destroy();
        }
    }

    /**
     * Each section becomes visible when its animation starts.
     */
    private void startAnimations() {
        Animation topFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.search_fade_in_top);
        Animation slideUpBottom = AnimationUtils.loadAnimation(getContext(), R.anim.search_slide_bottom_enter);

        topSection.startAnimation(topFadeIn);
        bottomSection.startAnimation(slideUpBottom);

        topFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                topSection.setVisibility(android.view.View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        slideUpBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottomSection.setVisibility(android.view.View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * dismiss() is tied to the end of the bottom animation only. The top listener just hides its
     * section.
     */
    private void startDismissAnimation() {
        Animation topFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.search_fade_out_top);
        Animation slideBottomDown = AnimationUtils.loadAnimation(getContext(), R.anim.search_slide_bottom_exit);

        topSection.startAnimation(topFadeOut);
        bottomSection.startAnimation(slideBottomDown);

        topFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topSection.setVisibility(android.view.View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        slideBottomDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomSection.setVisibility(android.view.View.GONE);
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setFromLocation(Location fromLocation) {
        this.fromLocation = fromLocation;
    }

    /**
     * Fetches the address only when the presenter already exists and the object differs by
     * reference. Passing the same Location instance again does nothing beyond the assignment.
     */
    public void setToLocation(Location toLocation) {
        if (toLocation != null && toLocation != this.toLocation && presenter != null) {
            getPresenter().fetchAddress(toLocation, FocusedView.TO);
        }
        this.toLocation = toLocation;
    }

    /**
     * Posted to the main looper so it can be called from search stream threads.
     */
    private void playProgress(boolean play) {
        new Handler(Looper.getMainLooper()).post(() -> {
            progress.setIndeterminate(play);
            progress.setVisibility(play ? android.view.View.VISIBLE : android.view.View.GONE);
        });
    }


    @Override
    protected void onLocationPermissionGranted() {
    }

    @Override
    public void onRequestError(final ErrorResponse errorResponse) {

    }

    @Override
    public void onFocusChange(android.view.View view, boolean isFocus) {
        if (isFocus) {
            // dispose
            disposeSearch();
            switch (view.getId()) {
                case R.id.input_from:
                    Log.d(TAG, "startSearchDialog: onFocusChange: input_from");
                    currentFocusedView = FocusedView.FROM;
                    searchResultsArray.clear();
                    searchResultsAdapter.notifyDataSetChanged();
                    break;
                case R.id.input_to:
                    if (TextUtils.isEmpty(inputFrom.getText())) {
                        inputFrom.setText(R.string.currentLocation);
                    }
                    currentFocusedView = FocusedView.TO;
                    Log.d(TAG, "startSearchObservable: startSearchObservable inputTo ");
                    startSearchObservable(inputTo);
                    break;
            }
        }
    }


    /**
     * Lazily created once and reused. It cannot be cancelled, so it stays up until a presenter
     * callback passes false.
     */
    private void playLoadingDialog(boolean play) {
        if (getContext() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.loading));
        }
        if (play) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A stopped dialog runs no search. A new stream starts only when the destination field
        // next gains focus.
        disposeSearch();
    }

    private void disposeSearch() {
        if (compositeSearchDisposable != null && !compositeSearchDisposable.isDisposed()) {
            compositeSearchDisposable.dispose();
        }
    }

    private void setSearchPlaceListener(SearchPlaceListener searchPlaceListener) {
        this.searchPlaceListener = searchPlaceListener;
    }

    @Override
    public void onFetchAddress(String address, FocusedView focusedView) {
        switch (focusedView) {
            case FROM:
                Log.d(TAG, "onFetchAddress: " + address);
                inputFrom.setText(address);
                currentFocusedView = FocusedView.TO;
                inputTo.requestFocus();
                break;
            case TO:
                Log.d(TAG, "onViewClick: " + "addressOrError: " + address);
                inputTo.setText(address);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFetchLocation(String placeId, Location location) {
        Log.e("focusedView", currentFocusedView.name());
        // A pickup location is only stored. A destination location completes the selection, but
        // only while the destination field has text and a listener is set; then both locations and
        // the text go out and the dialog dismisses.
        switch (currentFocusedView) {
            case FROM:
                // get the fromLocation
                fromLocation = location;
                break;
            case TO:
                // get the toLocation
                toLocation = location;
                final Editable inputTextEditable = inputTo.getText();
                Log.e("inputText", inputTextEditable.toString() + "========");
                if (searchPlaceListener != null && !TextUtils.isEmpty(inputTextEditable)) {
                    String inputText = inputTextEditable == null ? "" : inputTextEditable.toString();
                    searchPlaceListener.onSelect(fromLocation, toLocation, inputText);
                    dismissDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFetchFavLocation(final BottomSheetClientFavListener.FavAction favAction, final String placeId, final Location location) {
        playLoadingDialog(false);
        showFavScreen(favAction, placeId, location);
    }

    @Override
    public void onFavChange(final ClientDataResponse clientDataResponse) {
        if (searchPlaceListener != null) {
            searchPlaceListener.onFavChange(clientDataResponse);
        }
    }

    @Override
    public void onDeleteFavPlace(final int responseCode, PlaceItem favoritesPlaces) {
        playLoadingDialog(false);
        if (responseCode == 200) {
            if (searchPlaceListener != null) {
                searchPlaceListener.onDeleteFavPlace(favoritesPlaces);
            }
        }
    }

    @Override
    public void onFavChange(final ErrorResponse errorResponse) {
        playLoadingDialog(false);
    }



    /**
     * Lazily created with this dialog as its view, so the first caller decides when the presenter
     * exists. setToLocation checks that before fetching.
     */
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(getContext(), this);
        }
        return presenter;
    }

    @Override
    public void destroy() {
        presenter.unbind();
    }

    /**
     * Redraws the rows from the shared list and hides the loading dialog.
     */
    public void notifyData() {
        if (searchResultsAdapter != null) {
            searchResultsAdapter.notifyDataSetChanged();
        }
        playLoadingDialog(false);
    }

    public void setCurrentLocation(boolean currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setSearchEnteredText(final boolean searchEnteredText) {
        this.searchEnteredText = searchEnteredText;
    }

    /**
     * Only read by setupViews, so it takes effect when the view is next set up.
     */
    public void setFocusToView(final FocusedView currentFocusedView) {
        this.focusToView = currentFocusedView;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ActivityAddFavMap.FAV_ACTION_REQUEST_CODE) {
            if (data != null && data.hasExtra("TAG_FAV_PLACES")) {
                Serializable favoritesPlaces = data.getSerializableExtra("TAG_FAV_PLACES");
                if (favoritesPlaces instanceof FavoritesPlaces && searchPlaceListener != null) {
                    searchPlaceListener.onUpdateFavPlaces((FavoritesPlaces) favoritesPlaces);
                }
            }
            if (data != null && data.hasExtra("TAG_CLIENT_DATA")) {
                final Serializable dataSerializable = data.getSerializableExtra("TAG_CLIENT_DATA");
                if (dataSerializable instanceof ClientDataResponse) {
                    ClientDataResponse clientDataResponse = (ClientDataResponse) dataSerializable;
                    if (searchPlaceListener != null) {
                        searchPlaceListener.onFavChange(clientDataResponse);
                    }
                    if (currentFocusedView != null) {
                        EditText editText = null;
                        switch (currentFocusedView) {
                            case FROM:
                                editText = inputFrom;
                                break;
                            case TO:
                                editText = inputTo;
                                break;
                            default:
                                break;
                        }
                        if (editText != null && getContext() != null) {
                            final EditText finalEditText = editText;
                            // Posted to the view's queue so the focus and keyboard request run
                            // after the current callback rather than inside it.
                            editText.post(() -> {
                                finalEditText.requestFocus();
                                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm == null) {
                                    return;
                                }
                                imm.showSoftInput(finalEditText, InputMethodManager.SHOW_IMPLICIT);
                            });
                        }
                    }

                }
            }
        }
    }


    public void setPickupAddress(final String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    /**
     * Strips links from the text. Only if something was removed, it also drops every digit and
     * newline. For example, "Cafe Roma 12" followed by a link on a new line becomes "Cafe Roma ".
     * Text without a link comes back unchanged, digits included.
     */
    public String extractPlaceFromShareLink(String text) {
        String placeText = extractUrlsFromText(text);
        if (!placeText.equals(text)) {
            placeText = extractPhoneNumberFromText(placeText);
            return placeText.replaceAll("\n", "");
        }
        return placeText;
    }

    /**
     * Collects every match of a case-insensitive link pattern (a scheme, a colon, slashes or
     * backslashes, then link characters), then removes each match everywhere it occurs. Any
     * exception returns the input as given.
     */
    public String extractUrlsFromText(String text) {
        try {

            List<String> result = new ArrayList<>();
            String urlOrKeywordPattern = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
            Pattern p = Pattern.compile(urlOrKeywordPattern, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(text);
            while (m.find()) {
                int start = m.start(0);
                int end = m.end(0);
                String match = text.substring(start, end);
                result.add(match);
            }

            for (String i : result) {
                text = text.replace(i, "");
            }
            return text;
        } catch (Exception e) {
            return text;
        }
    }

    public String extractPhoneNumberFromText(String text) {
        // Removes every ASCII digit 0 to 9 anywhere in the text.
        return text.replaceAll("[0-9]", "");
    }

    /**
     * Counts only ASCII digits, so digits from other scripts do not count toward the geocoder
     * threshold of more than four.
     */
    public int countNumbers(String s) {
        int count = 0;

        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch >= '0' && ch <= '9')
                count++;

        }
        return count;
    }

    /**
     * The choice from an option row, forwarded unchanged to the listener.
     */
    public enum SelectOption {
        MAP_PIN,
        TELL_DRIVER
    }

    /**
     * Names the input field that results and fetched data apply to.
     */
    public enum FocusedView {
        FROM, TO
    }

    /**
     * Pairs one debounced query with the coordinates it was combined with in
     * startSearchObservable.
     */
    private static class QueryWithCurrentLocation {
        final String query;
        public final Location location;

        private QueryWithCurrentLocation(String query, Location location) {
            this.query = query;
            this.location = location;
        }
    }

    /**
     * onSelect is called only after a destination location resolves. justDismiss is called on back
     * or close, and destroy is called on every dismissal.
     */
    public interface SearchPlaceListener {
        void onSelect(Location fromLocation, Location toLocation, String inputTextTo);

        void onFavChange(final ClientDataResponse clientDataResponse);

        void justDismiss();

        void onDeleteFavPlace(PlaceItem favoritesPlaces);

        PlaceItem checkFav(final String placeId);

        void onUpdateFavPlaces(FavoritesPlaces favoritesPlaces);

        void onOptionsClick(SelectOption option, FocusedView currentFocusedView, Location fromLocation, Location toLocation);

        void destroy();
    }
}
