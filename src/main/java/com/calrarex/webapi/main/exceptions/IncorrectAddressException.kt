/*
 * Module-internal runtime exception whose message echoes the given IP and port, either possibly
 * null.
 */
package com.calrarex.webapi.main.exceptions

internal class IncorrectAddressException(
    ip: String?,
    port: Int?
) : RuntimeException("Incorrect IP value: $ip, or port: $port.")
