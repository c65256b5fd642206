/*
 * Holds the app's shared UI constants: layout sizes, parsed colors and view ids for screens built
 * in code. Layout sizes are `const` values that the compiler inlines at each use. Colors are ARGB
 * `Int`s, computed when the Colors companion is first touched. Nearly every view id comes from the
 * one `nextId` counter in the outer companion, so a group gets its numbers only when its companion
 * is first initialized, and those numbers depend on which groups the running code touches first.
 * EmptyUI alone keeps fixed literal ids.
 */
package com.ixlatec

import android.content.res.ColorStateList
import android.graphics.Color

/**
 * Serves only as a namespace: every value sits in a nested class's companion object, in its own
 * companion, or at top level below it.
 */
class Const {
    class Layout {
        companion object {
            /**
             * Shadow strengths used as elevation-like sizes, from a faint 4f up to a pronounced
             * 32f.
             */
            const val WEAK_SHADOW = 4f
            const val STRONG_SHADOW = 32f

            const val SMALL_PADDING = 8f
            const val EXTRA_SMALL_PADDING = 4f
            const val MEDIUM_PADDING = 16f
            const val BIG_PADDING = 32f
            const val EXTRA_BIG_PADDING = 64f
            const val MEDIUM_MARGIN = 8f
            /**
             * Margins, corner radii and the login title spacing reuse padding values, so editing a
             * padding moves its aliases too; for example, SMALL_MARGIN and SMALL_CORNER_RADIUS
             * both follow EXTRA_SMALL_PADDING at 4f.
             */
            const val SMALL_MARGIN = EXTRA_SMALL_PADDING
            const val BIG_MARGIN = MEDIUM_PADDING
            const val EXTRA_BIG_MARGIN = BIG_PADDING
            const val SMALL_CORNER_RADIUS = EXTRA_SMALL_PADDING
            const val MEDIUM_CORNER_RADIUS = SMALL_PADDING
            const val CORNER_RADIUS = 12f
            const val SMALL_ELEMENT = 12f
            const val SMALL_TEXT_SIZE = 14f
            /**
             * Derived at compile time: MEDIUM_ELEMENT is 8f * 3 = 24f, and BIG_ELEMENT below
             * doubles that to 48f.
             */
            const val MEDIUM_ELEMENT = SMALL_PADDING * 3
            const val MEDIUM_TEXT_SIZE = 17f
            const val EXTRA_MEDIUM_TEXT_SIZE = 21f
            const val BIG_ELEMENT = MEDIUM_ELEMENT * 2
            const val BIG_TEXT_SIZE = 36f

            /**
             * Unlike the Float sizes around it, these are Int, so changing one's type changes the
             * type every use site receives.
             */
            const val GRADE_CONTAINER_HEIGHT: Int = 80

            const val MICROTASK_RECYCLER_VIEW_TABLET_WIDTH = 160
            const val TITLE_TEXT_VIEW_WIDTH = 300
            const val TITLE_TEXT_VIEW_WIDTH_TABLET = 600

            const val SIGN_IN_BUTTON_TOP_MARGIN = 128f
            const val LOGIN_TITLE_TOP_MARGIN = EXTRA_BIG_PADDING
            /**
             * Negative, so applying it moves the element toward smaller x.
             */
            const val LEFT_ELEMENT_X_SHIFT = -50f

            /**
             * Paddings for list views; the right value of 320f is much larger than the others.
             */
            const val RECYCLER_VIEW_BOTTOM_PADDING = 112f
            const val RECYCLER_VIEW_TOP_PADDING = 48f
            const val RECYCLER_VIEW_RIGHT_PADDING = 320f

            const val SEARCH_BAR_SIZE = 36f
            const val SYNC_PROGRESS_BAR_SIZE = 24f

            /**
             * Int heights and widths for thin divider and colored marker lines, e.g. a colored
             * line of 180 by 8.
             */
            const val BOTTOM_LINE_HEIGHT = 1

            const val COLORED_LINE_HEIGHT = 8

            const val COLORED_LINE_WIDTH = 180
        }
    }

