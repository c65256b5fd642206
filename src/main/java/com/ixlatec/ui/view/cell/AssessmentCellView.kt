/*
 * Builds an assessment list cell on top of BaseCellView: setContent adds three text views and two
 * 24 dp buttons to the shared constraint layout, and setLayout styles and positions them. The base
 * createView runs setContent before setLayout, which these lateinit fields depend on. The views
 * refer to each other only through the Cell id constants. Date, then title, then count stack down
 * the left edge, while the delete button sits at the bottom right with the edit button just to its
 * left.
 */
package com.ixlatec.ui.view.cell

import android.graphics.Typeface
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixlatec.Const.AssessmentUIConsts.Cell
import com.ixlatec.Const.Colors.Companion.DEFAULT_TEXT_COLOR
import com.ixlatec.R
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView

class AssessmentCellView : BaseCellView() {

    /**
     * These are assigned only in setContent, so reading any of them before createView has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var countTextView: TextView
    private lateinit var dateTextView: TextView
    private lateinit var deleteButtonView: Button
    private lateinit var editButtonView: Button
    private lateinit var titleTextView: TextView

    override fun setContent() {
        with(constraintLayout) {
            // Each id is set here, before layout, because the constraints below point at siblings
            // by these ids rather than by object reference.
            countTextView = textView {
                id = Cell.countId
            }
            titleTextView = textView {
                id = Cell.titleId
            }
            dateTextView = textView {
                id = Cell.dateId
            }
            editButtonView = button {
                id = Cell.editId
            }
            deleteButtonView = button {
                id = Cell.deleteId
            }
        }
    }

    override fun setLayout() {
        // The base call sizes the cell to full width and picks the blue or white background from
        // isSelected.
        super.setLayout()
        layoutCount()
        layoutTitle()
        layoutDate()
        layoutDeleteButton()
        layoutEditButton()
    }

    private fun layoutCount() {
        with(constraintLayout) {
            countTextView.textColor = DEFAULT_TEXT_COLOR
            countTextView.lparams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ) {
                // dip rounds dp to whole pixels, so on a 2.0-density screen these margins become
                // 16, 16, 0 and 16 px.
                setMargins(dip(8f), dip(8f), 0, dip(8f))
                topToBottom = Cell.titleId
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
    }

    private fun layoutTitle() {
        with(constraintLayout) {
            titleTextView.run {
                textSize = 18f
                // Passing the current typeface keeps its family and only adds bold.
                setTypeface(typeface, Typeface.BOLD)
                textColor = DEFAULT_TEXT_COLOR
                lparams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ) {
                    setMargins(dip(8f), dip(4f), 0, 0)
                    topToBottom = Cell.dateId
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
        }
    }

    private fun layoutDate() {
        with(constraintLayout) {
            dateTextView.textColor = DEFAULT_TEXT_COLOR
            dateTextView.lparams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ) {
                setMargins(dip(8f), dip(4f), 0, 0)
                // The date is the only child pinned to the parent's top, so it anchors the stack
                // that the title and count follow.
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
    }

    private fun layoutEditButton() {
        with(constraintLayout) {
            editButtonView.run {
                backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.edit_pencil)
                lparams(dip(24f), dip(24f)) {
                    setMargins(dip(4f), dip(4f), dip(8f), dip(8f))
                    // Its right edge is tied to the delete button's left edge, so moving the
                    // delete button shifts this icon too; the 8 dp right margin sets the gap
                    // between them.
                    topToBottom = Cell.titleId
                    rightToLeft = Cell.deleteId
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
        }
    }

    private fun layoutDeleteButton() {
        with(constraintLayout) {
            deleteButtonView.run {
                backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.rubbish_bucket)
                lparams(dip(24f), dip(24f)) {
                    setMargins(dip(16f), dip(4f), dip(8f), dip(8f))
                    topToBottom = Cell.titleId
                    // The 8 dp right and bottom margins inset the icon from the cell's
                    // bottom-right corner.
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
        }
    }
}
