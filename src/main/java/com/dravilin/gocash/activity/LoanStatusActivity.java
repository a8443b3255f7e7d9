/*
 * Asks the backend for the current user's loan status as soon as the screen opens. If the reply
 * marks the loan approved, it records that in Preferences and moves to LoanApprovedActivity in a
 * fresh task. The GET request is built from the endpoint passed through AppConstant.api plus the
 * access_key and the stored KEY_ID, then handed to MySingleton. The reply arrives in a callback
 * after onCreate has returned. Any other reply leaves this screen as it is.
 */
package com.dravilin.gocash.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.dravilin.gocash.R;
import com.dravilin.gocash.helper.AppConstant;
import com.dravilin.gocash.helper.Preferences;
import com.dravilin.gocash.utility.MySingleton;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoanStatusActivity extends AppCompatActivity {
    int days,hours,min;
    Date date1,date2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_loan_status);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


        getLoanStatus();

    }
    /**
     * Makes a request only when AppConstant reports a connection; otherwise it just shows a toast.
     */
    private void getLoanStatus() {
        AppConstant appConstant = new AppConstant();
        if (appConstant.haveNetworkConnection(LoanStatusActivity.this)) {

            Uri.Builder uriBuilder = Uri.parse(AppConstant.api("https://backend.example/gocash_v2/api/get_loan_status/?")).buildUpon();
            uriBuilder.appendQueryParameter("access_key", "YOUR_ACCESS_KEY");
            // KEY_ID from Preferences identifies whose status is requested.
            uriBuilder.appendQueryParameter("id", Preferences.getInstance(LoanStatusActivity.this).getString("KEY_ID"));

            StringRequest stringRequest = new StringRequest(Request.Method.GET, uriBuilder.toString(), response -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply must be an object whose result array holds the status in its first
                    // element. A missing key or an empty array throws JSONException, which is only
                    // logged.
                    JSONArray jsonArray = jsonObject.getJSONArray("result");

                    JSONObject result = jsonArray.getJSONObject(0);
                    String success = result.getString("success");

                    // Both flags are compared as the string "1". Any other value, in success or
                    // approval_status, leaves the screen unchanged.
                    if (success.equals("1")){

                        String approvalSts = result.getString("approval_status");

                        if (approvalSts.equals("1")){
                            // Stores KEY_APPROVED as "1" before switching screens, so the flag is
                            // saved even though this screen is cleared away.
                            Preferences.getInstance(LoanStatusActivity.this).setString("KEY_APPROVED","1");
                            Intent intent = new Intent(LoanStatusActivity.this, LoanApprovedActivity.class);
                            intent.putExtra("finish", true);
                            // Start the approved screen as a fresh task, clearing the back stack
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, Throwable::printStackTrace) {
                @Override
                protected Map<String, String> getParams() {
                    return new HashMap<>();
                }
            };
            MySingleton.getInstance(LoanStatusActivity.this).addToRequestque(stringRequest);
        } else {
            Toast.makeText(LoanStatusActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }

    }
}
