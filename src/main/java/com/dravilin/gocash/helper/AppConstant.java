package com.dravilin.gocash.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravilin.gocash.R;

import java.util.Arrays;

/**
 * Values of the app's configuration, which SplashActivity loads from the server at every start.
 * GST_n and TAX_n are the fees of the n-th entry of the tenure list.
 */
public class AppConstant {

    public static int GST_0, GST_1, GST_2, GST_3, GST_4, GST_5, GST_6, GST_7, GST_8, GST_9, GST_10, GST_11;
    public static int TAX_0, TAX_1, TAX_2, TAX_3, TAX_4, TAX_5, TAX_6, TAX_7, TAX_8, TAX_9, TAX_10, TAX_11;

    // The fees of the loan's tenure, set by setLoanFees.
    public static int GST, TAX;

    public static int IS_BLOG, MAINTENANCE_MODE, OTP_MODE;

    public static String UPI_VER, UPI_MODE, UPI_PA, UPI_PN, UPI_TR, UPI_MC, UPI_QR_MEDIUM, UPI_TN;
    public static String BANK_NAME, BANK_ID, BANK_CODE, BANK_QR;
    public static String WHATSAPP_KEY;

    /**
     * The API's URL: the system property gocash.api (scheme, host and port, e.g.
     * http://127.0.0.1:8080) replaces the host that the code names, so that runs and tests reach
     * a local server. The path stays.
     */
    public static String api(String url) {
        String base = System.getProperty("gocash.api");
        return base == null ? url : base + url.substring(url.indexOf("/gocash_v2/"));
    }

    /** Sets GST and TAX to the fees of the saved loan's tenure, by its position in the tenure list. */
    public static void setLoanFees(Context context) {
        int[] gst = {GST_0, GST_1, GST_2, GST_3, GST_4, GST_5, GST_6, GST_7, GST_8, GST_9, GST_10, GST_11};
        int[] tax = {TAX_0, TAX_1, TAX_2, TAX_3, TAX_4, TAX_5, TAX_6, TAX_7, TAX_8, TAX_9, TAX_10, TAX_11};
        int n = Arrays.asList(context.getResources().getStringArray(R.array.tenure))
                .indexOf(Preferences.getInstance(context).getString("KEY_LOAN_TENURE"));
        if (n >= 0) {
            GST = gst[n];
            TAX = tax[n];
        }
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
