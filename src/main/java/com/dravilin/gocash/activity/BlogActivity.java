package com.dravilin.gocash.activity;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dravilin.gocash.R;
import com.dravilin.gocash.utility.Function;

/** Home screen while the configuration's is_blog is 1: the EMI calculator and the loan guide. */
public class BlogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_blog);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        findViewById(R.id.emiTv).setOnClickListener(view -> Function.fireIntent(this, EMICalculatorActivity.class));
        findViewById(R.id.guideTv).setOnClickListener(view -> Function.fireIntent(this, LoanGuideActivity.class));
    }
}
