package com.payu.base.models

/** The payment option chosen; the account fields feed the TPV hash. */
class PaymentOption(
    var accountNumber: String? = null,
    var ifscCode: String? = null
)
