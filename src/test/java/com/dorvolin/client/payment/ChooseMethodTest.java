/*
 * Checks that choosing a card in home's payment dialog reaches the server and shows that card's
 * image on home. The server gets a VISA card before the categories are opened. Picking its row
 * must set the client's currentPaymentMethod to that card's id, turn home's payment-method image
 * the card's colour and close the dialog. The colour helper samples the centre pixel of a loaded
 * bitmap.
 */
package com.dorvolin.client.payment;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import localserver.LocalServer;

/** Choose the payment method for the ride from home's category state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ChooseMethodTest {

    @Test
    public void chosenMethodIsSelectedAndShownOnHome() {
        LocalServer server = Host.server();
        Host host = new Host(true);
        String userId = PaymentSteps.login(host);
        String visa = server.addCard(userId, "VISA", "1111");
        PaymentSteps.toCategories(host);
        host.screen("categories");

        host.click(R.id.payment_method_card);
        host.until("payment dialog", () -> PaymentSteps.shows(host, R.id.wallet_switch));
        RecyclerView list = (RecyclerView) host.view(R.id.recycler_view);
        host.until("methods", () -> PaymentSteps.row(list, "Visa ending 1111") != null);
        host.screen("choose");
        PaymentSteps.row(list, "Visa ending 1111").performClick();

        // Reads the server's client data, so it passes only once the choice was sent there, not
        // just drawn on screen.
        host.until("selected", () -> visa.equals(((Map<?, ?>) server.clientData(userId).get("currentPaymentMethod")).get("id")));
        // Opaque alpha over the low 24 bits of the name's hash: a hash of 0x12345678 would give
        // 0xFF345678.
        int visaColour = 0xFF000000 | ("card-visa".hashCode() & 0xFFFFFF);
        ImageView image = (ImageView) host.view(R.id.payment_method_image);
        host.until("the card's image on home", () -> colour(image.getDrawable()) == visaColour);
        host.screen("chosen");
        assertFalse(PaymentSteps.shows(host, R.id.wallet_switch));
    }

    /** The colour at the centre of a loaded image, or 0. */
    private static int colour(Drawable d) {
        // 0 can never equal the colour tested above, whose alpha byte is 0xFF, so an image that is
        // missing or not yet a bitmap keeps the wait going.
        if (!(d instanceof BitmapDrawable)) return 0;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }
}
