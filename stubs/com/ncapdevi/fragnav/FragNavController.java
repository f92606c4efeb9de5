// Stand-in for FragNav 3.x's FragNavController: tabs of root fragments shown one at a time in a
// container through the FragmentManager. Each tab's root fragment comes from the
// RootFragmentListener (all of them at initialize when createEager is set, else on first switch)
// and is added with the tag "fragnav_tab_<index>". switchTab hides (hide strategies 1 and 2) or
// detaches (strategy 0) the current tab's fragment and shows the other, then tells the
// TransactionListener. The current tab is kept in the saved instance state, and initialize with
// that state picks up the fragments the FragmentManager restored. Push/pop within a tab are not
// used by the app and not provided.
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragNavController {

    public static final int TAB1 = 0;
    public static final int TAB2 = 1;
    public static final int TAB3 = 2;
    public static final int TAB4 = 3;
    public static final int TAB5 = 4;

    public static final int DETACH = 0;
    public static final int HIDE = 1;
    public static final int DETACH_ON_NAVIGATE_HIDE_ON_SWITCH = 2;

    private static final String KEY_CURRENT_TAB = "fragnav_current_tab";
    private static final String TAG_PREFIX = "fragnav_tab_";

    public interface RootFragmentListener {
        int getNumberOfRootFragments();

        Fragment getRootFragment(int index);
    }

    public interface TransactionListener {
        void onTabTransaction(Fragment fragment, int index);

        void onFragmentTransaction(Fragment fragment, TransactionType transactionType);
    }

    public enum TransactionType { PUSH, POP, REPLACE }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private FragNavTransactionOptions defaultTransactionOptions;
    private int fragmentHideStrategy = DETACH;
    private boolean createEager;
    private FragNavLogger logger;
    private TransactionListener transactionListener;
    private RootFragmentListener rootFragmentListener;
    private Fragment[] rootFragments = new Fragment[0];
    private int currentTab = -1;

    public FragNavController(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setDefaultTransactionOptions(FragNavTransactionOptions options) {
        defaultTransactionOptions = options;
    }

    public void setFragmentHideStrategy(int strategy) {
        fragmentHideStrategy = strategy;
    }

    public void setCreateEager(boolean createEager) {
        this.createEager = createEager;
    }

    public void setFragNavLogger(FragNavLogger logger) {
        this.logger = logger;
    }

    public void setTransactionListener(TransactionListener listener) {
        transactionListener = listener;
    }

    public void setRootFragmentListener(RootFragmentListener listener) {
        rootFragmentListener = listener;
    }

    public void initialize(int index, Bundle savedInstanceState) {
        if (rootFragmentListener == null) {
            error("initialize needs a RootFragmentListener", new IllegalStateException());
            return;
        }
        rootFragments = new Fragment[rootFragmentListener.getNumberOfRootFragments()];
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CURRENT_TAB)) {
            for (int i = 0; i < rootFragments.length; i++) {
                rootFragments[i] = fragmentManager.findFragmentByTag(TAG_PREFIX + i);
            }
            index = savedInstanceState.getInt(KEY_CURRENT_TAB, index);
        }
        if (index < 0 || index >= rootFragments.length) {
            error("No tab " + index, new IndexOutOfBoundsException());
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < rootFragments.length; i++) {
            if (rootFragments[i] == null && (createEager || i == index)) {
                rootFragments[i] = rootFragmentListener.getRootFragment(i);
                transaction.add(containerId, rootFragments[i], TAG_PREFIX + i);
            }
            if (rootFragments[i] != null) {
                if (i == index) showIn(transaction, rootFragments[i]);
                else hideIn(transaction, rootFragments[i]);
            }
        }
        transaction.commit();
        currentTab = index;
    }

    public void switchTab(int index) {
        if (index < 0 || index >= rootFragments.length) {
            error("No tab " + index, new IndexOutOfBoundsException());
            return;
        }
        if (index == currentTab) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (defaultTransactionOptions != null) {
            transaction.setCustomAnimations(defaultTransactionOptions.enterAnimation, defaultTransactionOptions.exitAnimation);
        }
        if (currentTab >= 0 && rootFragments[currentTab] != null) {
            hideIn(transaction, rootFragments[currentTab]);
        }
        if (rootFragments[index] == null) {
            rootFragments[index] = rootFragmentListener.getRootFragment(index);
            transaction.add(containerId, rootFragments[index], TAG_PREFIX + index);
        }
        showIn(transaction, rootFragments[index]);
        transaction.commit();
        fragmentManager.executePendingTransactions();
        currentTab = index;
        if (transactionListener != null) transactionListener.onTabTransaction(rootFragments[index], index);
    }

    public void executePendingTransactions() {
        fragmentManager.executePendingTransactions();
    }

    public Fragment getCurrentFrag() {
        return currentTab >= 0 && currentTab < rootFragments.length ? rootFragments[currentTab] : null;
    }

    public int getCurrentStackIndex() {
        return currentTab;
    }

    public boolean isStateSaved() {
        return fragmentManager.isStateSaved();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) outState.putInt(KEY_CURRENT_TAB, currentTab);
    }

    private void hideIn(FragmentTransaction transaction, Fragment fragment) {
        if (fragmentHideStrategy == DETACH) transaction.detach(fragment);
        else transaction.hide(fragment);
    }

    private void showIn(FragmentTransaction transaction, Fragment fragment) {
        if (fragment.isDetached()) transaction.attach(fragment);
        transaction.show(fragment);
    }

    private void error(String message, Throwable throwable) {
        if (logger != null) logger.error(message, throwable);
    }
}
