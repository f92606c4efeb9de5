package com.dorvolin.client.ride;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.presentation.ride.activity.RideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import localserver.LocalServer;

/**
 * Chat with the driver (unread count, history, send, read marks both ways) and call the driver
 * (logged, then dialled), call emergency, share the trip.
 */
@RunWith(RobolectricTestRunner.class)
public class RideChatCallTest {

    @Test
    public void chatCallEmergencyAndShare() {
        LocalServer server = Host.server();
        Host host = new Host(false);
        String userId = RideSteps.signIn(host);
        RideActivity ride = RideSteps.openRide(host, RideSteps.request());
        String rideId = server.lastRideId(userId);
        RideSteps.waitSearching(host, ride);
        host.push(server.driverAccept(rideId));
        host.until("the driver", () -> RideSteps.sheetUp(ride.findViewById(R.id.ride_info_layout))
                && RideSteps.text(ride, R.id.ride_driver_name).equals("Faisal"));

        // Messages while the chat is closed count as unread.
        host.push(server.driverChat(rideId, "I am at the gate"));
        host.push(server.driverChat(rideId, "The north one"));
        TextView unread = ride.findViewById(R.id.unread_count_textview);
        host.until("two unread", () -> unread.isShown() && unread.getText().toString().equals("2"));

        // Opening the chat shows the history, oldest on top, and tells the server it was read.
        ride.findViewById(R.id.ride_chat_button).performClick();
        host.until("the chat", () -> rows(host) == 2);
        assertEquals("I am at the gate", message(host, 0));
        assertEquals("The north one", message(host, 1));
        host.until("read on the server", () -> Boolean.TRUE.equals(chat(server, rideId).get(1).get("isRead")));
        assertEquals(View.GONE, ride.findViewById(R.id.unread_count_layout).getVisibility());

        // My message goes to the server; the driver reading it marks it read here.
        host.type(R.id.ride_chat_edittext, "Coming down");
        host.click(R.id.send_chat_button);
        host.until("sent", () -> chat(server, rideId).size() == 3);
        assertEquals("client", chat(server, rideId).get(2).get("sentBy"));
        assertEquals("Coming down", chat(server, rideId).get(2).get("message"));
        host.push(server.driverReadChat(rideId));
        int cyan = ContextCompat.getColor(ride, R.color.primary_ego_color_cyan);
        host.until("read mark", () -> rows(host) == 3 && new PorterDuffColorFilter(cyan, PorterDuff.Mode.SRC_IN)
                .equals(((ImageView) host.row(R.id.ride_chat_recyclerView, 2).findViewById(R.id.read_icon)).getColorFilter()));
        host.click(R.id.close_chat_button);

        // The call is logged on the server, then the driver's number is dialled.
        ride.findViewById(R.id.ride_call_driver_button).performClick();
        Intent dial = RideSteps.nextStarted(host);
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:" + server.rideState(rideId).get("driverPhone"), dial.getDataString());
        host.until("the call logged", () -> Integer.valueOf(1).equals(server.rideState(rideId).get("calls")));

        // Emergency: the layout slides in; its button dials the country's number (Saudi Arabia: 911).
        ride.findViewById(R.id.emergency_button).performClick();
        host.until("the emergency buttons", () -> ride.findViewById(R.id.call_emergency_button).isShown());
        ride.findViewById(R.id.call_emergency_button_layout).performClick();
        assertEquals("tel:911", RideSteps.nextStarted(host).getDataString());

        // Share: the server's text goes to the share sheet.
        ((View) ride.findViewById(R.id.share_trip_button).getParent()).performClick();
        Intent chooser = RideSteps.nextStarted(host);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(true, text.startsWith("I'm riding with Faisal") && text.endsWith("/web/track/" + rideId));

        // Turned with the chat open: the chat closes; the turned screen opens its own, which sends.
        ride.findViewById(R.id.ride_chat_button).performClick();
        host.until("the chat", () -> rows(host) == 3);
        ride.recreate();
        host.until("turned, the chat closed", () -> host.top() != ride && chatList(host) == null);
        host.top().findViewById(R.id.ride_chat_button).performClick();
        host.until("the chat, turned", () -> rows(host) == 3);
        host.type(R.id.ride_chat_edittext, "Still here");
        host.click(R.id.send_chat_button);
        host.until("sent, turned", () -> chat(server, rideId).size() == 4);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> chat(LocalServer server, String rideId) {
        return (List<Map<String, Object>>) server.rideState(rideId).get("chat");
    }

    /** The chat's list while the chat sheet is showing, else null. */
    static RecyclerView chatList(Host host) {
        DialogFragment f = (DialogFragment) ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentByTag("DialogChat");
        if (f == null || f.getDialog() == null || !f.getDialog().isShowing()) return null;
        return f.getDialog().findViewById(R.id.ride_chat_recyclerView);
    }

    static String message(Host host, int row) {
        return ((TextView) host.row(R.id.ride_chat_recyclerView, row).findViewById(R.id.message)).getText().toString();
    }

    static int rows(Host host) {
        RecyclerView list = chatList(host);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
