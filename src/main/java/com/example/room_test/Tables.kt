/*
 * Table name strings are declared as const val, so they can be used as annotation arguments, which
 * accept only compile-time constants.
 */
package com.example.room_test

object Tables {
	const val schools = "schools"
	const val instructors = "instructors"
	const val students = "students"
	const val grades = "grades"
	const val microtasks = "microtasks"
	const val skillSets = "skill_sets"
	const val rubrics = "rubrics"
	const val microtaskGrades = "microtask_grades"
	const val assessments = "assessments"
}
