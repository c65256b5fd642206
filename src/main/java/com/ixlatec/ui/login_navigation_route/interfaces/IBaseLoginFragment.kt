/*
 * Generic login fragment type, covariant in the BaseLoginStrings subtype it uses.
 */
package com.ixlatec.ui.login_navigation_route.interfaces

interface IBaseLoginFragment<out Strings:BaseLoginStrings>
