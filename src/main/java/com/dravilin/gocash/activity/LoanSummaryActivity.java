package com.dravilin.gocash.activity;

import android.os.Bundle;

import com.dravilin.gocash.R;

/** Loan summary step: records KEY_PAYMET and goes on to the loan request. */
public class LoanSummaryActivity extends StepActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpStep(R.layout.activity_loan_summary, "KEY_PAYMET", LoanRequestActivity.class);
    }
}
