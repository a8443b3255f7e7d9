package com.payu.checkoutpro.factory;

import static org.junit.Assert.assertEquals;

import com.payu.base.models.BillingLimit;
import com.payu.base.models.BillingRule;
import com.payu.base.models.PayUPaymentParams;
import com.payu.base.models.PayUSIParams;
import com.payu.base.models.PaymentOption;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentHashBuilderTest {
    private static final String UDFS = "K|T1|10.00|P|F|e@x.in|u1|u2|u3|u4|u5||||||";

    private static PayUPaymentParams params(Map<String, Object> extra) {
        PayUPaymentParams p = new PayUPaymentParams();
        p.setKey("K");
        p.setTransactionId("T1");
        p.setAmount("10.00");
        p.setProductInfo("P");
        p.setFirstName("F");
        p.setEmail("e@x.in");
        HashMap<String, Object> additional = new HashMap<>(
                Map.of("udf1", "u1", "udf2", "u2", "udf3", "u3", "udf4", "u4", "udf5", "u5"));
        additional.putAll(extra);
        p.setAdditionalParams(additional);
        return p;
    }

    private static Map<String, String> hash(PayUPaymentParams p, String name) {
        return new PaymentHashBuilder(p, new PaymentOption("123", "ABCD0")).buildHashParams(name);
    }

    @Test
    public void defaultAndLookupNames() {
        PayUPaymentParams p = params(Map.of("lookup_post_data", "lookup-data"));
        assertEquals(Map.of("hashString", "K|verify_payment|T1|", "hashName", "verify_payment"),
                hash(p, "verify_payment"));
        assertEquals(Map.of("hashString", "lookup-data", "hashName", "lookup_api_hash"),
                hash(p, "lookup_api_hash"));
        assertEquals(Map.of(), hash(p, "no_such_hash"));
    }

    @Test
    public void paymentSourceAndTpvWithPostSalt() {
        PayUPaymentParams p = params(Map.of());
        assertEquals(Map.of("hashString", UDFS
                        + "{\"beneficiaryAccountNumber\":\"123\",\"ifscCode\":\"ABCD0\"}|",
                        "hashName", "tpv_payment_source", "postSalt", ""),
                hash(p, "tpv_payment_source"));

        p.setAdditionalCharges("CC:10");
        p.setSplitPaymentDetails(" ");
        p.setPercentageAdditionalCharges("5");
        assertEquals(Map.of("hashString", UDFS, "hashName", "payment_source", "postSalt", "|CC:10|5"),
                hash(p, "payment_source"));
    }

    @Test
    public void siPaymentSource() {
        PayUSIParams si = new PayUSIParams();
        si.setPaymentStartDate("2024-01-01");
        si.setPaymentEndDate("2025-01-01");
        si.setBillingAmount("100.00");
        si.setBillingCurrency("INR");
        si.setBillingCycle("MONTHLY");
        si.setBillingInterval("1");
        si.setRemarks("r");
        si.setBillingLimit(BillingLimit.ON);
        si.setBillingRule(BillingRule.MAX);
        si.setFreeTrial(true);
        PayUPaymentParams p = params(Map.of("enach_amount", "1.00", "isUPISI", true));
        p.setPayUSIParams(si);

        assertEquals(UDFS.replace("10.00", "1.00") + "{\"paymentStartDate\":\"2024-01-01\","
                        + "\"paymentEndDate\":\"2025-01-01\",\"billingAmount\":\"100.00\","
                        + "\"billingCurrency\":\"INR\",\"billingCycle\":\"MONTHLY\",\"billingInterval\":\"1\","
                        + "\"remarks\":\"r\",\"billingLimit\":\"ON\",\"billingRule\":\"MAX\"}|1|",
                hash(p, "si_payment_source").get("hashString"));

        si.setPreAuthTxn(true);
        assertEquals(UDFS + "{\"paymentStartDate\":\"2024-01-01\",\"paymentEndDate\":\"2025-01-01\"}|",
                hash(p, "si_payment_source").get("hashString"));
    }
}
