/*
 * Collects a country code and a ten-digit mobile number, checks that the terms are accepted, saves
 * both values in Preferences and opens OTPActivity, which reads them back to send the code and to
 * log in.
 */
package com.dravilin.gocash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.hbb20.CountryCodePicker;
import com.dravilin.gocash.R;
import com.dravilin.gocash.helper.Preferences;
import com.dravilin.gocash.utility.Function;

public class SignInActivity extends AppCompatActivity {

    CountryCodePicker codeEt;
    EditText phoneEt;
    RadioButton checkBox;
    TextView termsTv;
    TextView loginBt;

    String codeSt, phoneSt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_sign_in);
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(true);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setBackgroundColor(ContextCompat.getColor(SignInActivity.this, R.color.colorBackground));
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        codeEt = findViewById(R.id.codeEt);
        phoneEt = findViewById(R.id.phoneEt);
        checkBox = findViewById(R.id.checkBox);
        termsTv = findViewById(R.id.termsTv);
        loginBt = findViewById(R.id.loginBt);

        // Opens the terms page in WebviewActivity; the PAGE_KEY extra tells that screen which page
        // to show.
        termsTv.setOnClickListener(v -> {

            Intent i = new Intent(SignInActivity.this, WebviewActivity.class);
            i.putExtra("PAGE_KEY", "Terms & Conditions");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

        });

        // The checks run in order, so a missing terms tick is reported before a bad number.
        loginBt.setOnClickListener(v -> {

            // getSelectedCountryCode returns digits only, so "+" is added; India, for example,
            // gives "+91".
            codeSt = "+"+codeEt.getSelectedCountryCode();
            // Spaces inside the number are removed too, so "98765 43210" counts as ten digits.
            phoneSt = phoneEt.getText().toString().trim().replace(" ", "");

            if(!checkBox.isChecked()) {
                Function.showToast(SignInActivity.this, "Please agree terms & condition");
            } else if(phoneSt.length() != 10) {
                Function.showToast(SignInActivity.this, "Please enter valid mobile no");
            } else {
                // These two keys are read by OTPActivity, which builds the phone number from them
                // and sends them to the login API.
                Preferences.getInstance(SignInActivity.this).setString("KEY_COUNTRY_CODE", codeSt);
                Preferences.getInstance(SignInActivity.this).setString("KEY_MOBILE", phoneSt);

                Intent intent = new Intent(SignInActivity.this, OTPActivity.class);
                intent.putExtra("finish", true);
                // CLEAR_TASK removes this screen from the back stack, so Back from the OTP screen
                // does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

        });

    }
}
