package com.ixvavan.config;

/**
 * Login config utilities
 */
public class LoginInputConfig {
    /**
     * Upper bound for the username field.
     */
    public Integer usernameMaxLength;

    /**
     * Upper bound for the password field.
     */
    public Integer passwordMaxLength;
}
