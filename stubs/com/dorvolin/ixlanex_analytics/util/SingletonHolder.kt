// Stand-in for the maker's analytics module (absent): holds the one instance of a class built from
// an argument, made by the creator on the first call.
package com.dorvolin.ixlanex_analytics.util

open class SingletonHolder<out T, in A>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    fun instance(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator(arg).also { instance = it }
    }
}
