package com.dorvolin.client.payment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.google.android.material.navigation.NavigationView;


/** What the payment tests share: a signed-in home, the drawer's Payment, a person's taps. */
final class PaymentSteps {

    private PaymentSteps() {
    }

    /** Signs a new client in from the launcher, waits for home with the client loaded; returns the client id. */
    static String login(Host host) {
        host.home();
        host.until("client data", () -> ((TextView) host.view(R.id.user_name)).getText().length() > 0);
        return host.userId;
    }

    /** The drawer's Payment item. */
    static void openPayment(Host host) {
        host.click(R.id.drawer_switcher);
        ((NavigationView) host.view(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_payment, 0);
        host.until("payment dialog", () -> shows(host, R.id.wallet_switch));
    }

    /** Home: search a place and choose it, which shows the categories with the payment card. */
    static void toCategories(Host host) {
        host.press(R.id.search_button);
        host.until("search", () -> shows(host, R.id.input_to));
        host.type(R.id.input_to, "Panorama");
        RecyclerView results = (RecyclerView) host.view(R.id.search_result_recycler_view);
        host.until("places found", () -> results.getAdapter().getItemCount() == 3 && results.findViewHolderForAdapterPosition(2) != null);
        results.findViewHolderForAdapterPosition(2).itemView.performClick();
        RecyclerView categories = (RecyclerView) host.view(R.id.category_recycler_view);
        host.until("categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0
                && host.view(R.id.payment_method_card).getVisibility() == View.VISIBLE);
    }

    /** Whether the top screen or its dialog shows a view with this id. */
    static boolean shows(Host host, int id) {
        try {
            return host.view(id).isShown();
        } catch (AssertionError none) {
            return false;
        }
    }

    /** The row of the payment list showing this text, or null. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView display = child.findViewById(R.id.payment_method_display);
            if (display != null && display.getText().toString().contains(text)) return child;
        }
        return null;
    }
}
