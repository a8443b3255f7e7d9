package com.dravilin.gocash.activity;

import android.os.Bundle;

import com.dravilin.gocash.R;

/** PAN card step: records KEY_PAN and goes on to the verification wait. */
public class PanCardActivity extends StepActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpStep(R.layout.activity_pan_card, "KEY_PAN", VerificationActivity.class);
    }
}
