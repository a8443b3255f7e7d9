/*
 * Shows the loan terms that LoanFormActivity saved after a successful submission and passes the
 * user on to face verification. Tenure and amount are read from Preferences, and the same stored
 * amount fills both the amount and the total fields. Pressing next marks KEY_STATUS as "1" and
 * starts FaceVerificationActivity in a fresh task.
 */
package com.dravilin.gocash.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dravilin.gocash.R;
import com.dravilin.gocash.ads.AdmobAds;
import com.dravilin.gocash.helper.Preferences;

public class LoanApprovedActivity extends AppCompatActivity {

    TextView nextTv,interestTv,amountTv,tenureTv,totalTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_loan_approved);
        // Passing false asks for light status bar icons, suited to a dark background behind the
        // status bar.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).
                setAppearanceLightStatusBars(false);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        AdmobAds.loadAdmobInterstitialAd(LoanApprovedActivity.this);

        interestTv=findViewById(R.id.interestTv);
        amountTv=findViewById(R.id.amountTv);
        tenureTv=findViewById(R.id.tenureTv);
        totalTv=findViewById(R.id.totalTv);

        tenureTv.setText(Preferences.getInstance(LoanApprovedActivity.this).getString("KEY_LOAN_TENURE"));
        // KEY_LOAN_AMOUNT holds the amount already cut by 5% in LoanFormActivity, not the figure
        // the user typed. For example, 100000 typed shows here as ₹95000.
        amountTv.setText("₹"+Preferences.getInstance(LoanApprovedActivity.this).getString("KEY_LOAN_AMOUNT"));
        totalTv.setText("₹"+Preferences.getInstance(LoanApprovedActivity.this).getString("KEY_LOAN_AMOUNT"));


        nextTv=findViewById(R.id.nextTv);
        nextTv.setOnClickListener(view -> {
            // The flag is written before the new task starts, so it is already stored when
            // FaceVerificationActivity opens.
            Preferences.getInstance(LoanApprovedActivity.this).setString("KEY_STATUS","1");
            Intent intent=new Intent(LoanApprovedActivity.this,FaceVerificationActivity.class);
            intent.putExtra("finish",true);
            // CLEAR_TASK together with NEW_TASK removes this screen and everything beneath it, so
            // back cannot return to the approval screen or the loan form.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });

    }
    private void setTransparentStatusBarOnly(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
