package com.dravilin.gocash.activity;

import android.os.Bundle;

import com.dravilin.gocash.R;

/** Thank-you step: records KEY_THANK and goes on to the loan update. */
public class ThankYouActivity extends StepActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpStep(R.layout.activity_thank_you, "KEY_THANK", LoanUpdateActivity.class);
    }
}
