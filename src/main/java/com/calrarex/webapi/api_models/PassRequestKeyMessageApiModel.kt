package com.calrarex.webapi.api_models

import kotlinx.serialization.Serializable

/**
 * The firm's answer to a password request (account/getpass/sms|call): a status such as "ok",
 * "not_allowed_for_firm", "call_exceed" or "send_sms_exceed", and a message for the client.
 */
@Serializable
data class PassRequestKeyMessageApiModel(
    val status: String,
    val message: String,
)
