package com.ixlanex.common.pojo.client_files.client.post;

import java.io.Serializable;

/**
 * The password a new account is registered with, and its confirmation.
 */
public class PasswordData implements Serializable {
    public String password;
    public String passwordConfirmation;

    /**
     * True when both fields are set.
     */
    public boolean isOkay() {
        return password != null && passwordConfirmation != null;
    }
}
