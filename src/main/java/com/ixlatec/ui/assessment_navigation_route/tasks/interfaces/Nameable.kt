/*
 * A details display item that also exposes a name string.
 */
package com.ixlatec.ui.assessment_navigation_route.tasks.interfaces

import com.ixlatec.ui.BaseDetailsDisplay

interface Nameable : BaseDetailsDisplay {
    val name: String
}
