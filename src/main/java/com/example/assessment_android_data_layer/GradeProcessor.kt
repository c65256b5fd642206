/*
 * Turns integer scores into grade types that each carry a title and a color, reduces a list of
 * grades to the single worst one, and builds a lookup from each grade's title to its color.
 */
package com.example.assessment_android_data_layer

class GradeProcessor {

    enum class Type(val title: String, val color: Int) {
        NOT_ASSESSED("Not assessed", -0x1),
        BAD("Bad", -0x26d3dd),
        MEDIUM("Medium", -0x13889e),
        GOOD("Good", -0x904db0),
        EXCELLENT("Excellent", -0xab3ef0)
    }

    companion object {
        /**
         * Scores below zero or above 100 reach the else branch and count as not assessed; for
         * example, 15 gives MEDIUM and 101 gives NOT_ASSESSED.
         */
        fun getTypeFromScore(score: Int): Type {
            return when (score) {
                0 -> {
                    Type.NOT_ASSESSED
                }
                in 1..9 -> {
                    Type.BAD
                }
                in 10..19 -> {
                    Type.MEDIUM
                }
                in 20..99 -> {
                    Type.GOOD
                }
                100 -> {
                    Type.EXCELLENT
                }
                else -> Type.NOT_ASSESSED
            }
        }

        // The lowest grade present wins; an empty list counts as not assessed.
        fun fold(types: List<Type>): Type = types.fold(emptySet<Type>()) { acc, type ->
            acc + type
        }.let {
            // The checks run from worst to best, so one NOT_ASSESSED entry decides the result; for
            // example, [GOOD, BAD, EXCELLENT] gives BAD.
            when {
                Type.NOT_ASSESSED in it -> Type.NOT_ASSESSED
                Type.BAD in it -> Type.BAD
                Type.MEDIUM in it -> Type.MEDIUM
                Type.GOOD in it -> Type.GOOD
                Type.EXCELLENT in it -> Type.EXCELLENT
                else -> Type.NOT_ASSESSED
            }
        }

        fun map(): Map<String, Int> {
            val allTypes = listOf(
                Type.NOT_ASSESSED,
                Type.BAD,
                Type.MEDIUM,
                Type.GOOD,
                Type.EXCELLENT,
                Type.NOT_ASSESSED,
            )
            // The repeated NOT_ASSESSED pair maps to the same title, so toMap keeps one entry per
            // title and the result has five entries.
            return allTypes.map { it.title to it.color }.toMap()
        }
    }
}
