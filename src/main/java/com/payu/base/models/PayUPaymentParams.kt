package com.payu.base.models

/**
 * The payment request. All fields are optional; from Java use `new PayUPaymentParams()` and the
 * setters.
 */
class PayUPaymentParams(
    var key: String? = null,
    var transactionId: String? = null,
    var amount: String? = null,
    var productInfo: String? = null,
    var firstName: String? = null,
    var email: String? = null,
    var userCredential: String? = null,
    var additionalCharges: String? = null,
    var splitPaymentDetails: String? = null,
    var percentageAdditionalCharges: String? = null,
    var payUSIParams: PayUSIParams? = null,
    var additionalParams: HashMap<String, Any>? = null
)
