package com.calrarex.driver_management

/** The signed-in session as the driver-management menu reads it: [currentJwt] is the account's token. */
class RootScope(val currentJwt: String)
