package com.ixlatec.ui.main

import android.view.ViewManager

import com.google.android.material.bottomnavigation.BottomNavigationView

import org.jetbrains.anko.custom.ankoView

// Custom Anko builder for the BottomNavigationView widget
inline fun ViewManager.bottomNavigation(init: BottomNavigationView.() -> Unit = {}) = ankoView(::BottomNavigationView, 0, init)
