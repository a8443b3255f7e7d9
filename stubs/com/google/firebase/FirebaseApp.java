// Stand-in for Firebase (the real one is not served here and needs Google's servers), written for
// this app: the part of firebase-common it calls, FirebaseApp.initializeApp.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    /**
     * Ignores the context, which real Firebase reads the app's options from.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
