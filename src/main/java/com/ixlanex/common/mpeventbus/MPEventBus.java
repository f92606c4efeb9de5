package com.ixlanex.common.mpeventbus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * The app-wide event bus: greenrobot's EventBus in each process, plus postToAll, which reaches the
 * subscribers of every process of the app. Subscribers use EventBus's @Subscribe; one declared with
 * threadMode MAIN is called on the main thread whatever thread posted.
 * <p>
 * postToAll posts on this process's bus at once and sends the event to the app's other processes
 * in a broadcast Intent (written by IntentMessageFactory). Each process registers a receiver in
 * init that re-posts such an Intent on its own bus, unless the Intent came from that same process,
 * so every subscriber gets each event once.
 */
public class MPEventBus {

    /**
     * Which typed Intent extra holds the event; stored under "event_type" by IntentMessageFactory.
     */
    public enum EventType {
        CHAR_SEQUENCE, BUNDLE, PARCELABLE, SERIALIZABLE, STRING
    }

    private static final String EXTRA_EVENT = "event";
    private static final String EXTRA_EVENT_TYPE = "event_type";
    private static final String EXTRA_PROCESS = "process";

    private static MPEventBus instance;

    private final Context context;
    private final EventBus eventBus;
    private final String action;
    private final String process;

    private MPEventBus(Context context) {
        this.context = context;
        this.eventBus = EventBus.getDefault();
        this.action = context.getPackageName() + ".MPEventBus";
        this.process = ProcessHelper.getCurrentProcess(context);
    }

    /**
     * Called once per process, from Application.onCreate, before any other member.
     */
    public static void init(Context context) {
        instance = new MPEventBus(context.getApplicationContext());
        instance.registerReceiver();
    }

    public static MPEventBus getDefault() {
        return instance;
    }

    /**
     * Registering again an object that is already registered does nothing, so a screen may
     * register on every start.
     */
    public void register(Object subscriber) {
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        eventBus.unregister(subscriber);
    }

    /**
     * Delivers the event to the subscribers of this process only.
     */
    public void post(Object event) {
        eventBus.post(event);
    }

    public void postToAll(Parcelable event) {
        eventBus.post(event);
        send(IntentMessageFactory.get(event));
    }

    public void postToAll(Serializable event) {
        eventBus.post(event);
        send(IntentMessageFactory.get(event));
    }

    private void send(IntentMessageProducer producer) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        producer.putExtra(EXTRA_EVENT, intent);
        intent.putExtra(EXTRA_PROCESS, process);
        context.sendBroadcast(intent);
    }

    private void registerReceiver() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String sender = intent.getStringExtra(EXTRA_PROCESS);
                // Already posted in the process that sent it.
                if (sender == null ? process == null : sender.equals(process)) {
                    return;
                }
                intent.setExtrasClassLoader(MPEventBus.class.getClassLoader());
                Object event = readEvent(intent);
                if (event != null) {
                    eventBus.post(event);
                }
            }
        };
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private static Object readEvent(Intent intent) {
        EventType type = (EventType) intent.getSerializableExtra(EXTRA_EVENT_TYPE);
        if (type == null) {
            return null;
        }
        switch (type) {
            case PARCELABLE:
                return intent.getParcelableExtra(EXTRA_EVENT);
            case SERIALIZABLE:
                return intent.getSerializableExtra(EXTRA_EVENT);
            default:
                return null;
        }
    }
}
