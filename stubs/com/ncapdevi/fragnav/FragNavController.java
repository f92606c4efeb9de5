// Stand-in for FragNav's FragNavController (com.ncapdevi.fragnav): tabs of root fragments in one
// container. The current tab's fragment is shown and the others are kept hidden (whatever hide
// strategy is asked for); the current tab is saved with the activity's state and the fragments
// come back with the fragment manager's.
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragNavController {
    public static final int TAB1 = 0;
    public static final int TAB2 = 1;

    private static final String KEY_CURRENT_TAB = "FragNavController:currentTab";

    public interface RootFragmentListener {
        int getNumberOfRootFragments();

        Fragment getRootFragment(int index);
    }

    public interface TransactionListener {
        void onTabTransaction(Fragment fragment, int index);

        void onFragmentTransaction(Fragment fragment, TransactionType transactionType);
    }

    public enum TransactionType {PUSH, POP, REPLACE}

    private final FragmentManager fragmentManager;
    private final int containerId;
    private FragNavTransactionOptions options;
    private boolean createEager;
    private FragNavLogger logger;
    private TransactionListener transactionListener;
    private RootFragmentListener rootFragmentListener;
    private int currentTab = -1;

    public FragNavController(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setDefaultTransactionOptions(FragNavTransactionOptions options) {
        this.options = options;
    }

    /**
     * The strategy argument is ignored in this stub, so the other tabs' fragments are only hidden,
     * whereas FragNav detaches or removes them when its detach or remove strategy is chosen.
     */
    public void setFragmentHideStrategy(int strategy) {
    }

    /**
     * When true, every tab's root fragment is added at initialize, not on its first switch.
     */
    public void setCreateEager(boolean createEager) {
        this.createEager = createEager;
    }

    public void setFragNavLogger(FragNavLogger logger) {
        this.logger = logger;
    }

    public void setTransactionListener(TransactionListener transactionListener) {
        this.transactionListener = transactionListener;
    }

    public void setRootFragmentListener(RootFragmentListener rootFragmentListener) {
        this.rootFragmentListener = rootFragmentListener;
    }

    /**
     * Shows tab index, or the tab saved in savedInstanceState.
     */
    public void initialize(int index, Bundle savedInstanceState) {
        if (savedInstanceState != null) index = savedInstanceState.getInt(KEY_CURRENT_TAB, index);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < rootFragmentListener.getNumberOfRootFragments(); i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag(i));
            if (fragment == null && (createEager || i == index)) {
                fragment = rootFragmentListener.getRootFragment(i);
                transaction.add(containerId, fragment, tag(i));
            }
            if (fragment != null) {
                if (i == index) transaction.show(fragment);
                else transaction.hide(fragment);
            }
        }
        currentTab = index;
        commit(transaction);
    }

    public void executePendingTransactions() {
        fragmentManager.executePendingTransactions();
    }

    public Fragment getCurrentFrag() {
        return fragmentManager.findFragmentByTag(tag(currentTab));
    }

    public boolean isStateSaved() {
        return fragmentManager.isStateSaved();
    }

    /**
     * There is no range check in this stub: an index beyond the tabs goes straight to
     * getRootFragment, whereas FragNav throws IndexOutOfBoundsException for a tab it has not set
     * up.
     */
    public void switchTab(int index) {
        if (index == currentTab) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (options != null) transaction.setCustomAnimations(options.enterAnimation, options.exitAnimation);
        Fragment current = getCurrentFrag();
        if (current != null) transaction.hide(current);
        Fragment next = fragmentManager.findFragmentByTag(tag(index));
        if (next == null) {
            next = rootFragmentListener.getRootFragment(index);
            transaction.add(containerId, next, tag(index));
        } else {
            transaction.show(next);
        }
        currentTab = index;
        commit(transaction);
        if (transactionListener != null) transactionListener.onTabTransaction(next, index);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_TAB, currentTab);
    }

    private void commit(FragmentTransaction transaction) {
        try {
            transaction.commitNow();
        } catch (IllegalStateException e) {
            if (logger != null) logger.error("the tab transaction could not be committed", e);
        }
    }

    private static String tag(int index) {
        return "FragNavController:tab" + index;
    }
}
