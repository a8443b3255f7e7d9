/*
 * Shows a back button and a loan button. The loan button records KEY_TRANS as "1" in Preferences
 * and then opens BankInformationActivity in a new task that replaces this one.
 */
package com.dravilin.gocash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dravilin.gocash.R;
import com.dravilin.gocash.helper.Preferences;

public class BankTransferActivity extends AppCompatActivity {

    TextView loanTv;
    ImageView backIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_bank_transfer);
        // Pads the root view by the system-bar insets because EdgeToEdge lets the content draw
        // under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        backIv = findViewById(R.id.backIv);
        loanTv = findViewById(R.id.loanTv);
        backIv.setOnClickListener(view -> onBackPressed());
        loanTv.setOnClickListener(view -> {
            // Saved before the activity switch, so the flag is stored even though this screen is
            // cleared from the task.
            Preferences.getInstance(this).setString("KEY_TRANS", "1");
            Intent intent = new Intent(this, BankInformationActivity.class);
            intent.putExtra("finish", true);
            // NEW_TASK with CLEAR_TASK removes every activity in the task, making
            // BankInformationActivity the root, so back will not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }
}
