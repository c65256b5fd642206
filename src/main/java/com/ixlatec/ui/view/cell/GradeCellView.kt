/*
 * Builds a grading row inside the base cell's constraintLayout, with a multi-line microtask name
 * on the left and a bold grade label on the right, the label held in its own nested container.
 * setContent must run before setLayout, because it creates the views and stores them in the
 * lateinit fields that every layout method reads; reading one earlier throws
 * UninitializedPropertyAccessException. setLayout runs the base class layout first and then the
 * four layout methods, which only set text styling and ConstraintLayout params. The two halves
 * meet at a guideline: the name ends at its id and the grade container starts from it.
 */
package com.ixlatec.ui.view.cell

import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.ixlatec.Const
import com.ixlatec.Const.GradeUIConsts
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.constraint.layout.guideline
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.wrapContent

class GradeCellView : BaseCellView() {
    lateinit var microtaskName: TextView
    lateinit var gradeContainer: _ConstraintLayout
    lateinit var gradeName: TextView
    lateinit var guideline: Guideline

    override fun setContent() {
        // The constraints in the layout methods point at these GradeUIConsts.Cell ids, so each id
        // set here must stay distinct and match those references.
        constraintLayout.textView {
            microtaskName = this
            id = GradeUIConsts.Cell.microtaskNameId
        }
        constraintLayout.guideline {
            guideline = this
            id = GradeUIConsts.Cell.guidelineId
        }
        // The grade label sits in a nested ConstraintLayout so that it can be centred inside a box
        // that the outer layout sizes and places.
        constraintLayout.constraintLayout {
            gradeContainer = this
            id = GradeUIConsts.Cell.gradeContainerId

            textView {
                gradeName = this
                id = GradeUIConsts.Cell.gradeNameId
            }
        }
    }

    override fun setLayout() {
        super.setLayout()
        guidelineLayout()
        microtaskNameLayout()
        gradeContainerLayout()
        gradeNameLayout()
    }

    // Splits the cell into the microtask name on the left and the grade on the right.
    fun guidelineLayout() {
        constraintLayout.apply {
            // The guideline is constrained to all four parent edges with a bias of 0.5, which puts
            // it midway between start and end; changing the bias moves the split between name and
            // grade.
            guideline.layoutParams = ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                horizontalBias = 0.5F

                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

                validate()
            }
        }
    }

    fun microtaskNameLayout() {
        val paddingHorizontal = constraintLayout.context.dip(4F)
        // The name and the grade container share this height, and the container's top and bottom
        // are tied to the name, so the two halves line up as one row.
        val elementSize = constraintLayout.context.dip(Const.Layout.GRADE_CONTAINER_HEIGHT)
        constraintLayout.apply {
            microtaskName.apply {
                textSize = Const.Layout.SMALL_TEXT_SIZE
                ellipsize = TextUtils.TruncateAt.END
                // Long names wrap to at most four lines, and END truncation puts an ellipsis at
                // the end of the fourth.
                maxLines = 4
                textColor = Const.Colors.DEFAULT_TEXT_COLOR
                gravity = Gravity.CENTER_VERTICAL
                // A width of 0 means match-constraints in ConstraintLayout, so the name stretches
                // from the parent's start to the guideline, less the 4dp margins; dip(0) is 0 at
                // any density.
                microtaskName.layoutParams = ConstraintLayout.LayoutParams(constraintLayout.context.dip(0), elementSize).apply {
                    setMargins(paddingHorizontal, 0, paddingHorizontal, 0)

                    horizontalBias = 0F

                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    endToStart = GradeUIConsts.Cell.guidelineId

                    validate()
                }
            }
        }
    }

    fun gradeContainerLayout() {
        val elementSize = constraintLayout.context.dip(Const.Layout.GRADE_CONTAINER_HEIGHT)
        constraintLayout.apply {
            gradeContainer.apply {
                // A width of 0 again fills the span, here from the guideline to the parent's end,
                // so the container takes the right half.
                layoutParams = ConstraintLayout.LayoutParams(constraintLayout.context.dip(0), elementSize).apply {
                    horizontalBias = 0F

                    // Tying top and bottom to microtaskNameId rather than to the parent keeps the
                    // container vertically aligned with the name.
                    topToTop = GradeUIConsts.Cell.microtaskNameId
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = GradeUIConsts.Cell.microtaskNameId
                    startToEnd = GradeUIConsts.Cell.guidelineId

                    validate()
                }
            }
        }
    }

    fun gradeNameLayout() {
        // These sizes are converted with the container's context; at density 2 the margins become
        // 32px at the sides and 8px above and below.
        val elementHorizontalPadding = gradeContainer.dip(16F)
        val elementVerticalPadding = gradeContainer.dip(4F)
        val elementWidth = matchParent
        val elementHeight = wrapContent

        gradeName.apply {
            textSize = Const.Layout.EXTRA_MEDIUM_TEXT_SIZE
            textColor = Const.Colors.DEFAULT_TEXT_COLOR
            // Passing the current typeface keeps its family and only switches the style to bold.
            setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.CENTER

            layoutParams = ConstraintLayout.LayoutParams(elementWidth, elementHeight).apply {
                setMargins(
                    elementHorizontalPadding,
                    elementVerticalPadding,
                    elementHorizontalPadding,
                    elementVerticalPadding
                )
                // Constrained on all four sides within the container, the label is centred in it,
                // and gravity CENTER then centres the text within the label.
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

                validate()
            }
        }
    }
}
