/*
 * Builds the add-student screen with Anko: a scroll view below the top menu holding a vertical
 * column with an email field, a logbook-code field and a button. setContent creates the views
 * inside the inherited constraintLayout and stores them in the lateinit fields. setLayout then
 * sizes and styles each one and wires the button to callback.onAddClick(). Because setLayout reads
 * those lateinit fields, it must run after setContent, or access throws
 * UninitializedPropertyAccessException.
 */
package com.ixlatec.ui.student_navigation_route.add

import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixlatec.Const
import com.ixlatec.ui.BaseUI
import com.ixlatec.ui.student_navigation_route.add.interfaces.AddStudentFragmentCallback
import com.ixlatec.ui.view.RoundedButton
import com.ixlatec.ui.view.TitledTextView
import com.ixlatec.ui.view.roundedButton

import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.jetbrains.anko.sdk25.coroutines.onClick

class AddStudentUI(override val callback: AddStudentFragmentCallback) : BaseUI<AddStudentFragmentCallback>(){

    /**
     * The column inside the scroll view. Applying on it gives the LinearLayout-typed lparams used
     * for the three children.
     */
    lateinit var inputFieldsContainer : _LinearLayout
    lateinit var roundedButton: RoundedButton
    lateinit var email : TitledTextView
    lateinit var logbookCode : TitledTextView
    lateinit var scrollView: ScrollView

    override fun setContent() {
        super.setContent()

        constraintLayout.apply {
            scrollView = scrollView {
                linearLayout {
                    inputFieldsContainer = this
                    orientation = LinearLayout.VERTICAL
                    // A theme argument of 0 applies no extra theme to the field.
                    email = ankoView({ TitledTextView(it) }, 0) {
                        id = Const.AddStudentUIConsts.emailId
                    }
                    logbookCode = ankoView({ TitledTextView(it) }, 0) {
                        id = Const.AddStudentUIConsts.logbookCodeId
                    }
                    roundedButton = roundedButton(Const.Colors.GRAY_A3) {
                        id = Const.AddStudentUIConsts.roundedButtonId
                    }
                }
            }
        }
    }

    /**
     * The children get their params before the scroll view, and each helper reads views created in
     * setContent.
     */
    override fun setLayout() {
        layoutEmail()
        layoutLogbookCode()
        layoutBlueButton()
        layoutScrollView()
    }

    private fun layoutScrollView(){
        constraintLayout.apply {
            scrollView.apply {
                // Stretches the column to the viewport height when its content is shorter than the
                // visible area.
                isFillViewport = true

            }.lparams(matchParent, matchConstraint){
                topToBottom= Const.BaseUI.topMenu
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
    }

    private fun layoutEmail(){
        inputFieldsContainer.apply {
            email.lparams(matchParent, wrapContent){
                setMargins(dip(4f), dip(16f), dip(4f), 0)
            }
        }
    }

    private fun layoutLogbookCode(){
        inputFieldsContainer.apply {
            logbookCode.apply {
                // This is the last field, so the soft keyboard shows a Done action instead of
                // Next.
                inputFieldView.imeOptions = EditorInfo.IME_ACTION_DONE
            }.lparams(matchParent, wrapContent){
                setMargins(dip(4f), dip(4f), dip(4f), 0)
            }
        }
    }

    private fun layoutBlueButton(){
        inputFieldsContainer.apply {
            roundedButton.apply {
                textColor = Const.Colors.WHITE
                // Anko's coroutine onClick runs this handler in a coroutine launched on the UI
                // context.
                onClick {
                    callback.onAddClick()
                }
            }.lparams(matchParent, wrapContent){
                // It uses the same 4dp side margins as the fields, plus 8dp at the bottom so the
                // button does not touch the end of the scroll content.
                setMargins(dip(4f), dip(4f), dip(4f), dip(8f))
            }
        }
    }

}
