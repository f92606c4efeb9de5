/*
 * Sends a ride request for a client whose wallet is -12.5 and checks that the refusal opens the
 * outstanding balance screen listing the one MASTER card. Pay first needs a card chosen. It is
 * then declined while the server has not approved the charge, and the wallet is left as it was.
 * After approveCharge the same Pay settles the balance and the ride screen opens.
 */
package com.dorvolin.client.payment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.presentation.ride.activity.RideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import localserver.LocalServer;

/**
 * A request refused with 446 opens the outstanding balance; the card's charge is declined until the
 * bank approves it, then paying it sends the request again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class OutstandingBalanceTest {

    @Test
    public void refusedRequestPaysTheBalanceAndIsSentAgain() {
        LocalServer server = Host.server();
        Host host = new Host(true);
        String userId = PaymentSteps.login(host);
        String card = server.addCard(userId, "MASTER", "4444");
        server.setWallet(userId, -12.5);
        PaymentSteps.toCategories(host);
        // The first confirm shows the pickup confirmation; the second sends the request.
        host.click(R.id.confirm_button);
        host.until("confirm the pickup", () -> PaymentSteps.shows(host, R.id.quite_option));
        host.click(R.id.confirm_button);

        host.until("the outstanding balance", () -> PaymentSteps.shows(host, R.id.pay)
                && PaymentSteps.row((RecyclerView) host.view(R.id.recyclerView), "Master ending 4444") != null);
        RecyclerView cards = (RecyclerView) host.view(R.id.recyclerView);
        host.screen("outstanding");
        // The negative wallet is shown as a positive amount: -12.5 gives 12.5.
        assertEquals("12.5", ((TextView) host.view(R.id.amount)).getText().toString());
        // One row, because the client's only card is this one.
        assertEquals(1, cards.getChildCount());

        // Pay needs a card chosen.
        host.click(R.id.pay);
        assertEquals("Please select a payment method", ((TextView) host.view(R.id.error)).getText().toString());

        PaymentSteps.row(cards, "Master ending 4444").performClick();
        host.click(R.id.pay);
        host.until("declined", () -> ((TextView) host.view(R.id.error)).getText().toString()
                .equals("The card was declined. The balance was not paid."));
        assertEquals(-12.5, (Double) server.clientData(userId).get("wallet"), 0);

        server.approveCharge(userId, card);
        host.click(R.id.pay);
        // Opening RideActivity shows that the request was sent again.
        host.waitFor(RideActivity.class);
        // -12.5 plus the 12.5 paid gives 0.
        assertEquals(0.0, (Double) server.clientData(userId).get("wallet"), 0);
        host.screen("ride");
    }
}
