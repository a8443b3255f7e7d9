package com.dravilin.gocash.activity;

import android.os.Bundle;

import com.dravilin.gocash.R;

/** Face verification step: records KEY_FACE and goes on to the loan summary. */
public class FaceVerificationActivity extends StepActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpStep(R.layout.activity_face_verification, "KEY_FACE", LoanSummaryActivity.class);
    }
}
