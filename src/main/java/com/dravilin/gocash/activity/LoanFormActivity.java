/*
 * Collects a loan amount and a tenure, checks the amount against a fixed range, cuts it by 5%, and
 * posts it with the stored user id to the server through the shared Volley queue. The seek bar
 * writes its progress into the amount field, so the field holds whichever came last, a drag or
 * typing. On a reply with success "1" it records the request, its date and time, the tenure and
 * the reduced amount in Preferences, which LoanApprovedActivity later reads, and then shows an
 * interstitial. The progress dialog opened in submit is closed when the reply says "0" or "1",
 * when parsing fails, and on a network error.
 */
package com.dravilin.gocash.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanFormActivity extends AppCompatActivity {
    ImageView backIv;
    TextView submitTv;
    EditText amountEt,tenureEt;
    AppCompatSeekBar seekBar;
    /**
     * Mirrors the seek bar's last progress. The submit path reads the text field, not this value.
     */
    int currentValue;
    Spinner tenureSp;

    private ProgressBar progressBar;

    String date; // Date

    String time; // Time

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_loan_form);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).
                setAppearanceLightStatusBars(false);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        progressBar = new ProgressBar(LoanFormActivity.this, false);

        // Date and time are captured once here, so a later submit stores the moment the screen was
        // opened, not when the request was sent.
        SimpleDateFormat dateFormat=new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        date=dateFormat.format(new Date());

        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        time=formatter.format(new Date());

        AdmobAds.loadAdmobBannerAd(LoanFormActivity.this);
        AdmobAds.loadAdmobInterstitialAd(LoanFormActivity.this);

        backIv=findViewById(R.id.backIv);
        amountEt=findViewById(R.id.amountEt);
        tenureEt=findViewById(R.id.tenureEt);
        tenureSp=findViewById(R.id.tenureSp);
        submitTv=findViewById(R.id.submitTv);
        seekBar=findViewById(R.id.seekBar);

        // Starts from the layout's initial progress, before any drag.
        currentValue = seekBar.getProgress();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Setting the text replaces whatever was typed. Because fromUser is not checked,
                // changes made in code overwrite the field as well.
                currentValue = progress;
                amountEt.setText(String.valueOf(currentValue));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Rather than popping this screen, it restarts MainActivity as the root of a new task,
        // dropping every screen behind it.
        backIv.setOnClickListener(view -> {
            Intent intent=new Intent(LoanFormActivity.this,MainActivity.class);
            intent.putExtra("finish",true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
        submitTv.setOnClickListener(view -> {

            String amount=amountEt.getText().toString();
            // The tenure is the spinner item's text and is sent to the server and stored exactly
            // as shown.
            String tenure=tenureSp.getSelectedItem().toString();

            // The accepted range is 25000 to 500000 inclusive. The range is checked as a double, so
            // a value beyond int range is refused; non-numeric text throws in parseDouble.
            if (amount.length()==0){
                Function.showToast(LoanFormActivity.this,"Enter loan amount you need");
            }
            else if (Double.parseDouble(amount)<25000){
                Function.showToast(LoanFormActivity.this,"Loan amount must be more than ₹25000");
            }else if (Double.parseDouble(amount)>500000){
                Function.showToast(LoanFormActivity.this,"Loan amount must be less than ₹500000");
            }else{

                // approved amount is the requested amount minus 5%
                int diff = Integer.parseInt(amount) * 5 / 100;

                // Integer division truncates: 25001 gives a diff of 1250 and an approved amount of
                // 23751. 500000*5 still fits in an int.
                String approve=String.valueOf(Integer.parseInt(amount)- diff);
                // The reduced amount is what the server receives and what is stored for the
                // approved screen; for example, 100000 becomes 95000.
                submit(approve,tenure);
            }
        });

    }

    private void setTransparentStatusBarOnly(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
    /**
     * Expects a body shaped like {"result":[{"success":..,"msg":..}]}. Missing keys throw and are
     * caught below, which hides the dialog and shows the error.
     */
    private void submit(final String amount, final String tenure){

        // The dialog is shown before the request is queued, and the response branches below hide
        // it.
        progressBar.showProgressDialog();

        // The endpoint goes through AppConstant.api before parsing. The fields are not added to
        // the URL; they travel in the POST body built by getParams.
        Uri.Builder builder = Uri.parse(AppConstant.api("https://api.example/gocash_v2/api/post_need/?")).buildUpon();

        StringRequest stringRequest=new StringRequest(Request.Method.POST, builder.toString(),
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only the first entry of the result array is read. An empty array or a
                        // missing key throws JSONException, which lands in the catch below.
                        JSONObject jsonObject1 = jsonObject.getJSONArray("result").getJSONObject(0);

                        String success = jsonObject1.getString("success");
                        String msg = jsonObject1.getString("msg");

//check if success == 0 then post not successfully
                        if (success.equals("0")) {

                            progressBar.hideProgressDialog();
                            //shows the message
                            Toast.makeText(LoanFormActivity.this, msg, Toast.LENGTH_SHORT).show();

                        } //check if success == 1 then post successfully
                        else if (success.equals("1")) {

                            // On success the dialog closes first, then the flags are written.
                            // KEY_NEED set to "1" records the successful post.
                            progressBar.hideProgressDialog();
                            Function.showToast(LoanFormActivity.this,msg);
                            Preferences.getInstance(LoanFormActivity.this).setString("KEY_NEED","1");
                            Preferences.getInstance(LoanFormActivity.this).setString("LOAN_DATE",date);
                            Preferences.getInstance(LoanFormActivity.this).setString("LOAN_TIME",time);
                            Preferences.getInstance(LoanFormActivity.this).setString("KEY_LOAN_TENURE",tenure);
                            Preferences.getInstance(LoanFormActivity.this).setString("KEY_LOAN_AMOUNT",amount);

                            // After success, moving on goes through AdmobAds with this screen name
                            // rather than through a direct intent here.
                            AdmobAds.showAdmobInterstitialAd(LoanFormActivity.this,"LoanSuccessActivity");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.hideProgressDialog();
                        // The parser's own error text is shown to the user as a toast.
                        Function.showToast(LoanFormActivity.this, "" + e.getMessage());
                    }

                },
                volleyError -> {
                    // A network failure only closes the dialog and shows no message, leaving the
                    // form filled in for another try.
                    volleyError.printStackTrace();
                    progressBar.hideProgressDialog();
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                //here the parameter is  params (name of parameter , value);
                map.put("access_key", "YOUR_ACCESS_KEY");
                // The stored KEY_ID is sent as id, so it must already be in Preferences before
                // this request is made.
                map.put("id",Preferences.getInstance(LoanFormActivity.this).getString("KEY_ID"));
                map.put("amount",amount);
                map.put("tenure",tenure);
                return map;
            }
        };
        // Sets a 60000 ms first timeout and one retry. With a multiplier of 1.0, the retry's
        // timeout grows by 60000 × 1.0, to 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // The reply is neither served from nor stored in Volley's cache, so each submit reaches
        // the server.
        stringRequest.setShouldCache(false);
        // The request is added to the shared queue held by MySingleton, which is built on the
        // application context.
        MySingleton.getInstance(getApplicationContext()).addToRequestque(stringRequest);

    }

}
