/*
 * Hashes a password into an MD5 hex string and reads username and token from a deep-link Uri into
 * UserCredentials. Each method logs through Debug and returns null when its step fails.
 */
package com.ixvavan.util;

import android.net.Uri;

import com.ixvavan.model.UserCredentials;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ru.noties.debug.Debug;

public class LoginUtil {

    public static String getMD5EncryptedString(String password) {
        MessageDigest mdEnc;
        try {
            mdEnc = MessageDigest.getInstance("MD5");
            mdEnc.update(password.getBytes());
            // BigInteger drops leading zero digits, so the loop left-pads to 32 hex characters; a
            // digest whose first byte is below 0x10 would otherwise print 31. getBytes uses the
            // platform default charset.
            String md5 = new BigInteger(1, mdEnc.digest()).toString(16);
            while (md5.length() < 32) {
                md5 = "0" + md5;
            }
            return md5;
        } catch (NoSuchAlgorithmException e1) {
            Debug.e("Exception while encrypting to md5");
            return null;
        }
    }

    /**
     * A null uri throws NullPointerException, which is caught and gives null; missing query
     * parameters just leave userId or token null.
     */
    public static UserCredentials parseUserCredentials(Uri uri) {
        final UserCredentials userCredentials;

        try {
            String username = uri.getQueryParameter("username");
            String token = uri.getQueryParameter("token");

            userCredentials = new UserCredentials();
            userCredentials.userId = username;
            userCredentials.token = token;

            return userCredentials;
        } catch (NullPointerException e) {
            Debug.e("Failed to get username and token query parameters from deep link uri.");
            return null;
        }
    }
}
