package com.dravilin.gocash.activity;

import static com.dravilin.gocash.TestSupport.awaitNextScreen;
import static com.dravilin.gocash.TestSupport.newMobile;
import static com.dravilin.gocash.TestSupport.nextStarted;
import static com.dravilin.gocash.TestSupport.prefs;
import static com.dravilin.gocash.TestSupport.setPrefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dravilin.gocash.helper.AppConstant;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInChecksTheFormAndSavesTheNumber() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.phoneEt.setText("98765 43210");
        signIn.loginBt.performClick();
        assertEquals("Please agree terms & condition", ShadowToast.getTextOfLatestToast());
        signIn.checkBox.setChecked(true);
        signIn.phoneEt.setText("987654321");
        signIn.loginBt.performClick();
        assertEquals("Please enter valid mobile no", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        signIn.phoneEt.setText("98765 43210");
        signIn.loginBt.performClick();
        assertEquals("OTPActivity", awaitNextScreen());
        assertEquals("+91", prefs().getString("KEY_COUNTRY_CODE"));
        assertEquals("9876543210", prefs().getString("KEY_MOBILE"));
    }

    @Test
    public void termsOpenTheirPage() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.termsTv.performClick();
        Intent terms = nextStarted();
        assertEquals("Terms & Conditions", terms.getStringExtra("PAGE_KEY"));
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, terms).setup().get();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/terms_conditions.html", url);
        RuntimeEnvironment.getApplication().getAssets().open("terms_conditions.html").close();
    }

    /** Opens OTPActivity; its pin field has the focus, as the layout's requestFocus gives it on a device. */
    private OTPActivity otp(int mode) {
        setPrefs("KEY_COUNTRY_CODE", "+91", "KEY_MOBILE", newMobile());
        AppConstant.OTP_MODE = mode;
        ActivityController<OTPActivity> controller = Robolectric.buildActivity(OTPActivity.class).create();
        OTPActivity otp = controller.get();
        shadowOf(otp).setCurrentFocus(otp.pinView);
        return controller.start().resume().visible().get();
    }

    @Test
    public void localModeFillsTheCodeAfterTenSecondsAndLogsIn() {
        OTPActivity otp = otp(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(0, otp.pinView.length());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(6, otp.pinView.length());
        assertEquals("BasicInformationActivity", awaitNextScreen());
        assertTrue(prefs().getString("KEY_ID").length() > 0);
        assertEquals("1", prefs().getString("KEY_IS_AUTO_LOGIN"));
    }

    @Test
    public void firebaseModeSignsInWithTheDeliveredCode() {
        OTPActivity otp = otp(1);
        assertEquals("BasicInformationActivity", awaitNextScreen());
        assertEquals(6, otp.pinView.length());
        assertTrue(prefs().getString("KEY_ID").length() > 0);
    }

    @Test
    public void wrongOrShortCodesAreRefused() {
        OTPActivity otp = otp(1);
        awaitNextScreen();
        String code = otp.pinView.getText().toString();
        otp.pinView.setText(code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        otp.submitTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());

        otp.pinView.setText("12345");
        otp.submitTv.performClick();
        assertEquals("Enter valid OTP", ShadowToast.getTextOfLatestToast());
    }
}
