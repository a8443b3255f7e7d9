/*
 * Shows three verification stages (basic details, identity, bank) and steers the user through them
 * in that order, using flags kept in Preferences. A stage counts as done when its keys read "1",
 * and its tick icon is swapped in once, when the screen is created; identity needs both KEY_PAN
 * and KEY_ADHAR. A stage button opens its form only while that stage's key is empty. If an earlier
 * stage is still empty it shows a toast instead, and once the stage is filled the click does
 * nothing. The next button leads to LoanFormActivity only when all four keys are non-empty.
 */
package com.dravilin.gocash.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dravilin.gocash.R;
import com.dravilin.gocash.helper.Preferences;
import com.dravilin.gocash.utility.Function;

public class FastAuthenticationActivity extends AppCompatActivity {

    ImageView backIv,basicAuthIv,identityAuthIv,bankAuthIv;
    LinearLayout nextBt,basicBt,identityBt,bankBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_fast_authentication);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        backIv=findViewById(R.id.backIv);
        nextBt=findViewById(R.id.nextBt);
        basicAuthIv=findViewById(R.id.basicAuthIv);
        identityAuthIv=findViewById(R.id.identityAuthIv);
        bankAuthIv=findViewById(R.id.bankAuthIv);
        basicBt=findViewById(R.id.basicBt);
        identityBt=findViewById(R.id.identityBt);
        bankBt=findViewById(R.id.bankBt);

        // Ticks are set only here in onCreate, so coming back from a form to this same instance
        // leaves the icons as they were until the activity is created again.
        if (Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_BASIC").equals("1")){
            basicAuthIv.setImageResource(R.drawable.ic_done);
        }

        if (Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_PAN").equals("1")
                && Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_ADHAR").equals("1")){
            identityAuthIv.setImageResource(R.drawable.ic_done);
        }

        if (Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_BANK").equals("1")){
            bankAuthIv.setImageResource(R.drawable.ic_done);
        }

        // Selecting the button only changes how it is drawn through its state. The click listener
        // further down repeats the checks on its own, so this line does not gate navigation.
        if (Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_BASIC").equals("1")
                && Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_PAN").equals("1")
                && Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_ADHAR").equals("1")
                && Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_BANK").equals("1")){
           nextBt.setSelected(true);
        }

        backIv.setOnClickListener(view -> onBackPressed());
        basicBt.setOnClickListener(view -> {

            // Only an empty key opens the form, so once the basic stage has any value this button
            // does nothing.
            if (Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_BASIC").equals("")){
                Function.fireIntent(FastAuthenticationActivity.this,BasicInformationActivity.class);
            }

        });
        identityBt.setOnClickListener(view -> {

            // The PAN form comes before the AadharCardActivity form. The second opens only once
            // KEY_PAN is no longer empty, and with both filled the click does nothing.
            if (Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_BASIC").equals("")){
                Function.showToast(FastAuthenticationActivity.this,"Please submit Basic Authentication form");
            }else if (Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_PAN").equals("") ){
               Function.fireIntent(FastAuthenticationActivity.this,PanCardActivity.class);

            }else if ( Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_ADHAR").equals("")){
                Function.fireIntent(FastAuthenticationActivity.this,AadharCardActivity.class);
            }
        });
        bankBt.setOnClickListener(view -> {

            if (Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_BASIC").equals("")){
                Function.showToast(FastAuthenticationActivity.this,"Please submit Basic Authentication form");
            }else if (Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_PAN").equals("") || Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_ADHAR").equals("")){
                // Identity counts as missing if either of its two keys is empty, which matches the
                // two-key check used for its tick.
                Function.showToast(FastAuthenticationActivity.this,"Please submit Identity authentication form");
            }else if (Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_BANK").equals("")){
                Function.fireIntent(FastAuthenticationActivity.this,BankDetailsActivity.class);
            }
        });

        nextBt.setOnClickListener(view -> {

            // This is the same chain of checks as the bank button, ending in LoanFormActivity once
            // none of the four keys is empty.
            if (Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_BASIC").equals("")){
                Function.showToast(FastAuthenticationActivity.this,"Please submit Basic Authentication form");
            }else if (Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_PAN").equals("") || Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_ADHAR").equals("")){
                Function.showToast(FastAuthenticationActivity.this,"Please submit Identity authentication form");
            }else if (Preferences.getInstance(FastAuthenticationActivity.this).getString("KEY_BANK").equals("")){
                Function.showToast(FastAuthenticationActivity.this,"Please submit Basic Authentication form");
            }else{
                Function.fireIntent(FastAuthenticationActivity.this,LoanFormActivity.class);
            }
        });

    }
}
