/*
 * Lists the two user roles, driver and client, as lowercase constants.
 */
package com.ixlanex.shared.base.data.model

enum class Role {
    driver,
    client
}
