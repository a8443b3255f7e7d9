/*
 * Shows the applicant's stored name, loan id and bank details, then fetches the loan status to set
 * the status text and decide whether the transfer section appears. onCreate runs initViews first,
 * because setupListeners and populateLoanData use the view fields it sets, and then starts the
 * request. The request's callback updates the views later. The transfer section appears only when
 * a successful reply has loan_approve "1". Tapping its button sets KEY_PROCESS in Preferences and
 * opens LoanApprovedActivity as a new task. With no connection or a reply that fails to parse, the
 * status views keep what the layout shows.
 */
package com.dravilin.gocash.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.dravilin.gocash.R;
import com.dravilin.gocash.helper.AppConstant;
import com.dravilin.gocash.helper.Preferences;
import com.dravilin.gocash.utility.MySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoanSuccessActivity extends AppCompatActivity {

    /**
     * Bound once in initViews. The network callback later writes to statusTv, descTv and
     * transferLl.
     */
    private TextView titleTv, statusTv, descTv, helloName, loanIdTv, bankNameTv, accountNoTv, ifscTv, transferTv;
    private ImageView profilePic, backIv;
    private LinearLayout transferLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_loan_success);
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Asks for light status-bar icons, which is the dark status-bar appearance.
        windowInsetsController.setAppearanceLightStatusBars(false);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        initViews();
        setupListeners();
        populateLoanData();
        getLoanStatus();
    }

    private void initViews() {
        titleTv = findViewById(R.id.titleTv);
        statusTv = findViewById(R.id.statusTv);
        descTv = findViewById(R.id.descTv);
        helloName = findViewById(R.id.helloName);
        loanIdTv = findViewById(R.id.loanIdTv);
        bankNameTv = findViewById(R.id.bankNameTv);
        accountNoTv = findViewById(R.id.accountNoTv);
        ifscTv = findViewById(R.id.ifscTv);
        transferLl = findViewById(R.id.transferLl);
        transferTv = findViewById(R.id.transferTv);
        profilePic = findViewById(R.id.profilePic);
        backIv = findViewById(R.id.backIv);
    }

    private void setupListeners() {
        transferTv.setOnClickListener(
                v -> {
                    // Sets KEY_PROCESS to "1" before starting the next screen, so the flag is
                    // stored first.
                    Preferences.getInstance(this).setString("KEY_PROCESS", "1");
                    Intent intent = new Intent(this, LoanApprovedActivity.class);
                    intent.putExtra("finish", true);
                    // Start the approved screen as a fresh task, clearing the back stack
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                });

        backIv.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Reads only local Preferences, so the card is filled at once and does not depend on the
     * network reply.
     */
    private void populateLoanData() {

        Preferences preferences = Preferences.getInstance(this);
        String name = preferences.getString("KEY_NAME");
        String loanId = preferences.getString("KEY_ID");
        String bankName = preferences.getString("KEY_BANK_NAME");
        String accountNo = preferences.getString("KEY_BANK_NUMBER");
        String ifsc = preferences.getString("KEY_BANK_CODE");

        // An empty stored name falls back to "Hello User".
        helloName.setText(
                "Hello " + (name.isEmpty() ? "User" : name));
        // The loan id gets a fixed prefix, so a KEY_ID of "42" shows as "GOCASHLOAN42".
        loanIdTv.setText("GOCASHLOAN" + loanId);
        bankNameTv.setText(bankName);
        accountNoTv.setText(accountNo);
        ifscTv.setText(ifsc);
    }

    /**
     * Same status request as LoanStatusActivity, but it reads loan_approve and updates this screen
     * in place instead of navigating.
     */
    private void getLoanStatus() {
        AppConstant appConstant = new AppConstant();
        if (appConstant.haveNetworkConnection(LoanSuccessActivity.this)) {

            Uri.Builder uriBuilder =
                    Uri.parse(AppConstant.api("https://backend.example/gocash_v2/api/get_loan_status/?"))
                            .buildUpon();
            uriBuilder.appendQueryParameter("access_key", "YOUR_ACCESS_KEY");
            uriBuilder.appendQueryParameter(
                    "id", Preferences.getInstance(LoanSuccessActivity.this).getString("KEY_ID"));

            StringRequest stringRequest =
                    new StringRequest(
                            Request.Method.GET,
                            uriBuilder.toString(),
                            response -> {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Expects a result array with the status in its first element.
                                    // An empty array or a missing key throws JSONException, which
                                    // is logged and leaves the views untouched.
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");

                                    JSONObject result = jsonArray.getJSONObject(0);
                                    String success = result.getString("success");

                                    // A success value other than "1" is treated like an unapproved
                                    // loan: pending text and a hidden transfer section.
                                    if (success.equals("1")) {

                                        String loanStatus = result.getString("loan_approve");

                                        // Only "1" counts as approved and makes the transfer
                                        // button reachable; any other value hides the section
                                        // again.
                                        if (loanStatus.equals("1")) {

                                            statusTv.setText("Congratulations");
                                            descTv.setText("Your loan application has been approved!");
                                            transferLl.setVisibility(View.VISIBLE);

                                        } else {

                                            statusTv.setText("Pending Approval");
                                            descTv.setText("Your loan application has been under verification!");
                                            transferLl.setVisibility(View.GONE);

                                        }

                                    } else {

                                        statusTv.setText("Pending Approval");
                                        descTv.setText("Your loan application has been under verification!");
                                        transferLl.setVisibility(View.GONE);

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            },
                            Throwable::printStackTrace) {
                        // Supplies no body parameters; the id and key go in the query string.
                        @Override
                        protected Map<String, String> getParams() {
                            return new HashMap<>();
                        }
                    };
            MySingleton.getInstance(LoanSuccessActivity.this).addToRequestque(stringRequest);
        } else {
            // With no connection, nothing is requested and the status views keep their layout
            // text.
            Toast.makeText(LoanSuccessActivity.this, "No internet connection", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
