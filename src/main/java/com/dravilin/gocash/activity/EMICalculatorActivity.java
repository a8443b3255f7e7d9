package com.dravilin.gocash.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dravilin.gocash.R;
import com.dravilin.gocash.ads.AdmobAds;
import com.dravilin.gocash.utility.Function;

/**
 * Computes a monthly instalment from a loan amount, a yearly rate in percent and a tenure in
 * years. All three results are shown as whole numbers through roundHalfDown.
 */
public class EMICalculatorActivity extends AppCompatActivity {

    ImageView backIv;
    EditText amountEt,interestEt,yearsEt;
    TextView emiTv,interestTv,totalTv,calculateTv;

    String loanSt,rateSt,tenureSt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_emicalculator);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).
                setAppearanceLightStatusBars(true);
        // The root view is padded for the status bar only. The scroll view below takes the other
        // system bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setBackgroundColor(ContextCompat.getColor(EMICalculatorActivity.this,R.color.colorBackground));
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.scrollView), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setBackgroundColor(ContextCompat.getColor(EMICalculatorActivity.this,R.color.colorAccentSecondary));
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        backIv=findViewById(R.id.backIv);
        amountEt=findViewById(R.id.amountEt);
        interestEt=findViewById(R.id.interestEt);
        yearsEt=findViewById(R.id.yearsEt);
        emiTv=findViewById(R.id.emiTv);
        interestTv=findViewById(R.id.interestTv);
        totalTv=findViewById(R.id.totalTv);
        calculateTv=findViewById(R.id.calculateTv);

        AdmobAds.loadAdmobInterstitialAd(EMICalculatorActivity.this);

        backIv.setOnClickListener(view -> onBackPressed());
        calculateTv.setOnClickListener(view -> {

            // The interstitial is requested on every tap before the fields are checked, so a tap
            // with empty fields still triggers it.
            AdmobAds.showAdmobInterstitialAd(EMICalculatorActivity.this);
            loanSt=amountEt.getText().toString();
            rateSt=interestEt.getText().toString();
            tenureSt=yearsEt.getText().toString();

            if(TextUtils.isEmpty(loanSt)){
                amountEt.setError("Enter loan amount");
                return;
            }
            if(TextUtils.isEmpty(rateSt)){
                interestEt.setError("Enter rate");
                return;
            }
            if(TextUtils.isEmpty(tenureSt)){
                yearsEt.setError("Enter the loan tenure");
                return;
            }

            // Only emptiness is checked above, so text that does not parse as a number (a lone
            // decimal point, or years with a fraction) is refused here.
            float p, r;
            int t;
            try {
                p = Float.parseFloat(loanSt);
                // This turns the yearly percent into a monthly fraction, e.g. 12 becomes 0.01.
                r = Float.parseFloat(rateSt) / 12 / 100;

                t = Integer.parseInt(tenureSt) * 12;
            } catch (NumberFormatException e) {
                Function.showToast(EMICalculatorActivity.this, "Enter valid numbers");
                return;
            }

            // Example: 100000 at 12% for 1 year gives t=12 and an emi of about 8884.88, which is
            // shown as 8885. A rate of 0 would make the formula 0/0, so the amount is split evenly.
            double emi = r == 0 ? p / t : (p * r * Math.pow(1 + r, t))/(Math.pow(1 + r, t) - 1);

            emiTv.setText(""+EMICalculatorActivity.roundHalfDown(emi));

            // Interest and total use the unrounded emi. So the shown total (106619 in the example)
            // can differ from the shown emi times t (106620).
            double i = (emi*t)-p;

            interestTv.setText(""+EMICalculatorActivity.roundHalfDown(i));

            double total=emi*t;

            totalTv.setText(""+EMICalculatorActivity.roundHalfDown(total));

        });

        AdmobAds.loadAdmobBannerAd(EMICalculatorActivity.this);

    }
    /**
     * For non-negative values this rounds to the nearest int, except that an exact .5 rounds down:
     * 2.5 gives 2, 2.6 gives 3 and 2.4 gives 2. Values beyond int range are clamped by the cast.
     */
    public static int roundHalfDown(double f){
        int c=(int)(f+0.5);
        double n=f+0.5;
        double d= (n-c) %2;
        if(d==0.0){
            return (int)(f);
        }else {
            return c;
        }
    }

}
