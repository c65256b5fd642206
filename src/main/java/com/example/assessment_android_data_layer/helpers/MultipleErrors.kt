/*
 * Joins several throwables into one Error, each message ending in ";\n".
 */
package com.example.assessment_android_data_layer.helpers

data class MultipleErrors(val errors: List<Throwable>) : Error(
    errors.joinToString(separator = "") { error -> error.message.toString() + ";\n" }
)
