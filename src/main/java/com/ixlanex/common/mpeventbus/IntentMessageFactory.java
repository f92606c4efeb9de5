/*
 * Wraps an event value in an IntentMessageProducer. Given a key and an Intent, the producer stores
 * the value under that key and records its kind under the fixed "event_type" extra. The value is
 * captured when get is called and written later, so one producer can fill several intents.
 */
package com.ixlanex.common.mpeventbus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

class IntentMessageFactory {

    /**
     * Overloads are chosen at compile time by static type. A String argument picks the String
     * overload as the most specific, and a Bundle picks the Bundle overload over Parcelable. A
     * type that is both Parcelable and Serializable without being a Bundle is ambiguous and needs
     * a cast.
     */
    public static IntentMessageProducer get(final CharSequence event) {
        return new IntentMessageProducer() {
            @Override
            public void putExtra(String key, Intent intent) {
                intent.putExtra(key, event);
                intent.putExtra("event_type", MPEventBus.EventType.CHAR_SEQUENCE);
            }
        };
    }

    public static IntentMessageProducer get(final Bundle event) {
        return new IntentMessageProducer() {
            @Override
            public void putExtra(String key, Intent intent) {
                intent.putExtra(key, event);
                intent.putExtra("event_type", MPEventBus.EventType.BUNDLE);
            }
        };
    }

    public static IntentMessageProducer get(final Parcelable event) {
        return new IntentMessageProducer() {
            @Override
            public void putExtra(String key, Intent intent) {
                intent.putExtra(key, event);
                intent.putExtra("event_type", MPEventBus.EventType.PARCELABLE);
            }
        };
    }

    public static IntentMessageProducer get(final Serializable event) {
        return new IntentMessageProducer() {
            @Override
            public void putExtra(String key, Intent intent) {
                intent.putExtra(key, event);
                intent.putExtra("event_type", MPEventBus.EventType.SERIALIZABLE);
            }
        };
    }

    public static IntentMessageProducer get(final String event) {
        return new IntentMessageProducer() {
            @Override
            public void putExtra(String key, Intent intent) {
                intent.putExtra(key, event);
                intent.putExtra("event_type", MPEventBus.EventType.STRING);
            }
        };
    }

}
