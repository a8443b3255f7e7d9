package com.dravilin.gocash.activity;

import static com.dravilin.gocash.TestSupport.awaitNextScreen;
import static com.dravilin.gocash.TestSupport.nextStarted;
import static com.dravilin.gocash.TestSupport.prefs;
import static com.dravilin.gocash.TestSupport.setPrefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravilin.gocash.R;
import com.dravilin.gocash.helper.AppConstant;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoanFlowTest {

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void stepsRecordTheirFlagsFromBasicInformationToTheWallet() {
        Object[][] steps = {
                {BasicInformationActivity.class, "KEY_BASIC", "PanCardActivity"},
                {PanCardActivity.class, "KEY_PAN", "VerificationActivity"},
                {FaceVerificationActivity.class, "KEY_FACE", "LoanSummaryActivity"},
                {LoanSummaryActivity.class, "KEY_PAYMET", "LoanRequestActivity"},
                {LoanRequestActivity.class, "KEY_BANK_AGAIN", "BankDetailsActivity"},
                {AccountStatementActivity.class, "KEY_REVIEW", "BankTransferActivity"},
                {BankTransferActivity.class, "KEY_TRANS", "BankInformationActivity"},
                {BankInformationActivity.class, "KEY_INFO", "ThankYouActivity"},
                {ThankYouActivity.class, "KEY_THANK", "LoanUpdateActivity"},
                {LoanUpdateActivity.class, null, "WalletActivity"}};
        for (Object[] step : steps) {
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<Activity>) step[0]);
            screen.findViewById(screen instanceof BankTransferActivity ? R.id.loanTv : R.id.nextTv).performClick();
            Intent next = nextStarted();
            assertEquals(step[2], next.getComponent().getShortClassName().replace(".activity.", ""));
            if (step[1] != null) {
                assertEquals("1", prefs().getString((String) step[1]));
                assertTrue(next.getBooleanExtra("finish", false));
            }
        }
    }

    @Test
    public void aadhaarReturnsToTheHub() {
        AadharCardActivity aadhaar = open(AadharCardActivity.class);
        aadhaar.nextTv.performClick();
        assertEquals("1", prefs().getString("KEY_ADHAR"));
        assertTrue(aadhaar.isFinishing());
    }

    @Test
    public void verificationGoesOnToTheBankFormAfterFiveSeconds() {
        open(VerificationActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("", prefs().getString("KEY_VERIFY"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", prefs().getString("KEY_VERIFY"));
        assertEquals("BankInfoActivity", awaitNextScreen());
    }

    @Test
    public void approvedLoanShowsTheSavedLoanAndGoesOnToFaceVerification() {
        open(LoanSuccessActivity.class).findViewById(R.id.transferTv).performClick();
        assertEquals("1", prefs().getString("KEY_PROCESS"));
        assertEquals("LoanApprovedActivity", awaitNextScreen());

        setPrefs("KEY_LOAN_AMOUNT", "95000", "KEY_LOAN_TENURE", "3 Months");
        LoanApprovedActivity approved = open(LoanApprovedActivity.class);
        assertEquals("₹95000", approved.amountTv.getText().toString());
        assertEquals("3 Months", approved.tenureTv.getText().toString());
        approved.nextTv.performClick();
        assertEquals("1", prefs().getString("KEY_STATUS"));
        assertEquals("FaceVerificationActivity", awaitNextScreen());
    }

    @Test
    public void walletLeadsToAUpiPaymentOfTheTenuresFees() {
        setPrefs("KEY_NAME", "Asha", "KEY_ID", "7", "KEY_BANK_NAME", "Demo Bank", "KEY_BANK_NUMBER", "123456789012",
                "KEY_BANK_CODE", "SBIN0001234", "KEY_LOAN_AMOUNT", "95000", "KEY_LOAN_TENURE", "3 Months");
        WalletActivity wallet = open(WalletActivity.class);
        assertEquals("Loan Account ID : GOCASHLOAN7", text(wallet, R.id.tv_loan_id));
        assertEquals("Account No: 123456789012", text(wallet, R.id.tv_account_no));
        assertEquals("IFSC: SBIN0001234", text(wallet, R.id.tv_ifsc_no));
        wallet.findViewById(R.id.btn_transfer_now).performClick();
        assertEquals("TransferFailedActivity", awaitNextScreen());

        AppConstant.GST_2 = 200;
        AppConstant.TAX_2 = 100;
        TransferFailedActivity failed = open(TransferFailedActivity.class);
        assertEquals("to Bank Account XXXXXXXXXXXXXXXX9012", text(failed, R.id.txt_account));
        failed.findViewById(R.id.btn_continue).performClick();
        Intent payment = nextStarted();
        assertEquals("200", payment.getStringExtra("gst"));
        assertEquals("100", payment.getStringExtra("serviceTax"));
        assertEquals("300", payment.getStringExtra("total"));

        AppConstant.UPI_PA = "demo@upi";
        PaymentMethodActivity method = Robolectric.buildActivity(PaymentMethodActivity.class, payment).setup().get();
        assertEquals("₹300", method.totalTv.getText().toString());
        method.payTv.performClick();
        Intent upi = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("upi", upi.getData().getScheme());
        assertEquals("pay", upi.getData().getAuthority());
        assertEquals("demo@upi", upi.getData().getQueryParameter("pa"));
        assertEquals("300", upi.getData().getQueryParameter("am"));
    }

    @Test
    public void homeScreensOpenTheirScreens() {
        Object[][] buttons = {
                {MainActivity.class, R.id.fastTv, "FastAuthenticationActivity"},
                {MainActivity.class, R.id.emiTv, "EMICalculatorActivity"},
                {MainActivity.class, R.id.guideTv, "LoanGuideActivity"},
                {MainActivity.class, R.id.statusTv, "LoanStatusActivity"},
                {MainActivity.class, R.id.walletTv, "WalletActivity"},
                {BlogActivity.class, R.id.emiTv, "EMICalculatorActivity"},
                {BlogActivity.class, R.id.guideTv, "LoanGuideActivity"}};
        for (Object[] button : buttons) {
            @SuppressWarnings("unchecked")
            Activity home = open((Class<Activity>) button[0]);
            home.findViewById((Integer) button[1]).performClick();
            assertEquals(button[2], awaitNextScreen());
        }
    }
}
