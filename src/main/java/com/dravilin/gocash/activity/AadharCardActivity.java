package com.dravilin.gocash.activity;

import android.os.Bundle;

import com.dravilin.gocash.R;

/** Aadhaar card step of FastAuthenticationActivity's identity check: records KEY_ADHAR and returns to it. */
public class AadharCardActivity extends StepActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpStep(R.layout.activity_aadhar_card, "KEY_ADHAR", null);
    }
}
