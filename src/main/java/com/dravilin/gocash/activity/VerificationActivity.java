package com.dravilin.gocash.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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

public class VerificationActivity extends AppCompatActivity {

    TextView timerTv;
    int hoursToGo = 0;
    int minutesToGo = 0;
    int secondsToGo = 3600;
    CountDownTimer cdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_verification);
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Dark status bar icons
        windowInsetsController.setAppearanceLightStatusBars(true);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        timerTv = findViewById(R.id.timerTv);

        getAppConfiguration();

        cdt = new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                String time = String.format("%02d min %02d sec", minutes, seconds);

                timerTv.setText(time);
                }


            @Override
            public void onFinish() {
                Preferences.getInstance(VerificationActivity.this).setString("KEY_VERIFY","1");
                 Intent intent = new Intent(VerificationActivity.this, BankInfoActivity.class);
                intent.putExtra("finish", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);


            }
        };

        cdt.start();

    }

    @Override
    protected void onDestroy() {
        cdt.cancel();
        super.onDestroy();
    }

    private void setTransparentStatusBarOnly(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private void getAppConfiguration() {
        AppConstant appConstant = new AppConstant();
        if (appConstant.haveNetworkConnection(getApplicationContext())) {
            Uri.Builder buildURL = Uri.parse(AppConstant.api("https://config.example/gocash_v2/api/get_configurations/?")).buildUpon();
            buildURL.appendQueryParameter("access_key", "YOUR_ACCESS_KEY");
            String urlToLoad = buildURL.toString();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, urlToLoad, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject resObj = new JSONObject(response);
                        JSONArray resultArray = resObj.getJSONArray("result");
                        JSONObject result = resultArray.getJSONObject(0);
                        if (result.getString("success").equals("1")) {
                            AppConstant.GST_0 = result.getInt("gst_0");
                            AppConstant.TAX_0 = result.getInt("tax_0");

                            AppConstant.GST_1 = result.getInt("gst_1");
                            AppConstant.TAX_1 = result.getInt("tax_1");

                            AppConstant.GST_2 = result.getInt("gst_2");
                            AppConstant.TAX_2 = result.getInt("tax_2");

                            AppConstant.GST_3 = result.getInt("gst_3");
                            AppConstant.TAX_3 = result.getInt("tax_3");

                            AppConstant.GST_4 = result.getInt("gst_4");
                            AppConstant.TAX_4 = result.getInt("tax_4");

                            AppConstant.GST_5 = result.getInt("gst_5");
                            AppConstant.TAX_5 = result.getInt("tax_5");

                            AppConstant.GST_6 = result.getInt("gst_6");
                            AppConstant.TAX_6 = result.getInt("tax_6");

                            AppConstant.GST_7 = result.getInt("gst_7");
                            AppConstant.TAX_7 = result.getInt("tax_7");

                            AppConstant.GST_8 = result.getInt("gst_8");
                            AppConstant.TAX_8 = result.getInt("tax_8");

                            AppConstant.GST_9 = result.getInt("gst_9");
                            AppConstant.TAX_9 = result.getInt("tax_9");

                            AppConstant.GST_10 = result.getInt("gst_10");
                            AppConstant.TAX_10 = result.getInt("tax_10");

                            AppConstant.GST_11 = result.getInt("gst_11");
                            AppConstant.TAX_11 = result.getInt("tax_11");

                            AppConstant.IS_BLOG = result.getInt("is_blog");
                            AppConstant.MAINTENANCE_MODE = result.getInt("maintenance_mode");
                            AppConstant.OTP_MODE = result.getInt("is_otp");

                            AppConstant.UPI_VER = result.getString("upi_ver");
                            AppConstant.UPI_MODE = result.getString("upi_mode");
                            AppConstant.UPI_PA = result.getString("upi_id");
                            AppConstant.UPI_PN = result.getString("upi_pn");
                            AppConstant.UPI_TR = result.getString("upi_tr");
                            AppConstant.UPI_MC = result.getString("upi_mc");
                            AppConstant.UPI_QR_MEDIUM = result.getString("qrMedium");
                            AppConstant.UPI_TN = result.getString("upi_tn");

                            AppConstant.BANK_NAME = result.getString("bank_name");
                            AppConstant.BANK_ID = result.getString("bank_id");
                            AppConstant.BANK_CODE = result.getString("bank_code");
                            AppConstant.BANK_QR = "https://assets.example/" + result.getString("bank_qr");

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    return new HashMap<>();
                }
            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    1,
                    1.0f));
            stringRequest.setShouldCache(false);

            MySingleton.getInstance(getApplicationContext()).addToRequestque(stringRequest);
        }
    }

}
