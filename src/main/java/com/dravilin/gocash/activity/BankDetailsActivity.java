/*
 * Collects a bank account number, IFSC code and bank name, checks them on the device, and posts
 * them to the bank endpoint through the shared Volley queue. onCreate finds the views, fills them
 * once through initPreference and sets the submit listener. submit sends the request and handles
 * the reply. A "1" reply writes the sent values to the same Preferences keys that initPreference
 * reads, so later visits show them. It also sets KEY_ACCOUNT and KEY_BANK to "1", then hands this
 * activity to AdmobAds to show its interstitial.
 */
package com.dravilin.gocash.activity;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.dravilin.gocash.R;
import com.dravilin.gocash.ads.AdmobAds;
import com.dravilin.gocash.helper.AppConstant;
import com.dravilin.gocash.helper.Preferences;
import com.dravilin.gocash.progress.ProgressBar;
import com.dravilin.gocash.utility.Function;
import com.dravilin.gocash.utility.MySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankDetailsActivity extends AppCompatActivity {

    ImageView backIv;
    TextView submitTv;
    EditText numberEt, codeEt, nameEt;
    String nameSt, numberSt, codeSt;
    /**
     * Shown when submit starts a request and hidden by each reply branch that handles it.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw behind the system bars; the insets listener below adds matching
        // padding so the content is not covered by them.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_bank_details);

        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Passing false asks for light-coloured status-bar icons instead of dark ones.
        windowInsetsController.setAppearanceLightStatusBars(false);

        // Pads the root view by the current system-bar insets each time they are dispatched, e.g.
        // a 24dp status bar becomes 24dp of top padding; the same insets are returned so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        progressBar = new ProgressBar(this, false);
        AdmobAds.loadAdmobBannerAd(this);
        // Requested at creation because the success branch of submit asks AdmobAds to show an
        // interstitial.
        AdmobAds.loadAdmobInterstitialAd(this);
        backIv = findViewById(R.id.backIv);
        submitTv = findViewById(R.id.submitTv);
        numberEt = findViewById(R.id.numberEt);
        codeEt = findViewById(R.id.codeEt);
        nameEt = findViewById(R.id.nameEt);
        // Must come after the three EditTexts are looked up, since it calls setText on them.
        initPreference();
        backIv.setOnClickListener(view -> {
            onBackPressed();
        });

        submitTv.setOnClickListener(view -> {
            // The checks run in order and only the first failing one shows a toast, so empty
            // fields are reported before length problems; submit runs only when every check
            // passes.
            if (numberEt.getText().toString().length() == 0) {
                Function.showToast(this, "Enter bank account number");
            } else if (codeEt.getText().toString().length() == 0) {
                Function.showToast(this, "Enter IFSC code");
            } else if (nameEt.getText().toString().length() == 0) {
                Function.showToast(this, "Enter Bank name");
            } else if (numberEt.getText().length() < 10) {
                Function.showToast(this, "Bank account should be in more than 10 digit numbers");
            } else if (codeEt.getText().length() != 11) {
                Function.showToast(this, "IFSC code should be of 11 characters and 5th character should be 0");
            } else {
                submit();
            }
        });
    }

    /**
     * Clearing the translucent flag and enabling bar-background drawing is what lets
     * setStatusBarColor take effect; the layout flags then let content extend under the status
     * bar.
     */
    private void setTransparentStatusBarOnly(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Prefills the form only when KEY_BANK is "1", which BankInfoActivity and this screen set after
     * a successful save. This also runs from onResume, so saved values overwrite unsaved typing
     * when the screen comes back.
     */
    private void initPreference() {
        if (Preferences.getInstance(this).getString("KEY_BANK").equals("1")) {
            nameEt.setText(Preferences.getInstance(this).getString("KEY_BANK_NAME"));
            codeEt.setText(Preferences.getInstance(this).getString("KEY_BANK_CODE"));
            numberEt.setText(Preferences.getInstance(this).getString("KEY_BANK_NUMBER"));
        }
    }

    private void submit() {
        // The dialog stays up until one of the listener branches below hides it.
        progressBar.showProgressDialog();
        Uri.Builder buildURL = Uri.parse(AppConstant.api("https://backend.example/gocash_v2/api/post_bank/?")).buildUpon();
        // Expects a body shaped like {"result":[{"success":"1","msg":"..."}]}; only the first
        // element of the result array is read.
        StringRequest request = new StringRequest(Request.Method.POST, buildURL.toString(), response -> {
            try {
                JSONObject jsonObj = new JSONObject(response);
                JSONArray jsonArray = jsonObj.getJSONArray("result");
                JSONObject c = jsonArray.getJSONObject(0);
                final String success = c.getString("success");
                final String msg = c.getString("msg");
                // A "0" reply shows the server's msg and stores nothing, so the fields keep the
                // user's input for another try.
                if (success.equals("0")) {
                    progressBar.hideProgressDialog();
                    Toast.makeText(BankDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                } else if (success.equals("1")) {
                    progressBar.hideProgressDialog();
                    // Stores the same trimmed values that getParams sent, so the saved copy
                    // matches what the server received.
                    Preferences.getInstance(BankDetailsActivity.this).setString("KEY_BANK_NAME", nameEt.getText().toString().trim());
                    Preferences.getInstance(BankDetailsActivity.this).setString("KEY_BANK_NUMBER", numberEt.getText().toString().trim());
                    Preferences.getInstance(BankDetailsActivity.this).setString("KEY_BANK_CODE", codeEt.getText().toString().trim());
                    Preferences.getInstance(BankDetailsActivity.this).setString("KEY_ACCOUNT", "1");
                    Preferences.getInstance(BankDetailsActivity.this).setString("KEY_BANK", "1");
                    Function.showToast(BankDetailsActivity.this, msg);
                    // This activity and the activity-name string go to AdmobAds; whatever follows
                    // the ad is decided inside that class.
                    AdmobAds.showAdmobInterstitialAd(this, "AccountStatementActivity");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                progressBar.hideProgressDialog();
            }
        }, error -> {
            error.printStackTrace();
            progressBar.hideProgressDialog();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_key", "YOUR_ACCESS_KEY");
                params.put("id", Preferences.getInstance(BankDetailsActivity.this).getString("KEY_ID"));
                params.put("bank_name", nameEt.getText().toString().trim());
                params.put("account_number", numberEt.getText().toString().trim());
                params.put("ifsc_code", codeEt.getText().toString().trim());
                return params;
            }
        };

        // 60 s first timeout and one retry; the 1.0 backoff adds 60 s to the timeout, so the retry
        // waits up to 120 s, about 180 s in the worst case.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // Turns off Volley's response cache so every submit reaches the server.
        request.setShouldCache(false);
        MySingleton.getInstance(getApplicationContext()).addToRequestque(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initPreference();
    }
}
