package com.example.room_test

/**
 * Wraps a Long, usually without boxing, so these times cannot be passed where a plain Long is
 * expected.
 */
@JvmInline
value class UnixTime(val long: Long)
