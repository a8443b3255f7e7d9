package com.dravilin.gocash.activity;

import android.os.Bundle;

import com.dravilin.gocash.R;

/** Basic information step: records KEY_BASIC and goes on to the PAN card. */
public class BasicInformationActivity extends StepActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpStep(R.layout.activity_basic_information, "KEY_BASIC", PanCardActivity.class);
    }
}