    /**
     * `Color.parseColor` turns each six-digit hex string into an `Int` with full alpha. A
     * malformed string would throw IllegalArgumentException while the companion initializes, so
     * the first read of any color would fail.
     */
    class Colors {
        companion object {
            val WHITE = Color.parseColor("#FFFFFF")
            val DARK_GRAY = Color.parseColor("#333333")
            val GRAY_A3 = Color.parseColor("#A3A3A3")
            val GRAY_6D = Color.parseColor("#6D6D6D")
            val GRAY_LIGHT = Color.parseColor("#F9F9F9")

            val BLUE = Color.parseColor("#61B5CF")

            /**
             * Alias values hold copies of the `Int` already parsed above them; they are not
             * re-parsed.
             */
            val DEFAULT_BACKGROUND = GRAY_LIGHT
            val SILVER = Color.parseColor("#C0C0C0")
            val BLACK = Color.parseColor("#000000")

            val MEDIUM_GRAY = Color.parseColor("#F0F0F0")

            val DEFAULT_TEXT_COLOR = BLACK

            val RED = Color.parseColor("#FF0000")
            val FIRE_BRICK = Color.parseColor("#B22222")
            val LIME_GREEN = Color.parseColor("#32CD32")
            val GREEN = Color.parseColor("#008000")

            val GRAY74 = Color.parseColor("#BDBDBD")

            /**
             * Background colors for the grade categories, matched by name to grade outcomes.
             */
            val FAIL_GRADE_COLOR = Color.parseColor("#F9CC93")
            val CHARTER_MASTER_GRADE_COLOR = Color.parseColor("#D4F9F5")
            val CREW_GRADE_COLOR = Color.parseColor("#FDF19C")
            val EXCELLENT_GRADE_COLOR = Color.parseColor("#B7EFBF")

            /**
             * Alpha is 100 of 255, about 39 percent opaque. `ColorStateList.valueOf` gives that
             * same color for every view state.
             */
            val RIPPLE_COLOR_STATE_LIST = ColorStateList.valueOf(Color.argb(100,50,150,255))
        }
    }

    /**
     * Each val reads `nextId` once while this companion initializes, in source order, so the five
     * ids are consecutive; for example, they are 1 through 5 if this is the first id group
     * touched.
     */
    class MainUIConsts {
        companion object {
            val fragmentContainerId = nextId
            val bottomNavigationMenuId = nextId
            val assessmentsButtonId = nextId
            val studentsButtonId = nextId
            val settingsButtonId = nextId
        }
    }

    /**
     * These ids are literals rather than counter values, so they do not shift with initialization
     * order. The two negative ones can never equal a counter id, because the counter yields
     * positive numbers until it overflows.
     */
    class EmptyUI {
        companion object {
            /**
             * The private setter lets only code inside this companion reassign the id.
             */
            var assessmentsContainerId = -1742312252
                private set
            var studentsContainerId = -1245073700
                private set
            var settingsContainerId = 121667199
                private set

            var mainContainer = 427089990
                private set
        }
    }

    class LoginUIConsts {
        companion object {
            val titleId = nextId
            val promptId = nextId
            val blueTextId = nextId
            val loginId = nextId
            val blueButtonId = nextId
            val backId = nextId
            val forgotPasswordId = nextId
            val passwordId = nextId
        }
    }

    class AssessmentUIConsts {
        companion object {
            val swipeRefreshLayoutId = nextId
            val recyclerViewId = nextId
            val addNewAssessmentButtonId = nextId
        }

        /**
         * Nested groups are separate classes with their own companions, so Cell ids are drawn on
         * Cell's first use, not together with AssessmentUIConsts' own three ids.
         */
        class Cell {
            companion object {
                val titleId = nextId
                val countId = nextId
                val dateId = nextId
                val editId = nextId
                val deleteId = nextId
            }
        }

        /**
         * The quiz screen ids come from the same counter, so they stay distinct from the list and
         * cell ids above.
         */
        class Quiz {
            companion object {
                val topRecyclerViewId = nextId
                val microtaskTextScrollViewId = nextId
                val studentsRecyclerViewId = nextId
                val microtaskTextId = nextId
                val microtaskTitleId = nextId
                val criticalIconId = nextId
            }
        }

        class Add {
            companion object {
                val rubricsRecyclerTitleTextViewId = nextId
                val rubricsRecyclerViewId = nextId
                val datePickerId = nextId
            }
        }
    }

    class StudentUIConsts {
        companion object {
            val recyclerViewId = nextId
            val swipeRefreshLayoutId = nextId
        }

        class Add {
            companion object {
                val addStudentTextViewId = nextId
            }
        }

