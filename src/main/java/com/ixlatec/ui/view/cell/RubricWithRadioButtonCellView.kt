/*
 * Builds a selectable list cell with a radio button on the left, centred vertically, and a bold
 * rubric name over a skill-set count to its right, inside the constraintLayout from BaseCellView.
 * setContent creates the views and assigns the name, count and radio button ids from
 * Const.RubricsUIConsts.Cell that setLayout's constraints use. The helpers read the lateinit
 * fields, so setContent must run before setLayout.
 */
package com.ixlatec.ui.view.cell

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.ixlatec.Const
import org.jetbrains.anko.dip
import org.jetbrains.anko.radioButton
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.matchConstraint

class RubricWithRadioButtonCellView : BaseCellView() {

  lateinit var rubricNameTextView: TextView

  lateinit var skillSetsCountTextView: TextView

  lateinit var radioButtonView: RadioButton

  override fun setContent() {
    constraintLayout.run {
      rubricNameTextView = textView {
        id = Const.RubricsUIConsts.Cell.nameId
      }
      skillSetsCountTextView = textView {
        id = Const.RubricsUIConsts.Cell.countId
      }
      radioButtonView = radioButton {
        id = Const.RubricsUIConsts.Cell.radioButtonId
      }
    }
  }

  override fun setLayout() {
    super.setLayout()
    layoutRadioButtonView()
    layoutRubricNameTextView()
    layoutSkillSetsCountTextView()
  }

  private fun layoutRadioButtonView() {
    constraintLayout.apply {
      radioButtonView.apply {
        // Not clickable, so a tap does not toggle the button by itself; its checked state has to
        // be set from code.
        isClickable = false
        // ColorStateList takes the first matching state set: the negated attribute matches when
        // the view is disabled, giving RED, and an enabled view falls to the second set, giving
        // BLUE.
        buttonTintList = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(Const.Colors.RED, Const.Colors.BLUE)
        )
      }.lparams {
        topToTop = PARENT_ID
        bottomToBottom = PARENT_ID
        startToStart = PARENT_ID
      }
    }
  }

  private fun layoutRubricNameTextView() {
    constraintLayout.run {
      rubricNameTextView.apply {
        textSize = Const.Layout.MEDIUM_TEXT_SIZE
        setTypeface(typeface, Typeface.BOLD)
        textColor = Const.Colors.DEFAULT_TEXT_COLOR
      }.lparams {
        width = matchConstraint
        height = wrapContent
        setMargins(dip(8f), dip(8f), dip(8f), 0)
        horizontalBias = 0f
        topToTop = PARENT_ID
        endToEnd = PARENT_ID
        // Spans from the radio button's end to the parent end, less 8dp margins on each side.
        startToEnd = Const.RubricsUIConsts.Cell.radioButtonId
      }
    }
  }

  private fun layoutSkillSetsCountTextView() {
    constraintLayout.run {
      skillSetsCountTextView.apply {
        textSize = Const.Layout.MEDIUM_TEXT_SIZE
        textColor = Const.Colors.DEFAULT_TEXT_COLOR
      }.lparams {
        width = matchConstraint
        height = wrapContent
        setMargins(dip(8f), 0, dip(4f), dip(8f))
        horizontalBias = 0f
        // Stacks under the name and reaches the parent bottom with an 8dp margin, so the two text
        // lines set the cell height beside the centred radio button.
        topToBottom = Const.RubricsUIConsts.Cell.nameId
        endToEnd = PARENT_ID
        startToEnd = Const.RubricsUIConsts.Cell.radioButtonId
        bottomToBottom = PARENT_ID
      }
    }
  }
}
