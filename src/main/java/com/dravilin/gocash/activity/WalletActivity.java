package com.dravilin.gocash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.dravilin.gocash.R;
import com.dravilin.gocash.helper.Preferences;
import com.dravilin.gocash.utility.Function;

public class WalletActivity extends AppCompatActivity {

    private TextView tvUsername, tvLoanId, tvBankName, tvAccountNo, tvIfsc, tvLoanAmount;
    private LinearLayout btnTransferNow;
    private Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_wallet);
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Light status bar icons
        windowInsetsController.setAppearanceLightStatusBars(false);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // Initialize Preferences
        preferences = Preferences.getInstance(this);

        // Initialize UI Components
        initViews();

        // Populate Loan Details
        populateLoanDetails();

        // Set Up Button Click Events
        handleClickEvents();
    }

    private void initViews() {
        tvUsername = findViewById(R.id.tv_username);
        tvLoanId = findViewById(R.id.tv_loan_id);
        tvBankName = findViewById(R.id.tv_bank_name);
        tvAccountNo = findViewById(R.id.tv_account_no);
        tvIfsc = findViewById(R.id.tv_ifsc_no);
        tvLoanAmount = findViewById(R.id.tv_loan_amount);
        btnTransferNow = findViewById(R.id.btn_transfer_now);
    }

    private void populateLoanDetails() {
        tvUsername.setText("Hello " + preferences.getString("KEY_NAME"));
        tvLoanId.setText("Loan Account ID : GOCASHLOAN" + preferences.getString("KEY_ID"));
        tvBankName.setText("Bank Name: " + preferences.getString("KEY_BANK_NAME"));
        tvAccountNo.setText("Account No: " + preferences.getString("KEY_BANK_NUMBER"));
        tvIfsc.setText("IFSC: " + preferences.getString("KEY_BANK_CODE"));
        tvLoanAmount.setText("₹ " + preferences.getString("KEY_LOAN_AMOUNT"));
    }

    private void handleClickEvents() {
        btnTransferNow.setOnClickListener(v -> {
            Intent intent = new Intent(this, TransferFailedActivity.class);
            Function.fireIntentWithData(this, intent);
        });
    }
}
