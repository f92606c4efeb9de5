/*
 * Deferred writer that puts one event and its type tag into an Intent.
 */
package com.ixlanex.common.mpeventbus;

import android.content.Intent;

interface IntentMessageProducer {

    void putExtra(String key, Intent intent);

}
