/*
 * Holds app-wide data services as `lateinit` singletons that are filled in two stages.
 * `initializeDataHelpers` needs a Context, and `initializeStoragesAndLoader` needs the signed-in
 * instructor's id and the `manager` from the first stage. Reading a field before its stage has run
 * throws `UninitializedPropertyAccessException`.
 */
package com.bravera.assessmentapp.main

import android.content.Context
import com.example.assessment_android_data_layer.AuthService
import com.example.assessment_android_data_layer.DataManager
import com.example.assessment_android_data_layer.InitialLoader
import com.bravera.assessmentapp.helpers.PreferencesHelper
import com.bravera.assessmentapp.helpers.Storages
import kotlinx.coroutines.GlobalScope

object Utils {
    lateinit var authService: AuthService
    lateinit var manager: DataManager
    lateinit var loader: InitialLoader
    lateinit var storages: Storages

    fun initializeDataHelpers(context: Context){
        manager = DataManager(context)
        val prefService = PreferencesHelper(context)
        // `manager::instructorId` is passed as a bound property reference rather than the current
        // value.
        authService = AuthService(
            prefs = prefService,
            instructorIdRef = manager::instructorId
        )
    }

    fun initializeStoragesAndLoader(instructorId: Long){
        // Both objects receive `GlobalScope`, so work they launch there is not tied to any
        // activity's lifecycle.
        storages = Storages(GlobalScope, manager, instructorId)
        loader = InitialLoader(GlobalScope, manager)
    }
}
