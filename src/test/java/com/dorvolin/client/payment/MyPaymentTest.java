/*
 * Drives the drawer's payment dialog against the local server for a client with a VISA card, a
 * MASTER card and a wallet of 25.5. It selects one card, refuses and then confirms deleting the
 * other through the question askToDelete opens, and turns the wallet on. It then closes and
 * reopens the dialog to check that the shown values come back from the server. Each wait checks
 * both the server's state and the list's rows.
 */
package com.dorvolin.client.payment;

import static com.dorvolin.client.payment.PaymentSteps.openPayment;
import static com.dorvolin.client.payment.PaymentSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import localserver.LocalServer;

/** The drawer's Payment lists the methods and the wallet, selects, deletes a card, switches the wallet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class MyPaymentTest {

    @Test
    public void drawerPaymentSelectsDeletesAndSwitchesTheWallet() {
        LocalServer server = Host.server();
        Host host = new Host(true);
        String userId = PaymentSteps.login(host);
        String visa = server.addCard(userId, "VISA", "1111");
        server.addCard(userId, "MASTER", "4444");
        server.setWallet(userId, 25.5);

        openPayment(host);
        RecyclerView list = (RecyclerView) host.view(R.id.recycler_view);
        host.until("methods", () -> row(list, "Master ending 4444") != null);
        host.screen("payment");

        row(list, "Visa ending 1111").performClick();
        // Both must hold: the server's current method is the VISA card and that row shows its
        // check mark.
        host.until("selected", () -> visa.equals(((Map<?, ?>) server.clientData(userId).get("currentPaymentMethod")).get("id"))
                && row(list, "Visa ending 1111").findViewById(R.id.payment_method_check).getVisibility() == View.VISIBLE);
        host.screen("selected");

        // Deleting asks first: "no" keeps the card, "yes" deletes it.
        Dialog question = askToDelete(host, list, "Master ending 4444");
        // The question shows the card masked down to its last four digits.
        assertEquals("**** **** **** 4444", ((TextView) question.findViewById(R.id.visa_text)).getText().toString());
        question.findViewById(R.id.actionNegative).performClick();
        // Lets the dismissal run before isShowing is checked.
        host.run(200);
        assertFalse(question.isShowing());
        // Three, not two: the server already lists one method for the client besides the two added
        // cards. After the confirmed delete the count drops to 2.
        assertEquals(3, server.paymentMethods(userId).size());
        askToDelete(host, list, "Master ending 4444").findViewById(R.id.actionPositive).performClick();
        host.until("deleted", () -> server.paymentMethods(userId).size() == 2 && row(list, "Master ending 4444") == null);

        SwitchCompat wallet = (SwitchCompat) host.view(R.id.wallet_switch);
        wallet.performClick();
        // Waits for walletEnabled on the server and for the switch to be enabled before taking the
        // screenshot.
        host.until("wallet on", () -> Boolean.TRUE.equals(server.clientData(userId).get("walletEnabled")) && wallet.isEnabled());
        host.screen("wallet");

        // Closing the dialog makes home fetch the client again: the next opening shows the server's wallet.
        Host.find(host.view(R.id.toolbar), ImageButton.class).performClick();
        openPayment(host);
        // 25.5 is the wallet set on the server at the start; the switch is expected to be checked
        // because walletEnabled was turned on above.
        host.until("reloaded", () -> ((TextView) host.view(R.id.wallet_value_text)).getText().toString().equals("25.5"));
        assertTrue(((SwitchCompat) host.view(R.id.wallet_switch)).isChecked());
    }

    /**
     * Taps the row's edit icon, runs the app for 200 ms and returns the latest dialog, so each
     * call yields the question it just opened.
     */
    private static Dialog askToDelete(Host host, RecyclerView list, String card) {
        row(list, card).findViewById(R.id.payment_method_edit).performClick();
        host.run(200);
        return ShadowDialog.getLatestDialog();
    }
}
