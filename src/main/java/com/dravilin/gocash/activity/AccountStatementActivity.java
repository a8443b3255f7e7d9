package com.dravilin.gocash.activity;

import android.os.Bundle;

import com.dravilin.gocash.R;

/** Account statement step: records KEY_REVIEW and goes on to the bank transfer. */
public class AccountStatementActivity extends StepActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpStep(R.layout.activity_account_statement, "KEY_REVIEW", BankTransferActivity.class);
    }
}
