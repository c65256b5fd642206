/*
 * Builds a list cell with a bold name line, a smaller count line beneath it and a 24dp download
 * icon button on the right, inside the constraintLayout inherited from BaseCellView. setContent
 * creates the three views and gives them the ids that the constraints in setLayout refer to. The
 * layout helpers read the lateinit fields, so setContent has to run before setLayout or the first
 * field access throws UninitializedPropertyAccessException.
 */
package com.ixlatec.ui.view.cell

import android.graphics.Typeface
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.ixlatec.Const
import com.ixlatec.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageButton
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.matchConstraint

class RubricCellView : BaseCellView() {

  lateinit var nameTextView: TextView

  lateinit var countTextView: TextView

  lateinit var downloadButton: ImageButton

  override fun setContent() {
    constraintLayout.apply {
      nameTextView = textView {
        id = Const.RubricsUIConsts.Cell.nameId
      }
      countTextView = textView {
        id = Const.RubricsUIConsts.Cell.countId
      }
      downloadButton = imageButton {
        id = Const.RubricsUIConsts.Cell.downloadId
        imageResource = R.drawable.download
      }
    }
  }

  override fun setLayout() {
    super.setLayout()
    layoutNameTextView()
    layoutCountTextView()
    layoutDownloadButton()
  }

  private fun layoutNameTextView() {
    constraintLayout.run {
      nameTextView.apply {
        textSize = Const.Layout.MEDIUM_TEXT_SIZE
        setTypeface(typeface, Typeface.BOLD)
        textColor = Const.Colors.DEFAULT_TEXT_COLOR
      }.lparams {
        // Match constraint, so long names fill the space up to the button instead of running
        // under it.
        width = matchConstraint
        height = wrapContent
        setMargins(dip(8f), dip(8f), dip(8f), 0)
        horizontalBias = 0f
        startToStart = PARENT_ID
        topToTop = PARENT_ID
        // Ends at the button's start, so the name gets the parent width minus its two 8dp margins,
        // the 24dp button and the button's 16dp end margin; a 360dp wide cell leaves 304dp for the
        // name.
        endToStart = Const.RubricsUIConsts.Cell.downloadId
      }
    }
  }

  private fun layoutCountTextView() {
    constraintLayout.run {
      countTextView.apply {
        textSize = Const.Layout.SMALL_TEXT_SIZE
        textColor = Const.Colors.DEFAULT_TEXT_COLOR
      }.lparams {
        width = matchConstraint
        height = wrapContent
        setMargins(dip(8f), 0, dip(4f), dip(8f))
        horizontalBias = 0f
        // Hangs below the name by id and reaches the parent bottom with an 8dp margin, so the
        // cell's vertical stack runs from parent top through name and count to parent bottom.
        topToBottom = Const.RubricsUIConsts.Cell.nameId
        startToStart = PARENT_ID
        bottomToBottom = PARENT_ID
        endToStart = Const.RubricsUIConsts.Cell.downloadId
      }
    }
  }

  private fun layoutDownloadButton() {
    constraintLayout.run {
      downloadButton.apply {
        // Clearing the default ImageButton background leaves just the drawable inside the 24dp
        // square set below.
        background = null
      }.lparams(dip(24f), dip(24f)) {
        setMargins(0, 0, dip(16f), 0)
        // Constrained to both parent top and bottom, the button is centred vertically against the
        // two text lines.
        topToTop = PARENT_ID
        endToEnd = PARENT_ID
        bottomToBottom = PARENT_ID
      }
    }
  }
}
