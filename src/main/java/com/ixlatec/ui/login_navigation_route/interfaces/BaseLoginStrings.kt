/*
 * Texts that each login screen supplies on top of BaseStrings, such as the prompt and the button
 * label.
 */
package com.ixlatec.ui.login_navigation_route.interfaces

import com.ixlatec.ui.BaseStrings

interface BaseLoginStrings: BaseStrings
{
    val prompt:String
    val blueText:String

    val titleForTitledTextView:String
    val blueButtonText:String
}
