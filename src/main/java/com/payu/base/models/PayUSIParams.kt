package com.payu.base.models

/** Standing instruction (mandate) details for the SI hash. */
class PayUSIParams(
    var isPreAuthTxn: Boolean = false,
    var isFreeTrial: Boolean = false,
    var paymentStartDate: String? = null,
    var paymentEndDate: String? = null,
    var billingAmount: String? = null,
    var billingCurrency: String? = null,
    var billingCycle: String? = null,
    var billingInterval: String? = null,
    var remarks: String? = null,
    var billingLimit: BillingLimit? = null,
    var billingRule: BillingRule? = null
)

enum class BillingLimit { ON, BEFORE, AFTER }

enum class BillingRule { MAX, EXACT }
