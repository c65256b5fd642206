/*
 * Combines FragmentsCallback and LeftTopMenuElementClickCallback into one callback type, adding no
 * members.
 */
package com.ixlatec.ui.settings_navigation_route.color_picker.interfaces

import com.ixlatec.ui.FragmentsCallback
import com.ixlatec.ui.LeftTopMenuElementClickCallback

interface ColorPickerCallback : FragmentsCallback, LeftTopMenuElementClickCallback
