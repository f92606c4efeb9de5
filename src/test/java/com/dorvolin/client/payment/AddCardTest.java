package com.dorvolin.client.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.ui.activities.home.ActivityHome;
import com.dorvolin.client.ui.activities.payment.addpaymentmethode.ActivityAddPaymentMethod;
import com.google.android.material.textfield.TextInputLayout;
import com.oppwa.mobile.connect.provider.OppPaymentProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;

/** Add a card from the drawer's Payment; the server adds it only once the provider's transaction completed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AddCardTest {

    @After
    public void resetProvider() {
        OppPaymentProvider.completeNextTransactions(false);
    }

    @Test
    public void addCardValidatesSubmitsAndIsStoredOnlyWhenPaid() {
        LocalServer server = Host.server();
        Host host = new Host(true);
        String userId = PaymentSteps.login(host);
        PaymentSteps.openPayment(host);
        host.press(R.id.add_payment_methods);
        host.waitFor(ActivityAddPaymentMethod.class);

        // A wrong field shows its error; the number's type shows as an icon.
        host.type(R.id.card_number_text_field, "41111111");
        save(host);
        assertEquals("Enter a valid card number", error(host, R.id.card_number_text_layout));
        host.type(R.id.card_number_text_field, "9111111111111111");
        save(host);
        assertEquals("Enter a valid card number", error(host, R.id.card_number_text_layout));
        assertEquals(View.GONE, host.view(R.id.type_card_icon).getVisibility());
        host.type(R.id.card_number_text_field, "4111111111111111");
        assertEquals(View.VISIBLE, host.view(R.id.type_card_icon).getVisibility());
        // A slash typed twice after one digit is left as it is.
        host.type(R.id.exp_date_text_field, "1//");
        assertEquals("1//", ((TextView) host.view(R.id.exp_date_text_field)).getText().toString());
        // The slash goes after the month, and the caret stays at the end.
        host.type(R.id.exp_date_text_field, "123");
        assertEquals("12/3", ((TextView) host.view(R.id.exp_date_text_field)).getText().toString());
        assertEquals(4, ((TextView) host.view(R.id.exp_date_text_field)).getSelectionEnd());
        save(host);
        assertEquals("Enter a valid expiry date (MM/YY)", error(host, R.id.exp_date_text_layout));
        assertNull(error(host, R.id.card_number_text_layout));
        host.type(R.id.exp_date_text_field, "1230");
        host.type(R.id.cvv_text_field, "12");
        save(host);
        assertEquals("Enter a valid CVV", error(host, R.id.cvv_text_layout));
        host.type(R.id.cvv_text_field, "123");
        save(host);
        assertEquals("Enter the card holder name", error(host, R.id.holder_name_text_layout));
        host.type(R.id.holder_name_text_field, "Sara Ali");
        host.screen("card-typed");

        // The billing service leaves the transaction unpaid: the app shows the provider's message, no card is stored.
        save(host);
        host.until("unpaid", () -> PaymentSteps.shows(host, R.id.message));
        assertEquals("The payment was not completed.", ((TextView) host.view(R.id.message)).getText().toString());
        host.screen("unpaid");
        host.click(R.id.ok);
        assertEquals(1, server.paymentMethods(userId).size());

        // The provider completes the transaction but the server has not heard of it: the status is unpaid.
        OppPaymentProvider.completeNextTransactions(true);
        save(host);
        host.until("status unpaid", () -> PaymentSteps.shows(host, R.id.message));
        assertEquals("The payment was not completed.", ((TextView) host.view(R.id.message)).getText().toString());
        host.click(R.id.ok);
        assertEquals(1, server.paymentMethods(userId).size());
        String unpaid = server.lastCheckoutId(userId);

        // Completed on both sides (the test's own calls): the server stores the card, the list shows it.
        host.view(R.id.button_save).findViewById(R.id.cardView).performClick();
        String checkoutId = awaitNewCheckout(server, userId, unpaid);
        assertTrue(server.completeCheckout(checkoutId, "1111", "VISA"));
        host.waitFor(ActivityHome.class);
        RecyclerView list = (RecyclerView) host.view(R.id.recycler_view);
        host.until("card listed", () -> PaymentSteps.row(list, "Visa ending 1111") != null);
        host.screen("card-added");
        assertEquals("Card added", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        assertEquals(2, server.paymentMethods(userId).size());
    }

    /** Waits, without running the app, until the server issued a checkout id other than the given one. */
    private static String awaitNewCheckout(LocalServer server, String userId, String previous) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            String id = server.lastCheckoutId(userId);
            if (id != null && !id.equals(previous)) return id;
            Host.sleep(20);
        }
        throw new AssertionError("no new checkout id");
    }

    private static void save(Host host) {
        host.press(R.id.button_save);
    }

    private static String error(Host host, int layout) {
        CharSequence e = ((TextInputLayout) host.view(layout)).getError();
        return e == null ? null : e.toString();
    }
}
