// Stand-in for Firebase Auth (firebase-auth is not served here), written for this app: the failure
// for a wrong code or a malformed phone number.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    /**
     * Takes no error code, unlike Firebase's (code, message) constructor.
     */
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
