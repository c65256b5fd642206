/*
 * Common callback type for the login screens; it declares nothing beyond FragmentsCallback.
 */
package com.ixlatec.ui.login_navigation_route.interfaces

import com.ixlatec.ui.FragmentsCallback

interface BaseLoginCallback : FragmentsCallback
{
}
