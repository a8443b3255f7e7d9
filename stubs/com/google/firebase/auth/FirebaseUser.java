// Stand-in for Firebase Auth (firebase-auth is not served here), written for this app: the signed-in
// user, which the app only fetches.
package com.google.firebase.auth;

public class FirebaseUser {

    /**
     * Has no uid or profile, unlike Firebase's.
     */
    FirebaseUser() {
    }
}
