/*
 * An Error subclass whose fixed message reports that no associated storage exists.
 */
package com.example.assessment_android_data_layer.storages

class NoStorage : Error("No associated storage")
