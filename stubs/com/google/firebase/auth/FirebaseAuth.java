// Stand-in for Firebase Auth (firebase-auth is not served here), written for this app: phone
// sign-in. A credential signs in only with the code PhoneAuthProvider issued for its verification id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    // No SMS is written here, so there is no language to pick.
    public void useAppLanguage() {
    }

    /**
     * Completes at once with a new user stored nowhere, while real Firebase asks its servers and
     * keeps the signed-in current user.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (!PhoneAuthProvider.isIssued(credential.verificationId, credential.getSmsCode())) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The SMS verification code is invalid."));
        }
        FirebaseUser user = new FirebaseUser();
        return Tasks.forResult(() -> user);
    }
}
