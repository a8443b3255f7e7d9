package com.dravilin.gocash.activity;

import static com.dravilin.gocash.TestSupport.BACKEND;
import static com.dravilin.gocash.TestSupport.awaitNextScreen;
import static com.dravilin.gocash.TestSupport.call;
import static com.dravilin.gocash.TestSupport.newMobile;
import static com.dravilin.gocash.TestSupport.newUser;
import static com.dravilin.gocash.TestSupport.nextStarted;
import static com.dravilin.gocash.TestSupport.prefs;
import static com.dravilin.gocash.TestSupport.setPrefs;
import static com.dravilin.gocash.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravilin.gocash.R;
import com.dravilin.gocash.helper.AppConstant;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private SplashActivity loadedSplash(String maintenanceMode, String isBlog) {
        BACKEND.settings.setProperty("maintenance_mode", maintenanceMode);
        BACKEND.settings.setProperty("is_blog", isBlog);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.isLoad);
        return splash;
    }

    @Test
    public void splashLoadsTheConfigurationAndRoutes() {
        SplashActivity splash = loadedSplash("0", "0");
        assertEquals("Let’s Go", splash.goBt.getText().toString());
        assertEquals(true, splash.goBt.isEnabled());
        assertEquals(250, AppConstant.GST_3);
        assertEquals(125, AppConstant.TAX_3);
        assertEquals(0, AppConstant.OTP_MODE);
        splash.goBt.performClick();
        assertEquals("SignInActivity", awaitNextScreen());

        setPrefs("KEY_IS_AUTO_LOGIN", "1", "KEY_BASIC", "1", "KEY_PAN", "1");
        splash.goBt.performClick();
        assertEquals("BankInfoActivity", awaitNextScreen());

        for (String key : new String[]{"KEY_BANK", "KEY_NEED", "KEY_PROCESS", "KEY_STATUS", "KEY_FACE",
                "KEY_PAYMET", "KEY_BANK_AGAIN", "KEY_ACCOUNT", "KEY_REVIEW"}) {
            setPrefs(key, "1");
        }
        splash.goBt.performClick();
        assertEquals("BankTransferActivity", awaitNextScreen());

        loadedSplash("0", "1").goBt.performClick();
        assertEquals("BlogActivity", awaitNextScreen());

        loadedSplash("1", "0").goBt.performClick();
        assertEquals("App is under maintenance. Try again later...", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void splashOffersARetryWhenTheConfigurationCannotLoad() throws Exception {
        String api = System.getProperty("gocash.api");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("gocash.api", "http://127.0.0.1:" + closed.getLocalPort());
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.goBt.isEnabled());
        System.setProperty("gocash.api", api);
        assertEquals("Retry", splash.goBt.getText().toString());
        assertEquals("Unable to load. Tap Retry to try again", ShadowToast.getTextOfLatestToast());
        splash.goBt.performClick();
        waitFor(() -> splash.isLoad);
        assertEquals("Let’s Go", splash.goBt.getText().toString());

        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("Retry", offline.goBt.getText().toString());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        offline.goBt.performClick();
        waitFor(() -> offline.isLoad);
    }

    @Test
    public void knownNumberRestoresTheProfileAndRoutesByIt() throws Exception {
        String mobile = newMobile();
        String id = call("post_login", "country_code", "+91", "mobile_no", mobile).getString("id");
        call("post_bank", "id", id, "bank_name", "Demo Bank", "account_number", "1234567890", "ifsc_code", "SBIN0001234");
        setPrefs("KEY_COUNTRY_CODE", "+91", "KEY_MOBILE", mobile);
        AppConstant.OTP_MODE = 0;
        Robolectric.buildActivity(OTPActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> prefs().getString("KEY_ID").equals(id));
        assertEquals("1234567890", prefs().getString("KEY_BANK_NUMBER"));
        assertEquals("SBIN0001234", prefs().getString("KEY_BANK_CODE"));
        assertEquals("1", prefs().getString("KEY_BANK"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("BasicInformationActivity", awaitNextScreen());
        assertEquals("1", prefs().getString("KEY_IS_AUTO_LOGIN"));
    }

    @Test
    public void bankInfoChecksTheFormAndSaves() throws Exception {
        newUser();
        BankInfoActivity bank = Robolectric.buildActivity(BankInfoActivity.class).setup().get();
        bank.submitTv.performClick();
        assertEquals("Enter bank account number", ShadowToast.getTextOfLatestToast());
        bank.numberEt.setText("12345");
        bank.codeEt.setText("SBIN0001234");
        bank.nameEt.setText("Demo Bank");
        bank.submitTv.performClick();
        assertEquals("Bank account should be in more than 10 digit numbers", ShadowToast.getTextOfLatestToast());
        bank.numberEt.setText("1234567890");
        bank.codeEt.setText("SBIN000123");
        bank.submitTv.performClick();
        assertEquals("IFSC code should be of 11 characters and 5th character should be 0", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        bank.codeEt.setText("SBIN0001234");
        bank.submitTv.performClick();
        assertEquals("LoanFormActivity", awaitNextScreen());
        assertEquals("1", prefs().getString("KEY_BANK"));
        assertEquals("1234567890", prefs().getString("KEY_BANK_NUMBER"));
        assertEquals("SBIN0001234", prefs().getString("KEY_BANK_CODE"));
    }

    @Test
    public void bankDetailsSavesAndGoesOnToTheAccountStatement() throws Exception {
        setPrefs("KEY_ID", "unknown", "KEY_BANK", "1", "KEY_BANK_NAME", "Demo Bank", "KEY_BANK_NUMBER", "1234567890", "KEY_BANK_CODE", "SBIN0001234");
        BankDetailsActivity bank = Robolectric.buildActivity(BankDetailsActivity.class).setup().get();
        assertEquals("1234567890", bank.numberEt.getText().toString());
        bank.submitTv.performClick();
        waitFor(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());

        newUser();
        bank.submitTv.performClick();
        assertEquals("AccountStatementActivity", awaitNextScreen());
        assertEquals("1", prefs().getString("KEY_ACCOUNT"));
    }

    @Test
    public void loanFormChecksTheRangeAndRequestsTheApprovedAmount() throws Exception {
        newUser();
        LoanFormActivity form = Robolectric.buildActivity(LoanFormActivity.class).setup().get();
        form.submitTv.performClick();
        assertEquals("Enter loan amount you need", ShadowToast.getTextOfLatestToast());
        form.amountEt.setText("24999");
        form.submitTv.performClick();
        assertEquals("Loan amount must be more than ₹25000", ShadowToast.getTextOfLatestToast());
        form.amountEt.setText("500001");
        form.submitTv.performClick();
        assertEquals("Loan amount must be less than ₹500000", ShadowToast.getTextOfLatestToast());
        form.amountEt.setText("99999999999");
        form.submitTv.performClick();
        assertEquals("Loan amount must be less than ₹500000", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        form.amountEt.setText("100000");
        form.tenureSp.setSelection(2);
        form.submitTv.performClick();
        assertEquals("LoanSuccessActivity", awaitNextScreen());
        assertEquals("95000", prefs().getString("KEY_LOAN_AMOUNT"));
        assertEquals("3 Months", prefs().getString("KEY_LOAN_TENURE"));
        assertEquals("1", prefs().getString("KEY_NEED"));
    }

    @Test
    public void loanStatusAndSuccessFollowTheLoanRequest() throws Exception {
        String id = newUser();
        Robolectric.buildActivity(LoanStatusActivity.class).setup();
        LoanSuccessActivity success = Robolectric.buildActivity(LoanSuccessActivity.class).setup().get();
        TextView status = success.findViewById(R.id.statusTv);
        long replied = System.currentTimeMillis() + 300;
        waitFor(() -> status.length() > 0 && System.currentTimeMillis() > replied);
        assertEquals("Pending Approval", status.getText().toString());
        assertEquals(View.GONE, success.findViewById(R.id.transferLl).getVisibility());
        assertNull(nextStarted());

        call("post_need", "id", id, "amount", "95000", "tenure", "3 Months");
        success = Robolectric.buildActivity(LoanSuccessActivity.class).setup().get();
        TextView approved = success.findViewById(R.id.statusTv);
        waitFor(() -> approved.length() > 0);
        assertEquals("Congratulations", approved.getText().toString());
        assertEquals(View.VISIBLE, success.findViewById(R.id.transferLl).getVisibility());
        Robolectric.buildActivity(LoanStatusActivity.class).setup();
        assertEquals("LoanApprovedActivity", awaitNextScreen());
        assertEquals("1", prefs().getString("KEY_APPROVED"));
    }
}
