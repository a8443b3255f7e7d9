package com.dravilin.gocash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.dravilin.gocash.R;
import com.dravilin.gocash.helper.AppConstant;
import com.dravilin.gocash.helper.Preferences;

public class TransferFailedActivity extends AppCompatActivity {

    private TextView txtAccount;
    private Button btnContinue;
    String total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_transfer_failed);
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Light status bar icons
        windowInsetsController.setAppearanceLightStatusBars(false);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Initialize Views
        initViews();

        // Load Bank Information
        loadBankInfo();

        // Set Up Listeners
        setupListeners();
    }

    private void initViews() {
        txtAccount = findViewById(R.id.txt_account);
        btnContinue = findViewById(R.id.btn_continue);
    }

    private void loadBankInfo() {
        String bankAccount = Preferences.getInstance(this).getString("KEY_BANK_NUMBER");
        if (bankAccount.length() > 4) {
            String maskedAccount = "to Bank Account XXXXXXXXXXXXXXXX" + bankAccount.substring(bankAccount.length() - 4);
            txtAccount.setText(maskedAccount);
        }
    }

    private void setupListeners() {
        btnContinue.setOnClickListener(v -> {
            calculateTotal();
            redirectToPayment();
        });
    }

    private void calculateTotal() {
      AppConstant.setLoanFees(this);
      total = String.valueOf(AppConstant.GST+AppConstant.TAX);
    }

    private void redirectToPayment() {
        Intent intent = new Intent(this, PaymentMethodActivity.class);
        intent.putExtra("gst", String.valueOf(AppConstant.GST));
        intent.putExtra("serviceTax", String.valueOf(AppConstant.TAX));
        intent.putExtra("total", total);
        intent.putExtra("laonAmount", Preferences.getInstance(this).getString("KEY_LOAN_AMOUNT"));
        intent.putExtra("month", Preferences.getInstance(this).getString("KEY_LOAN_TENURE"));
        startActivity(intent);
    }
}
