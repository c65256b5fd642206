package com.ixlatec

const val EMAIL = "Email"
const val EMAIL_HINT = "anyemail@gmail.com"

/**
 * Keep the two screen codes distinct, or the screens become indistinguishable by code.
 */
const val SIGN_IN_SCREEN_CODE = "sign"
const val FORGOT_SCREEN_CODE = "forgot"
