package com.dravilin.gocash.activity;

import android.os.Bundle;

import com.dravilin.gocash.R;

/** Loan request step: records KEY_BANK_AGAIN and goes on to the bank details. */
public class LoanRequestActivity extends StepActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpStep(R.layout.activity_loan_request, "KEY_BANK_AGAIN", BankDetailsActivity.class);
    }
}
