/*
 * Marker callback for detail screens, adding nothing to FragmentsCallback's item clicks.
 */
package com.ixlatec.ui

interface BaseDetailsCallback : FragmentsCallback {
}
