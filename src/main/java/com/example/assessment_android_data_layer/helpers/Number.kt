/*
 * Any number other than 0 counts as true, so an Int is even when its remainder by two is 0.
 */
package com.example.assessment_android_data_layer.helpers

fun Number.toBoolean() = this != 0

fun Int.isEven() = !(this % 2).toBoolean()
