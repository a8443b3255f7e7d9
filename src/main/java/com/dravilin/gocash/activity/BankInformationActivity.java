package com.dravilin.gocash.activity;

import android.os.Bundle;

import com.dravilin.gocash.R;

/** Bank information step: records KEY_INFO and goes on to the thank-you screen. */
public class BankInformationActivity extends StepActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpStep(R.layout.activity_bank_information, "KEY_INFO", ThankYouActivity.class);
    }
}
