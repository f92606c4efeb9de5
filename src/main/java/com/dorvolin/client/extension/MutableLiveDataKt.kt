/*
 * Reassigns the current value to itself so observers fire again; main thread only, since it uses
 * setValue.
 */
package com.dorvolin.client.extension

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.notifyObserver() {
    this.value = this.value
}
