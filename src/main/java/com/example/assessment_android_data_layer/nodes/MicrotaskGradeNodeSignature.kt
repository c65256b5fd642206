/*
 * Combines reading, saving, updating, loading and synchronizing of microtask grades into one
 * contract, which MicrotaskGradeNode implements.
 */
package com.example.assessment_android_data_layer.nodes

import com.example.assessment_android_data_layer.base.Loader
import com.example.assessment_android_data_layer.base.Synchronizer
import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO

interface MicrotaskGradeNodeSignature: Getter<MicrotaskGradeDTO>, Saver<MicrotaskGradeDTO>,
    Updater<MicrotaskGradeDTO>, Loader, Synchronizer
