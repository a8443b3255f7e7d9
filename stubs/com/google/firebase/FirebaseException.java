// Stand-in for Firebase (the real one is not served here and needs Google's servers), written for
// this app: firebase-common's FirebaseException, the failure its sign-in callbacks are given.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
