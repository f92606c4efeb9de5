package com.ixlanex.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.ixlanex.common.R;

/**
 * Field checks of the login, registration and profile forms. Each returns the message to show,
 * or null when the value is valid.
 */
public class Validation {

    private static final int PASSWORD_MIN_LENGTH = 8;

    /**
     * An empty password fails the length rule too, so it gets this message, not require_field.
     */
    public static String validatePassword(Context context, String password) {
        if (password == null || password.length() < PASSWORD_MIN_LENGTH) {
            return context.getString(R.string.password_min_length);
        }
        return null;
    }

    public static String validateConfirmPassword(Context context, String confirmPassword, String password) {
        if (TextUtils.isEmpty(confirmPassword) || !confirmPassword.equals(password)) {
            return context.getString(R.string.passwords_do_not_match);
        }
        return null;
    }

    public static String validateName(Context context, String name) {
        if (TextUtils.isEmpty(name) || name.trim().isEmpty()) {
            return context.getString(R.string.require_field);
        }
        return null;
    }

    public static String validateEmail(Context context, String email) {
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return context.getString(R.string.invalid_email);
        }
        return null;
    }
}
