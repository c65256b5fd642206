/*
 * Adds Long.newId(), which returns the high 64 bits of a random UUID.
 */
package com.example.room_test

import java.util.UUID

fun Long.Companion.newId(): Long {
	return UUID.randomUUID().mostSignificantBits
}
