/*
 * Shows help categories for a ride or for general use. It picks the help option from the intent
 * extras, asks the Model presenter to load it and shows the result in a category fragment; opening
 * a category pushes a sub-category fragment onto the back stack. The ride id, location, option and
 * loaded response are kept in the saved-state bundle, so a restored response with code 200 is not
 * fetched again. The progress bar is visible from the request until either callback arrives.
 */
package com.dorvolin.client.ui.activities.help;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.dorvolin.client.ui.fragments.help.FragmentHelpCategory;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.help.HelpResponseData;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.ixlanex.option.enums.HelpOptions;

import java.io.Serializable;

public class ActivityHelp extends DialogsAttachedParentActivity implements View {
    /**
     * Intent extra keys read in getIntentData; a ride id in the extras selects ride help instead
     * of general help.
     */
    public static final String TAG_RIDE_ID = "TAG_RIDE_ID";
    public static final String TAG_CURRENT_LOCATION = "TAG_CURRENT_LOCATION";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress)
    ProgressBar progress;
    private Presenter presenter;
    private FragmentHelpCategory categoryFragment;
    private HelpResponseData helpResponseData;
    private HelpOptions helpOptions;
    private double[] location;

    private String rideId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        // The Model gets this activity both as its Context and as the View that receives results.
        presenter = new Model(this, this);
        playProgress(false);


        // The navigation icon goes through onBackPressed, so it pops a sub-category before it
        // leaves the screen.
        toolbar.setNavigationOnClickListener(listener -> onBackPressed());

        // Intent extras are read only on first creation. After recreation the fields come from the
        // saved state instead, restored here before the request check. The framework calls
        // onRestoreInstanceState again later with the same bundle.
        if (savedInstanceState == null) {
            getIntentData();
        } else onRestoreInstanceState(savedInstanceState);

        // A fetch happens when nothing was restored or when the restored response did not have
        // code 200.
        if (helpResponseData == null || helpResponseData.code != 200) {
            getHelpOptions();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("rideId", rideId);
        outState.putSerializable("helpResponseData", helpResponseData);
        outState.putDoubleArray("location", location);

        // The option is stored as its toString form and read back through HelpOptions.getOption;
        // when the key is absent, getHelpOptions falls back to general help if the option ends up
        // null.
        if (helpOptions != null) {
            outState.putString("helpOptions", helpOptions.toString());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        rideId = savedInstanceState.getString("rideId");
        helpOptions = HelpOptions.getOption(savedInstanceState.getString("helpOptions"));
        location = savedInstanceState.getDoubleArray("location");
        Serializable serializableData = savedInstanceState.getSerializable("helpResponseData");
        // The instanceof check also skips a missing entry, leaving the field unchanged.
        if (serializableData instanceof HelpResponseData) {
            helpResponseData = (HelpResponseData) serializableData;
        }
    }

    private void getIntentData() {
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            if (bundle.containsKey(TAG_RIDE_ID)) {
                rideId = bundle.getString(TAG_RIDE_ID);
            }
            if (bundle.containsKey(TAG_CURRENT_LOCATION)) {
                location = bundle.getDoubleArray(TAG_CURRENT_LOCATION);
            }
        }

        // With no ride id, for example when launched without extras, general help is used; any
        // ride id selects ride help.
        if (rideId == null) {
            helpOptions = HelpOptions.CLIENT_GENERAL;
        } else {
            helpOptions = HelpOptions.CLIENT_RIDE;
        }
    }

    private void getHelpOptions() {
        // Fallback for when the saved state held no option.
        if (helpOptions == null) {
            helpOptions = HelpOptions.CLIENT_GENERAL;
        }
        // Stays visible until onOptionLoaded or onError hides it.
        playProgress(true);
        presenter.loadOptionHelp(helpOptions);
    }

    private void playMainFragment() {
        // The fragment is created and given the response only on the first call; later calls reuse
        // that same instance.
        if (categoryFragment == null) {
            categoryFragment = new FragmentHelpCategory();
            categoryFragment.setMainCategory(helpResponseData);
        }
        // commitAllowingStateLoss lets the transaction go ahead when the load callback arrives
        // after state was saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, categoryFragment, "main")
                .commitAllowingStateLoss();
    }

    /**
     * pos indexes helpResponseData.data, so the data must be loaded and pos must be in range.
     * Position 3, for example, uses tag and back-stack name "3".
     */
    public void playSubFragment(int pos) {
        FragmentHelpCategory categoryFragment = new FragmentHelpCategory();
        categoryFragment.setData(rideId, location);
        categoryFragment.setSubCategory(helpResponseData.data.get(pos));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first pair animates the push and the second pair animates the pop when going back.
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right);

        transaction.replace(R.id.container, categoryFragment, String.valueOf(pos))
                .addToBackStack(String.valueOf(pos))
                .commitAllowingStateLoss();
    }

    private void playProgress(boolean playProgress) {
        progress.setVisibility(playProgress ? android.view.View.VISIBLE : android.view.View.GONE);
        progress.setIndeterminate(playProgress);
    }

    @Override
    public void onBackPressed() {
        // Each press pops one sub-category; the activity finishes only from the main list.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any pending request so its callbacks do not reach a destroyed activity.
        if (presenter != null) {
            presenter.unbind();
        }
    }

    @Override
    public void onOptionLoaded(HelpResponseData helpResponseData) {
        playProgress(false);
        this.helpResponseData = helpResponseData;
        playMainFragment();
    }

    @Override
    public void onError(ErrorType errorType, ErrorResponse message, int errorCode) {
        playProgress(false);
        // An error without message text only hides the progress bar.
        if (message != null && !TextUtils.isEmpty(message.message)) {
            showErrorMessageDialog(null, message.message, listener -> dismiss());
        }
    }
}