        class Cell {
            companion object {
                val addButtonId = nextId
                val studentNameId = nextId
                val deleteButtonId = nextId
                val downloadButtonId = nextId
                val daysId = nextId
                val gradelineId = nextId
            }
        }
    }

    class SkillSetUIConsts {
        class Cell {
            companion object {
                val skillSetId = nextId
                val microtaskCountId = nextId
                val gradeline = nextId
            }
        }
    }

    class SettingsUIConsts {
        companion object {
            val name = nextId
            val info = nextId
            val details = nextId
            val setColors = nextId
        }
    }

    class AddStudentUIConsts {
        companion object {
            val emailId = nextId
            val logbookCodeId = nextId
            val roundedButtonId = nextId
        }
    }

    class BaseDetails {
        companion object {
            val blueButtonId = nextId
            val titleContainerId = nextId
            val recyclerTitle = nextId
            val recyclerViewId = nextId
        }
    }

    /**
     * Grade cells draw their ids independently of SkillSetUIConsts.Cell, even though both groups
     * declare grade line views.
     */
    class GradeUIConsts {
        class Cell {
            companion object {
                val microtaskNameId = nextId
                val gradeContainerId = nextId
                val gradeNameId = nextId
                val guidelineId = nextId
            }
        }
    }

    class RubricsUIConsts {
        class Cell {
            companion object {
                val countId = nextId
                val downloadId = nextId
                val nameId = nextId
                val radioButtonId = nextId
            }
        }
    }

    class MicrotaskUIConsts {
        class Cell {
            companion object {
                val microtaskNameId = nextId
                val bottomLineId = nextId
            }
        }
    }

    class ColorPicker {
        companion object {
            val recyclerViewId = nextId
        }

        class Cell {
            companion object {
                val textViewId = nextId
                val colorViewId = nextId
            }
        }
    }

    class TitledTextView {
        companion object {
            val titleId = nextId
            val inputFieldId = nextId
        }
    }

    class TopMenu {
        companion object {
            val titleId = nextId
            val leftId = nextId
            val rightButtonId = nextId
            val secondRightButtonId = nextId
            val rightId = nextId
        }
    }

    class BaseUI {
        companion object {
            val topMenu = nextId
        }
    }

    class DatePickerView {
        companion object {
            val titleTextViewId = nextId
            val datePickerViewId = nextId
            val underlineViewId = nextId
        }
    }

    class FilterView {
        companion object {
            val searchViewId = nextId
        }
    }

    class FilterWithRecyclerView {
        companion object {
            val searchViewId = nextId
            val appBarId = nextId
            val collapsingToolbarId = nextId
            val recyclerViewId = nextId
        }
    }

    class SortButtonTextView {
        companion object {
            val textViewId = nextId
        }
    }

    class AssessmentSkillSets {
        companion object {
            val topRecyclerView = nextId
        }
    }

    class TextViewWithProgressBar {
        companion object {
            val textView = nextId
            val progressBar = nextId
        }
    }

    class AlertDialogTitleTwoString {
        companion object {
            val firstTextViewId = nextId
            val secondTextViewId = nextId
        }
    }

    /**
     * Five ids for a two-button switch control: the outer container, the buttons row, its title
     * and each button.
     */
    class Switch {
        companion object {
            val containerId = nextId
            val buttonsContainerId = nextId
            val titleId = nextId
            val leftButtonId = nextId
            val rightButtonId = nextId
        }
    }

    /**
     * The counter shared by every `nextId` initializer above. Nested companions reach it by its
     * plain name, because nested classes see the outer companion's members.
     */
    companion object {
        /**
         * Ids stay unique only while this value keeps growing. It is a public var, so setting it
         * lower would let later ids repeat ones already handed out, and over two billion reads
         * would overflow it into negatives.
         */
        var lastId = 0

        // Sequential view ids; the first one handed out is 1
        val nextId: Int
            get() = ++lastId
    }
}

/**
 * Top-level compile-time strings, inlined wherever they are used: a field label and its example
 * hint text.
 */
const val EMAIL = "Email"
const val EMAIL_HINT = "anyemail@gmail.com"

/**
 * Short codes that tell the sign-in screen apart from the forgot-password screen; code that
 * compares them must use these exact strings.
 */
const val SIGN_IN_SCREEN_CODE = "sign"
const val FORGOT_SCREEN_CODE = "forgot"
