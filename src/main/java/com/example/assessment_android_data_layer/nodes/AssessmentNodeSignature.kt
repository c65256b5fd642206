/*
 * Combines loading, synchronizing and the four storage operations on assessment DTOs into one
 * contract that AssessmentNode implements.
 */
package com.example.assessment_android_data_layer.nodes

import com.example.assessment_android_data_layer.base.Loader
import com.example.assessment_android_data_layer.base.Synchronizer
import com.example.assessment_android_data_layer.dtos.AssessmentDTO

interface AssessmentNodeSignature:
    Loader,
    Synchronizer,
    Getter<AssessmentDTO>,
    Updater<AssessmentDTO>,
    Saver<AssessmentDTO>,
    Deleter<AssessmentDTO>
