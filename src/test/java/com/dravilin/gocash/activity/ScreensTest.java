package com.dravilin.gocash.activity;

import static com.dravilin.gocash.TestSupport.awaitNextScreen;
import static com.dravilin.gocash.TestSupport.nextStarted;
import static com.dravilin.gocash.TestSupport.setPrefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dravilin.gocash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyScreenOfTheFirstCommitOpensWithItsLayout() {
        Class<?>[] screens = {BankDetailsActivity.class, BankInfoActivity.class, BankTransferActivity.class,
                EMICalculatorActivity.class, FastAuthenticationActivity.class, LoanApprovedActivity.class,
                LoanFormActivity.class, LoanGuideActivity.class, LoanStatusActivity.class, LoanSuccessActivity.class,
                OTPActivity.class, SignInActivity.class, SplashActivity.class, TransferFailedActivity.class,
                VerificationActivity.class, WalletActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            assertNotNull(screen.getSimpleName(), activity.findViewById(R.id.main));
        }
    }

    @Test
    public void emiCalculatorComputesTheInstalmentAndAsksForAnAmount() {
        EMICalculatorActivity emi = Robolectric.buildActivity(EMICalculatorActivity.class).setup().get();
        emi.calculateTv.performClick();
        assertEquals("Enter loan amount", emi.amountEt.getError().toString());

        emi.amountEt.setText("100000");
        emi.interestEt.setText("12");
        emi.yearsEt.setText("1");
        emi.calculateTv.performClick();
        assertEquals("8885", emi.emiTv.getText().toString());
        assertEquals("6619", emi.interestTv.getText().toString());
        assertEquals("106619", emi.totalTv.getText().toString());
    }

    @Test
    public void emiCalculatorSplitsAZeroRateLoanAndRefusesTextThatIsNoNumber() {
        EMICalculatorActivity emi = Robolectric.buildActivity(EMICalculatorActivity.class).setup().get();
        emi.amountEt.setText("12000");
        emi.interestEt.setText("0");
        emi.yearsEt.setText("1");
        emi.calculateTv.performClick();
        assertEquals("1000", emi.emiTv.getText().toString());
        assertEquals("0", emi.interestTv.getText().toString());
        assertEquals("12000", emi.totalTv.getText().toString());

        emi.yearsEt.setText("1.5");
        emi.calculateTv.performClick();
        assertEquals("Enter valid numbers", ShadowToast.getTextOfLatestToast());
        assertEquals("1000", emi.emiTv.getText().toString());
    }

    @Test
    public void loanGuideCountsNotesAndTheirTotal() {
        LoanGuideActivity guide = Robolectric.buildActivity(LoanGuideActivity.class).setup().get();
        guide.fiveHundredEt.setText("3");
        guide.tenEt.setText("2");
        assertEquals("1500", guide.fiveHundredTv.getText().toString());
        assertEquals("5", guide.notesTv.getText().toString());
        assertEquals("1520", guide.totalTv.getText().toString());
    }

    @Test
    public void fastAuthenticationOpensEachStepOnlyInOrder() {
        FastAuthenticationActivity hub = Robolectric.buildActivity(FastAuthenticationActivity.class).setup().get();
        hub.identityBt.performClick();
        assertEquals("Please submit Basic Authentication form", ShadowToast.getTextOfLatestToast());
        hub.nextBt.performClick();
        assertEquals("Please submit Basic Authentication form", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        hub.basicBt.performClick();
        assertEquals("BasicInformationActivity", awaitNextScreen());

        setPrefs("KEY_BASIC", "1");
        hub.basicBt.performClick();
        assertNull(nextStarted());
        hub.bankBt.performClick();
        assertEquals("Please submit Identity authentication form", ShadowToast.getTextOfLatestToast());
        hub.identityBt.performClick();
        assertEquals("PanCardActivity", awaitNextScreen());

        setPrefs("KEY_PAN", "1");
        hub.identityBt.performClick();
        assertEquals("AadharCardActivity", awaitNextScreen());

        setPrefs("KEY_ADHAR", "1");
        hub.nextBt.performClick();
        assertEquals("Please submit Basic Authentication form", ShadowToast.getTextOfLatestToast());
        hub.bankBt.performClick();
        assertEquals("BankDetailsActivity", awaitNextScreen());

        setPrefs("KEY_BANK", "1");
        hub.nextBt.performClick();
        assertEquals("LoanFormActivity", awaitNextScreen());

        FastAuthenticationActivity done = Robolectric.buildActivity(FastAuthenticationActivity.class).setup().get();
        assertEquals(R.drawable.ic_done, shadowOf(done.identityAuthIv.getDrawable()).getCreatedFromResId());
        assertEquals(true, done.nextBt.isSelected());
    }
}
