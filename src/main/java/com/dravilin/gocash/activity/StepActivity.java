package com.dravilin.gocash.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dravilin.gocash.R;
import com.dravilin.gocash.helper.Preferences;

/**
 * A step of the loan flow, as BankTransferActivity is: its next button records the step's flag as
 * "1" and opens the next screen as a new cleared task, or, with no next screen, returns to the one
 * that opened it.
 */
public abstract class StepActivity extends AppCompatActivity {

    TextView nextTv;

    void setUpStep(int layout, String key, Class<?> next) {
        EdgeToEdge.enable(this);
        setContentView(layout);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        nextTv = findViewById(R.id.nextTv);
        nextTv.setOnClickListener(view -> {
            Preferences.getInstance(this).setString(key, "1");
            if (next == null) {
                finish();
                return;
            }
            Intent intent = new Intent(this, next);
            intent.putExtra("finish", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }
}
