// Stand-in for Firebase Auth (firebase-auth is not served here), written for this app: phone
// verification. Each verification gets a new id and a random 6-digit code; the callbacks hear, on
// the main looper, that the code was sent and then, as on a phone that reads its SMS, the code itself.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneAuthProvider {

    private static final Map<String, String> ISSUED_CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private PhoneAuthProvider() {
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        Handler main = new Handler(Looper.getMainLooper());
        String number = options.phoneNumber;
        // Only a plus followed by digits passes, while real Firebase leaves number validation to
        // its servers.
        if (number == null || !number.matches("\\+[0-9]+")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "The format of the phone number provided is incorrect: " + number)));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        ISSUED_CODES.put(verificationId, code);
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
        main.post(() -> callbacks.onVerificationCompleted(new PhoneAuthCredential(verificationId, code)));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    static boolean isIssued(String verificationId, String code) {
        return verificationId != null && code != null && code.equals(ISSUED_CODES.get(verificationId));
    }

    /**
     * Lacks Firebase's onCodeAutoRetrievalTimeOut callback, which could never fire here because
     * the code is delivered at once.
     */
    public abstract static class OnVerificationStateChangedCallbacks {

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }

    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }
}
