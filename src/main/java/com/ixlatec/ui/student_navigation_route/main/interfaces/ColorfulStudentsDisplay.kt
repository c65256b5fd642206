/*
 * Adds a mutable color value to a student display item.
 */
package com.ixlatec.ui.student_navigation_route.main.interfaces

interface ColorfulStudentsDisplay : StudentsDisplay {

    var color: Int
}
