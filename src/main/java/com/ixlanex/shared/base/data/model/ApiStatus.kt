/*
 * Holds the two states reported by the shared BaseResponse's Loading and Error variants.
 */
package com.ixlanex.shared.base.data.model

enum class ApiStatus{
    LOADING,
    ERROR
}
