/*
 * Public runtime exception exposing a status code, an error code and a non-null message.
 */
package com.calrarex.webapi.main.exceptions

class RequestException(val statusCode: Int, val errorCode: Int, override val message: String) : RuntimeException(message)
