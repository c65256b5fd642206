/*
 * Sealed error types for the mock DAOs; ForeignKeys bundles several ForeignKey failures into one
 * message.
 */
package com.example.room_test.mocks.daos

sealed class MockDaoErrors(description: String): Throwable(description) {
    class ForeignKey(description: String): MockDaoErrors("Foreign Key failed: $description")
    class ForeignKeys(errors: List<ForeignKey>): MockDaoErrors("Foreign keys are failed: $errors")
}
