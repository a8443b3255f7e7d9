/*
 * Builds, for a named hash request, a map holding the pipe-delimited text to be hashed under
 * "hashString", the request name under "hashName", and for the payment-source variants a separate
 * "postSalt" suffix. buildHashParams dispatches on the name. The three payment-source builders
 * share the prefix key|txnid|amount|productinfo|firstname|email|udf1..udf5 followed by six empty
 * fields. Two of them then append a JSON field, and all three finish with addPostSalt. Other names
 * produce key|name|data| from a single value taken from paymentParams or its additionalParams. An
 * unknown name or missing data yields an empty map.
 */
package com.payu.checkoutpro.factory

import com.payu.base.models.PayUPaymentParams
import com.payu.base.models.PaymentOption
import org.json.JSONObject

/**
 * paymentOption is read only by the TPV builder, for the account number and IFSC code. If it is
 * null, StringBuilder.append writes the text "null" into that JSON.
 */
class PaymentHashBuilder(
    private val paymentParams: PayUPaymentParams,
    private val paymentOption: PaymentOption?
) {
    private var extraSalt: String? = null

    /**
     * Four names get dedicated builders. Every other name, including unknown ones, goes to
     * buildDefaultHashParams.
     */
    fun buildHashParams(hashName: String): HashMap<String, String> {
        return when (hashName) {
            "lookup_api_hash" -> {
                buildLookupHashParams()
            }
            "payment_source" -> {
                buildPaymentSourceParams(hashName)
            }
            "tpv_payment_source" -> {
                buildTPVPaymentSourceHashParams(hashName)
            }
            "si_payment_source" -> {
                buildSIPaymentSourceParams(hashName)
            }
            else -> {
                buildDefaultHashParams(hashName = hashName)
            }
        }
    }

    private fun buildSIPaymentSourceParams(hashName: String): HashMap<String, String> {
        // Without additionalParams the caller gets an empty map, with no hashString or hashName.
        val additionalParams = paymentParams.additionalParams ?: return HashMap<String, String>()
        val payUSIParams = paymentParams.payUSIParams
        
        val hashList = getUdfList(additionalParams)
        
        val enachAmount = additionalParams["enach_amount"] as? String
        // Example: enach_amount "1.00" on a non-pre-auth transaction hashes "1.00". If
        // enach_amount is missing, empty or not a String, or the transaction is pre-auth,
        // paymentParams.amount is used instead.
        val amount = when {
            enachAmount.isNullOrEmpty() || (payUSIParams != null && payUSIParams.isPreAuthTxn) -> paymentParams.amount
            else -> enachAmount
        }

        val hashParams = HashMap<String, String>()
        hashParams.apply {
            StringBuilder().also { builder ->
                builder.apply {
                    append(paymentParams.key).append("|")
                    append(paymentParams.transactionId).append("|")
                    append(amount).append("|")
                    append(paymentParams.productInfo).append("|")
                    append(paymentParams.firstName).append("|")
                    append(paymentParams.email).append("|")
                    // getUdfList always returns five entries, so indices 0 to 4 are in range. A
                    // missing udf appends the text "null".
                    append(hashList[0]).append("|")
                    append(hashList[1]).append("|")
                    append(hashList[2]).append("|")
                    append(hashList[3]).append("|")
                    append(hashList[4])
                }
                // add dummy salts
                addDummySalts(builder, count = 6)
                // After udf5 the builder now ends in six consecutive pipes, the same run as the
                // "||||||" literal in buildPaymentSourceParams. The mandate JSON therefore fills
                // the field after those empty slots. With org.json, putting a null value leaves
                // the key out.
                val mandateJson = JSONObject()
                mandateJson.put(
                    "paymentStartDate",
                    payUSIParams?.paymentStartDate
                )
                mandateJson.put(
                    "paymentEndDate",
                    payUSIParams?.paymentEndDate
                )
                // Pre-auth transactions hash only the two dates. Every other case, including a
                // null payUSIParams, adds the billing fields. Both branches end the JSON field
                // with a pipe.
                val siBuilder = if (payUSIParams != null && payUSIParams.isPreAuthTxn) {
                    StringBuilder().apply {
                        append(mandateJson.toString())
                        append("|")
                    }
                } else {
                    StringBuilder().apply {
                        mandateJson.put(
                            "billingAmount",
                            payUSIParams?.billingAmount
                        )
                        mandateJson.put(
                            "billingCurrency",
                            payUSIParams?.billingCurrency
                        )
                        mandateJson.put(
                            "billingCycle",
                            payUSIParams?.billingCycle
                        )
                        mandateJson.put(
                            "billingInterval",
                            payUSIParams?.billingInterval
                        )
                        // A null or empty remarks value adds no "remarks" key at all.
                        if (!payUSIParams?.remarks.isNullOrEmpty()) {
                            mandateJson.put(
                                "remarks",
                                payUSIParams?.remarks
                            )
                        }
                        // Only a Boolean true under "isUPISI" adds these fields. A missing key or
                        // a String "true" skips them. Each field is added only when its enum name
                        // is non-empty.
                        if (additionalParams["isUPISI"] == true) {
                            if (payUSIParams?.billingLimit?.name?.isNotEmpty() == true) mandateJson.put(
                                "billingLimit",
                                payUSIParams.billingLimit
                            )
                            if (payUSIParams?.billingRule?.name?.isNotEmpty() == true) mandateJson.put(
                                "billingRule",
                                payUSIParams.billingRule
                            )
                        }
                        append(mandateJson.toString())
                        append("|")
                        // Example: a free-trial subscription ends the string with "...{json}|1|".
                        // Without a free trial it ends at "{json}|".
                        if (payUSIParams != null && payUSIParams.isFreeTrial && !payUSIParams.isPreAuthTxn) {
                            append("1")
                            append("|")
                        }
                    }
                }
                // Final shape: prefix||||||{mandate json}| optionally followed by 1|.
                builder.append(siBuilder.toString())

            }.also { this["hashString"] = it.toString() }

            this["hashName"] = hashName
            // Charges and split details go into postSalt and are not appended to hashString.
            addPostSalt(hashParams)
        }

        return hashParams
    }

    private fun buildTPVPaymentSourceHashParams(hashName: String): HashMap<String, String> {
        // Same prefix and empty fields as the SI builder, but the amount is always
        // paymentParams.amount.
        val additionalParams = paymentParams.additionalParams ?: return HashMap<String, String>()

        val udf1 = additionalParams["udf1"] as? String
        val udf2 = additionalParams["udf2"] as? String
        val udf3 = additionalParams["udf3"] as? String
        val udf4 = additionalParams["udf4"] as? String
        val udf5 = additionalParams["udf5"] as? String

        val hashParams = HashMap<String, String>()
        hashParams.apply {
            StringBuilder().also { builder ->
                builder.apply {
                    append(paymentParams.key).append("|")
                    append(paymentParams.transactionId).append("|")
                    append(paymentParams.amount).append("|")
                    append(paymentParams.productInfo).append("|")
                    append(paymentParams.firstName).append("|")
                    append(paymentParams.email).append("|")
                    append(udf1).append("|")
                    append(udf2).append("|")
                    append(udf3).append("|")
                    append(udf4).append("|")
                    append(udf5)
                }
                // add dummy salts
                addDummySalts(builder, count = 6)
                // Produces {"beneficiaryAccountNumber":"<account>","ifscCode":"<ifsc>"} with this
                // fixed key order, built as text rather than through JSONObject.
                val json = StringBuilder().apply {
                    append("{")
                    append("\"").append("beneficiaryAccountNumber")
                        .append("\"").append(":").append("\"")
                    append(paymentOption?.accountNumber).append("\"")
                    append(",")
                    append("\"").append("ifscCode").append("\"")
                        .append(":")
                        .append("\"")
                    append(paymentOption?.ifscCode).append("\"")
                    append("}")
                }
                builder.append(json)
                // The trailing pipe closes the JSON field, matching the SI layout.
                builder.append("|")
            }.also { this["hashString"] = it.toString() }

            this["hashName"] = hashName
            addPostSalt(hashParams)
        }

        return hashParams
    }

    /**
     * lookup_post_data is used verbatim as hashString, with no key prefix and no postSalt. A null
     * or empty additionalParams returns an empty map.
     */
    private fun buildLookupHashParams(): HashMap<String, String> {
        return paymentParams.additionalParams?.let { additionalParam ->
            if (additionalParam.isNullOrEmpty()) {
                HashMap()
            } else {
                hashMapOf<String, String?>().apply {
                    put("hashString", additionalParam["lookup_post_data"] as String)
                    put("hashName", "lookup_api_hash")
                } as HashMap<String, String>
            }
        } ?: HashMap()
    }

    /**
     * This uses the same prefix and six empty fields as the other payment-source builders, but
     * nothing follows them, so the string ends in "||||||".
     */
    private fun buildPaymentSourceParams(hashName: String): HashMap<String, String> {
        val additionalParams = paymentParams.additionalParams ?: return HashMap<String, String>()

        val udf1 = additionalParams["udf1"] as? String
        val udf2 = additionalParams["udf2"] as? String
        val udf3 = additionalParams["udf3"] as? String
        val udf4 = additionalParams["udf4"] as? String
        val udf5 = additionalParams["udf5"] as? String

        val hashParams = HashMap<String, String>()
        hashParams.apply {

            this["hashString"] =
                paymentParams.key + "|" + paymentParams.transactionId + "|" + paymentParams.amount + "|" + paymentParams.productInfo + "|" + paymentParams.firstName + "|" + paymentParams.email + "|" + udf1 + "|" + udf2 + "|" + udf3 + "|" + udf4 + "|" + udf5 + "||||||"

            this["hashName"] = hashName
            addPostSalt(hashParams)
        }

        return hashParams
    }

    /**
     * Example: for "verify_payment" with key "abc" and transactionId "T1", the hashString is
     * "abc|verify_payment|T1|". No postSalt is added for any of these names.
     */
    private fun buildDefaultHashParams(hashName: String): HashMap<String, String> {

         val defaultData = when (hashName) {
             "get_checkout_details" -> {
                 // check_eligibility_var1 wins when non-empty. Otherwise get_checkout_details_var1
                 // is used. If both are empty, the data is null and the map is empty.
                 paymentParams.additionalParams?.let {
                     val checkEligibilityVar1 =
                         it["check_eligibility_var1"] as? String
                     val getCheckoutDetailsVar1 =
                         it["get_checkout_details_var1"] as? String
                     when {
                         !checkEligibilityVar1.isNullOrEmpty() -> {
                             checkEligibilityVar1
                         }
                         !getCheckoutDetailsVar1.isNullOrEmpty() -> {
                             getCheckoutDetailsVar1
                         }
                         else -> null
                     }
                 }
             }

             "get_eligible_payment_options" -> {
                 // For this name the value is read under the hash name itself. A null or empty
                 // additionalParams gives null data.
                 paymentParams.additionalParams.let { additionalParam ->
                     if (additionalParam.isNullOrEmpty()) {
                         null
                     } else additionalParam[hashName] as String
                 }
             }
             "check_balance" -> {
                 paymentParams.additionalParams.let { additionalParam ->
                     if (additionalParam.isNullOrEmpty()) {
                         null
                     } else additionalParam["check_balance_var1"] as String
                 }
             }
             "getBinInfo" -> {
                 paymentParams.additionalParams.let { additionalParam ->
                     if (additionalParam.isNullOrEmpty()) {
                         null
                     } else additionalParam["var1"] as String
                 }
             }
             "get_sdk_configuration" -> {
                 "GET"
             }
             "check_isDomestic" -> {
                 paymentParams.additionalParams.let { additionalParam ->
                     if (additionalParam.isNullOrEmpty()) {
                         null
                     } else additionalParam["card_bin"] as String
                 }
             }
             "getEmiAmountAccordingToInterest" -> {
                 paymentParams.amount
             }
             "verify_payment" -> {
                 paymentParams.transactionId
             }
             "check_offer_details" -> {
                 paymentParams.additionalParams.let { additionalParam ->
                     if (additionalParam.isNullOrEmpty()) {
                         null
                     } else additionalParam["offerKeys"] as String
                 }
             }
             "delete_payment_instrument",
             "payment_related_details_for_mobile_sdk" -> {
                 // A null or empty userCredential falls back to the literal "default", so these
                 // names always produce a hashString.
                 val userCredential = paymentParams.userCredential
                 if (!userCredential.isNullOrEmpty()) {
                     userCredential
                 } else {
                     "default"
                 }
             }
             "vas_for_mobile_sdk" -> {
                 "default"
             }
             "validateVPA" -> {
                 paymentParams.additionalParams.let { additionalParam ->
                     if (additionalParam.isNullOrEmpty()) {
                         null
                     } else additionalParam["validateVPA"] as String
                 }
             }
             "eligibleBinsForEMI" ->{
                 "default"
             }
             else -> null
        }

        return HashMap<String, String>().apply {
            // Null data yields an empty map, which callers cannot tell apart from an unknown name.
            if (defaultData != null) {
                this["hashString"] =
                    paymentParams.key + "|" + hashName + "|" + defaultData + "|"
                this["hashName"] = hashName

            }
        }
    }

    /**
     * Each non-blank part is prefixed by a pipe, in the fixed order charges, split, percentage.
     * Example: additionalCharges "CC:10", a blank split and percentage "DC:2" give "|CC:10|DC:2".
     * If all three are blank, the result is "".
     */
    fun addPostSalt(hashParams: HashMap<String, String>) {
        var postSalt = if (paymentParams.additionalCharges.isNullOrBlank()) ""
        else "|" + paymentParams.additionalCharges

        postSalt = if (paymentParams.splitPaymentDetails.isNullOrBlank()) postSalt
        else postSalt + "|" + paymentParams.splitPaymentDetails

        postSalt = if (paymentParams.percentageAdditionalCharges.isNullOrBlank()) postSalt
        else postSalt + "|" + paymentParams.percentageAdditionalCharges

        hashParams["postSalt"] = postSalt
    }

    /**
     * Always returns five entries in udf1 to udf5 order. Values that are missing or not Strings
     * become null.
     */
    fun getUdfList(additionalParams: Map<String, Any>): List<String?> {
        return listOf(
            additionalParams["udf1"] as? String,
            additionalParams["udf2"] as? String,
            additionalParams["udf3"] as? String,
            additionalParams["udf4"] as? String,
            additionalParams["udf5"] as? String
        )
    }

    // add dummy salt method,string builder instance and count of dummy salts to be added, default count is 1
    private fun addDummySalts(stringBuilder: StringBuilder, count: Int = 1) {
        // Appends exactly count pipes. A count of zero or less appends nothing, because repeat
        // runs no iterations.
        stringBuilder.apply {
            repeat(count) { append("|") }
        }
    }
}
