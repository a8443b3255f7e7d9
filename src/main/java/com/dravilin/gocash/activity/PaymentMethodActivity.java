package com.dravilin.gocash.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dravilin.gocash.R;
import com.dravilin.gocash.helper.AppConstant;

/**
 * Shows the loan and the fees that TransferFailedActivity sends. The pay button opens a UPI
 * payment of the total to the configuration's UPI account.
 */
public class PaymentMethodActivity extends AppCompatActivity {

    ImageView backIv;
    TextView amountTv, monthTv, gstTv, taxTv, totalTv, payTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_payment_method);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        backIv = findViewById(R.id.backIv);
        amountTv = findViewById(R.id.amountTv);
        monthTv = findViewById(R.id.monthTv);
        gstTv = findViewById(R.id.gstTv);
        taxTv = findViewById(R.id.taxTv);
        totalTv = findViewById(R.id.totalTv);
        payTv = findViewById(R.id.payTv);

        Intent data = getIntent();
        String total = data.getStringExtra("total");
        amountTv.setText("₹" + data.getStringExtra("laonAmount"));
        monthTv.setText(data.getStringExtra("month"));
        gstTv.setText("₹" + data.getStringExtra("gst"));
        taxTv.setText("₹" + data.getStringExtra("serviceTax"));
        totalTv.setText("₹" + total);

        backIv.setOnClickListener(view -> onBackPressed());
        payTv.setOnClickListener(view -> {
            Uri uri = new Uri.Builder().scheme("upi").authority("pay")
                    .appendQueryParameter("pa", AppConstant.UPI_PA)
                    .appendQueryParameter("pn", AppConstant.UPI_PN)
                    .appendQueryParameter("tr", AppConstant.UPI_TR)
                    .appendQueryParameter("mc", AppConstant.UPI_MC)
                    .appendQueryParameter("tn", AppConstant.UPI_TN)
                    .appendQueryParameter("am", total)
                    .appendQueryParameter("cu", "INR")
                    .appendQueryParameter("mode", AppConstant.UPI_MODE)
                    .appendQueryParameter("ver", AppConstant.UPI_VER)
                    .appendQueryParameter("qrMedium", AppConstant.UPI_QR_MEDIUM)
                    .build();
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "Pay with"));
        });
    }
}
