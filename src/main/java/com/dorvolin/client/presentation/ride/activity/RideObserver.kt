/*
 * Wraps a lambda as a LiveData observer whose equality and hash follow the lambda, so two wrappers
 * of one lambda count as one observer.
 */
package com.dorvolin.client.presentation.ride.activity

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * @func      : Adapts a function to a LiveData observer.
 */
class RideObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * This matches any Observer that is also a FunctionAdapter with an equal delegate, not only
     * other RideObserver instances.
     */
    override fun equals(o: Any?): Boolean {
        return o is Observer<*> && o is FunctionAdapter &&
                functionDelegate == o.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(o: Any?) {
        function.invoke(o)
    }
}
