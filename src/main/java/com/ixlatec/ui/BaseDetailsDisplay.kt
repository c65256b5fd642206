/*
 * Empty marker type bounding the rows a BaseDetailsAdapter can display.
 */
package com.ixlatec.ui

interface BaseDetailsDisplay {
}
