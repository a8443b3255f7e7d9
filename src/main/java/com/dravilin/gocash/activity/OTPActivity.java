/*
 * Checks the phone number saved by the sign-in screen and then logs the user in against the
 * backend. AppConstant.OTP_MODE chooses how: 1 sends a real SMS code through Firebase phone auth
 * (sendVerificationCode, then mCallBack, then verifyCode and signInWithCredential), and any other
 * value makes a six-digit code on the device and fills it in after ten seconds. Both paths end in
 * login(), which posts the country code and mobile number, stores the returned profile in
 * Preferences and opens the next screen. The shared counter field drives the resend countdown
 * text, and onDestroy cancels both the countdown and the pending auto-fill.
 */
package com.dravilin.gocash.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.chaos.view.PinView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.dravilin.gocash.R;
import com.dravilin.gocash.helper.AppConstant;
import com.dravilin.gocash.helper.Preferences;
import com.dravilin.gocash.progress.ProgressBar;
import com.dravilin.gocash.utility.Function;
import com.dravilin.gocash.utility.MySingleton;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OTPActivity extends AppCompatActivity {

    private ProgressBar progressBar;

    /**
     * submitTv starts login, timerTv shows the countdown and turns into the resend button when it
     * ends, and noteTv is hidden until a code has been sent.
     */
    TextView mobileTv, submitTv, noteTv, timerTv;
    PinView pinView;
    /**
     * codeSt is only set when submit is tapped; randomCodeSt holds the locally made code in local
     * mode, or the SMS code Firebase reports in Firebase mode.
     */
    String codeSt, randomCodeSt;

    /**
     * Seconds shown by the countdown; both timers read it on each tick, count it down and set it
     * back to 60 when they finish.
     */
    public int counter = 60;
    /**
     * Bound to the main looper so the delayed auto-fill runs on the UI thread and can touch the
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownTimer countDownTimer;

    private FirebaseAuth mAuth;
    /**
     * Set in onCodeSent; verifyCode needs it to build a credential, so a code cannot be checked
     * before Firebase has sent one.
     */
    private String verificationId;
    /**
     * Resend token handed over by onCodeSent and kept here.
     */
    PhoneAuthProvider.ForceResendingToken token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge makes the window draw behind the system bars, so the listener below pads
        // the root view by the bar insets to keep content clear of them.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_otp);
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Light status bars mean dark status icons, which stay readable on the light background
        // colour set below.
        insetsController.setAppearanceLightStatusBars(true);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setBackgroundColor(ContextCompat.getColor(OTPActivity.this, R.color.colorBackground));
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        progressBar = new ProgressBar(this, false);

        // Firebase has to be initialised before FirebaseAuth.getInstance() is called on the next
        // line.
        FirebaseApp.initializeApp(this);
        mAuth = FirebaseAuth.getInstance();
        // Makes Firebase send the SMS in the device's language.
        mAuth.useAppLanguage();

        mobileTv = findViewById(R.id.mobileTv);
        pinView = findViewById(R.id.pinView);
        submitTv = findViewById(R.id.submitTv);
        noteTv = findViewById(R.id.noteTv);
        timerTv = findViewById(R.id.timerTv);

        // The number is built from the two Preferences keys SignInActivity saves, for example
        // "+91" and a ten-digit mobile number.
        mobileTv.setText("Enter the OTP sent to " + Preferences.getInstance(this).getString("KEY_COUNTRY_CODE")
                +Preferences.getInstance(this).getString("KEY_MOBILE"));
        // The code is sent as soon as the screen opens; in local mode submit is disabled, so only
        // the timed auto-fill leads to login.
        if(AppConstant.OTP_MODE==1) {
            sendVerificationCode();
        } else {
            submitTv.setEnabled(false);
            initialSendOTP();
        }



        // Checks the PIN on every text change and calls login() once it matches randomCodeSt.
        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // The length test uses codeSt, which stays null until submit has been tapped.
                    // Until then this line throws a NullPointerException that is caught below, so
                    // typing alone never logs in and shows no toast.
                    if (codeSt.length() == 6 && randomCodeSt.equals(pinView.getText().toString())) {
                        login();
                    } else {
                        Function.showToast(OTPActivity.this, "Otp is not verified");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Reads the PIN and sends six-digit entries on to Firebase verification in mode 1, or
        // straight to login() in any other mode.
        submitTv.setOnClickListener(v -> {
            codeSt = pinView.getText().toString();
            if (codeSt.length() == 6) {
                if(AppConstant.OTP_MODE==1) {
                    verifyCode(pinView.getText().toString());
                } else {
                    login();
                }
            } else {
                Function.showToast(OTPActivity.this, "Enter valid OTP");
            }
        });

        // timerTv only responds after the countdown ends or after Firebase reports a failure,
        // because the send paths disable it.
        timerTv.setOnClickListener(v -> {
            resendOTP();
        });

    }

    /**
     * Makes a local code, starts the 60-second resend countdown and schedules the auto-fill;
     * resendOTP calls it again for every resend.
     */
    void initialSendOTP() {

        Random random = new Random();
        // nextInt(900000) gives 0 to 899999; adding 100000 gives 100000 to 999999, so the code
        // always has six digits.
        randomCodeSt = String.valueOf(random.nextInt((999999 - 100000) + 1) + 100000);

        noteTv.setVisibility(View.VISIBLE);
        timerTv.setVisibility(View.VISIBLE);
        // Resend stays disabled until the countdown's onFinish turns it back on.
        timerTv.setEnabled(false);
        Toast.makeText(OTPActivity.this, "OTP send successfully!", Toast.LENGTH_LONG).show();
        // Ticks about once a second for 60 seconds; each tick shows counter and then lowers it, so
        // the text goes "60 Sec", "59 Sec" and so on.
        countDownTimer = new CountDownTimer(60 * 1000, 1000){

            @Override
            public void onTick(long millisUntilFinished) {
                timerTv.setText(counter + " Sec");
                counter--;
            }

            @Override
            public void onFinish() {
                // counter is reset so that the next countdown, from either send path, starts again
                // at 60.
                counter = 60;
                timerTv.setEnabled(true);
                timerTv.setText("Resend");
            }
        }.start();

        // Local OTP mode: the generated code is filled in and submitted after 10 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Setting the text also fires the PinView watcher before the check below runs.
                pinView.setText(randomCodeSt);

                if (randomCodeSt.equals(pinView.getText().toString())) {
                    // A fresh code replaces the one just filled in, so after this login call the
                    // field no longer matches randomCodeSt.
                    randomCodeSt = String.valueOf(random.nextInt((999999 - 100000) + 1) + 100000);
                    login();
                } else {
                    Function.showToast(OTPActivity.this, "Otp is not verified");
                }
            }
        }, 10000);

    }


    /**
     * Posts the stored country code and mobile number to the login API. The "success" field of the
     * first "result" object picks the outcome: 0 shows the message, 1 stores the profile and opens
     * the next step after two seconds, 2 opens BasicInformationActivity right away.
     */
    private void login() {

        // The address is passed through AppConstant.api before the request is built from it.
        Uri.Builder builder = Uri.parse(AppConstant.api("https://backend.example/gocash_v2/api/post_login/?")).buildUpon();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, builder.toString(),
                response -> {

                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        // Only the first element of the "result" array is read; an empty array
                        // throws JSONException and ends in the catch below.
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        JSONObject jo = jsonArray.getJSONObject(0);

                        String statusStr = jo.getString("success");
                        String messageStr = jo.getString("msg");

                        // "0" shows the server message and stays on this screen, so the user can
                        // try again.
                        if (statusStr.equals("0")) {

                            progressBar.hideProgressDialog();

                            Toast.makeText(OTPActivity.this, messageStr, Toast.LENGTH_SHORT).show();

                            return;

                        } else if (statusStr.equals("1")) {

                            progressBar.hideProgressDialog();

                            Toast.makeText(OTPActivity.this, messageStr, Toast.LENGTH_SHORT).show();

                            // Every field is read with getString, so a missing key throws
                            // JSONException and stops the remaining writes and the navigation.
                            Preferences.getInstance(OTPActivity.this).setString("KEY_ID", jo.getString("id"));

                            Preferences.getInstance(OTPActivity.this).setString("KEY_NAME", jo.getString("name"));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_EMAIl", jo.getString("email"));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_EDUCATION", jo.getString("education"));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_EMPLOYMENT", jo.getString("employment"));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_INCOME", jo.getString("income"));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_ANNUAL_INCOME", jo.getString("annual_income"));
                            // Replacing "0" with "" turns "not done" into an empty string, so the
                            // navigation chain below treats that step as open; for example "0"
                            // becomes "" while "1" stays "1".
                            Preferences.getInstance(OTPActivity.this).setString("KEY_BASIC", jo.getString("basic_status").replace("0",""));

                            Preferences.getInstance(OTPActivity.this).setString("KEY_PAN_NO", jo.getString("pan_no"));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_GENDER", jo.getString("gender"));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_DOB", jo.getString("dob"));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_PINCODE", jo.getString("pincode"));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_PAN", jo.getString("pan_status").replace("0",""));

                            Preferences.getInstance(OTPActivity.this).setString("KEY_LOAN_AMOUNT", jo.getString("amount"));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_LOAN_TENURE", jo.getString("tenure"));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_NEED", jo.getString("loan_req").replace("0",""));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_STATUS", jo.getString("loan_status").replace("0",""));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_APPROVED", jo.getString("loan_approve").replace("0",""));

                            Preferences.getInstance(OTPActivity.this).setString("KEY_BANK_NAME", jo.getString("bank_name"));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_BANK_NUMBER", jo.getString("account_number"));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_BANK_CODE", jo.getString("ifsc_code"));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_BANK", jo.getString("bank_status").replace("0",""));

                            Preferences.getInstance(OTPActivity.this).setString("KEY_FACE", jo.getString("face_verification").replace("0",""));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_TRANS", jo.getString("bank_trans").replace("0",""));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_INFO", jo.getString("payment_status").replace("0",""));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_THANK", jo.getString("thank_status").replace("0",""));


                        } else if (statusStr.equals("2")) {

                            // "2" saves only the id and the auto-login flag and always opens basic
                            // information first.
                            progressBar.hideProgressDialog();

                            Toast.makeText(OTPActivity.this, messageStr, Toast.LENGTH_SHORT).show();

                            Preferences.getInstance(OTPActivity.this).setString("KEY_ID", jo.getString("id"));
                            Preferences.getInstance(OTPActivity.this).setString("KEY_IS_AUTO_LOGIN", "1");

                            Intent intent = new Intent(OTPActivity.this, BasicInformationActivity.class);
                            intent.putExtra("finish", true);
                            // NEW_TASK together with CLEAR_TASK clears the back stack, so Back
                            // from the next screen does not return to the OTP screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                            return;

                        } else {
                            // Any other status leaves the screen as it is and shows nothing.
                            return;
                        }


                        // Only status "1" gets here: after a 2-second pause, long enough for the
                        // toast to be read, it picks a screen and opens it.
                        CountDownTimer simpleCountdown = new CountDownTimer(2000, 1000) {
                            public void onTick(long millisUntilFinished) {

                            }

                            public void onFinish() {

                                Intent intent;

                                // The first flag in this order that is empty picks the screen. For
                                // example, basic and PAN set but KEY_NEED empty opens
                                // LoanFormActivity; if no flag is empty, LoanUpdateActivity opens.
                                if (Preferences.getInstance(OTPActivity.this).getString("KEY_BASIC").equals("")) {
                                    intent = new Intent(OTPActivity.this, BasicInformationActivity.class);
                                } else if (Preferences.getInstance(OTPActivity.this).getString("KEY_PAN").equals("")) {
                                    intent = new Intent(OTPActivity.this, PanCardActivity.class);
                                } else if (Preferences.getInstance(OTPActivity.this).getString("KEY_NEED").equals("")) {
                                    intent = new Intent(OTPActivity.this, LoanFormActivity.class);
                                } else if (Preferences.getInstance(OTPActivity.this).getString("KEY_STATUS").equals("")) {
                                    intent = new Intent(OTPActivity.this, LoanApprovedActivity.class);
                                } else if(Preferences.getInstance(OTPActivity.this).getString("KEY_BANK").equals("")
                                        && Preferences.getInstance(OTPActivity.this).getString("KEY_FACE").equals("")) {
                                    intent = new Intent(OTPActivity.this, BankInfoActivity.class);
                                } else if(Preferences.getInstance(OTPActivity.this).getString("KEY_FACE").equals("")) {
                                    intent = new Intent(OTPActivity.this, FaceVerificationActivity.class);
                                } else if(Preferences.getInstance(OTPActivity.this).getString("KEY_PAYMET").equals("")) {
                                    intent = new Intent(OTPActivity.this, LoanSummaryActivity.class);
                                } else if(Preferences.getInstance(OTPActivity.this).getString("KEY_BANK_AGAIN").equals("")) {
                                    intent = new Intent(OTPActivity.this, LoanRequestActivity.class);
                                } else if(Preferences.getInstance(OTPActivity.this).getString("KEY_ACCOUNT").equals("")) {
                                    intent = new Intent(OTPActivity.this, BankDetailsActivity.class);
                                } else if(Preferences.getInstance(OTPActivity.this).getString("KEY_REVIEW").equals("")) {
                                    intent = new Intent(OTPActivity.this, AccountStatementActivity.class);
                                } else {
                                    intent = new Intent(OTPActivity.this, LoanUpdateActivity.class);
                                }

                                // Set only after a status-1 login, just before leaving this
                                // screen.
                                Preferences.getInstance(OTPActivity.this).setString("KEY_IS_AUTO_LOGIN", "1");
                                intent.putExtra("finish", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            }
                        };
                        simpleCountdown.start();


                    } catch (JSONException e) {
                        // A malformed response hides the dialog and shows the parser message as a
                        // toast.
                        e.printStackTrace();

                        progressBar.hideProgressDialog();
                        Function.showToast(OTPActivity.this, "" + e.getMessage());
                    }


                }, error -> {


                    // Network and server errors only hide the dialog; no message is shown.
                    error.printStackTrace();

                    progressBar.hideProgressDialog();

                }){
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("access_key", "YOUR_ACCESS_KEY");
                params.put("country_code", Preferences.getInstance(OTPActivity.this).getString("KEY_COUNTRY_CODE"));
                params.put("mobile_no", Preferences.getInstance(OTPActivity.this).getString("KEY_MOBILE"));

                return params;
            }
        };

        // on below line we are setting retry policy for our request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is turned off, so every login goes to the server and reads fresh profile data.
        stringRequest.setShouldCache(false);

        // at last we are adding our request to our queue.
        MySingleton.getInstance(getApplicationContext()).addToRequestque(stringRequest);

    }



    /**
     * Sends a new code the same way the first one was sent, chosen by the same OTP_MODE switch.
     */
    private void resendOTP() {
        if(AppConstant.OTP_MODE==1) {
            sendVerificationCode();
        } else {
            initialSendOTP();
        }
    }

    /**
     * Signs in to Firebase with the credential; backend login() runs only when that sign-in
     * succeeds.
     */
    private void signInWithCredential(PhoneAuthCredential credential) {

        // Stored before sign-in; getSmsCode can be null when the credential did not come from a
        // typed or received SMS code.
        randomCodeSt = credential.getSmsCode();

        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        login();
                    } else {
                        Function.showToast(OTPActivity.this, "Invalid OTP");
                    }
                });

    }

    /**
     * Firebase phone-auth callbacks registered by sendVerificationCode; they run on the UI thread
     * and change views directly.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallBack = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        // Shows the note and the resend countdown, then keeps the verification id that verifyCode
        // needs.
        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(s, forceResendingToken);

            noteTv.setVisibility(View.VISIBLE);
            timerTv.setVisibility(View.VISIBLE);
            Toast.makeText(OTPActivity.this, "OTP send successfully!", Toast.LENGTH_LONG).show();

            // Same countdown as the local path; it shares counter, so a resend during a running
            // countdown would make two timers lower the same value.
            countDownTimer = new CountDownTimer(60 * 1000, 1000){

                @Override
                public void onTick(long millisUntilFinished) {

                    timerTv.setText(counter + " Sec");
                    counter--;
                }

                @Override
                public void onFinish() {
                    counter = 60;
                    timerTv.setEnabled(true);
                    timerTv.setText("Resend");
                }
            }.start();

            verificationId = s;
            token = forceResendingToken;

        }

        // Firebase finished verification on its own; when an SMS code is available it is shown in
        // the PIN view and checked through the same path as a typed code.
        @Override
        public void onVerificationCompleted(@NonNull PhoneAuthCredential phoneAuthCredential) {

            randomCodeSt = phoneAuthCredential.getSmsCode();

            // getSmsCode can be null, in which case nothing is shown and this callback makes no
            // sign-in call.
            if (randomCodeSt != null) {

                pinView.setText(randomCodeSt);

                verifyCode(randomCodeSt);
            }

        }

        // Turns resend back on at once, so the user can try again without waiting for a countdown.
        @Override
        public void onVerificationFailed(@NonNull FirebaseException e) {
            timerTv.setEnabled(true);
            Toast.makeText(OTPActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Asks Firebase to send an SMS to the stored number; the outcome comes back through mCallBack.
     */
    void sendVerificationCode() {

        String number = Preferences.getInstance(OTPActivity.this).getString("KEY_COUNTRY_CODE")
                + Preferences.getInstance(OTPActivity.this).getString("KEY_MOBILE");

        // Resend stays disabled until the countdown started in onCodeSent ends, or until
        // onVerificationFailed turns it back on.
        timerTv.setEnabled(false);
        // The 60-second timeout matches the 60-second resend countdown; setActivity ties any
        // verification UI Firebase shows to this screen.
        PhoneAuthOptions options = PhoneAuthOptions.newBuilder(mAuth)
                .setPhoneNumber(number)
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(OTPActivity.this)
                .setCallbacks(mCallBack)
                .build();

        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    /**
     * Same sign-in flow as signInWithCredential, but it stores the SMS code only after a
     * successful sign-in and shows "Invalid OTP" for any failure.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {

        mAuth.signInWithCredential(credential).addOnCompleteListener(OTPActivity.this,
                new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {

                            randomCodeSt = credential.getSmsCode();
                            task.getResult().getUser();

                            login();

                        } else {

                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                            }

                            Function.showToast(OTPActivity.this, "Invalid OTP");
                        }
                    }
                });
    }

    /**
     * Hides the keyboard, builds a credential from the stored verification id and the code, and
     * signs in with it; any exception becomes a toast.
     */
    private void verifyCode(String code) {
        try {

            InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() can be null when no view has focus; the resulting exception goes
            // to the catch, so no sign-in is tried in that case.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

            // verificationId comes from onCodeSent; before that it is null, and any exception
            // thrown from here is shown as a toast.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
            signInWithCredential(credential);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Removes the pending auto-fill and stops the countdown so neither fires on views of a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        // Passing null removes every callback and message queued on this handler.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
