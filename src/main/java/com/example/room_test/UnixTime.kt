package com.example.room_test

/**
 * Wraps a Long, usually without boxing, so these times cannot be passed where a plain Long is
 * expected. Ordered by the wrapped value, so times can be sorted and compared.
 */
@JvmInline
value class UnixTime(val long: Long) : Comparable<UnixTime> {
    override fun compareTo(other: UnixTime) = long.compareTo(other.long)
}
