package com.example.assessment_android_data_layer.filters

import com.example.assessment_android_network_layer.interfaces.Identifiable

/**
 * A mutual entity that is to be used along with the [SyncFilter] for local sync operations. An author should inherit this interface via his conversion object
 */
interface Synchronizable : Identifiable<Long> {
    /**
     * The server id when your data is migrated/saved in the server db
     */
    val serverId: Long?

    /**
     * Flag to indicate that the data is saved in both server and client
     */
    val isSynced: Boolean
}
