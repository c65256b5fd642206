package com.example.assessment_android_data_layer.filters

import com.example.assessment_android_network_layer.interfaces.Identifiable
import com.example.assessment_android_network_layer.interfaces.ids

/**
 * A custom [LoaderFilter] that is specific for Sync Conversion Objects, the filter will be filtering not based on the id, but on the [Synchronizable.serverId]
 */
class SyncFilter : DefaultFilter<Synchronizable, Identifiable<Long>>() {
    /**
     * A dto with a null serverId exists only locally and is never deleted.
     */
    override fun <DTO: Synchronizable, NTO: Identifiable<Long>> getToDelete(dtos: List<DTO>, ntos: List<NTO>): List<DTO> {
        val ntoIds = ntos.ids()
        return dtos.filter { dto -> // Only compare dto server id with ntos id
            dto.serverId?.let {
                !ntoIds.contains(it)
            } ?: false // notSynced
        }
    }

    override fun <DTO: Synchronizable, NTO: Identifiable<Long>> getToSave(
        dtos: List<DTO>,
        ntos: List<NTO>,
    ): List<NTO> {
        // Dtos without a serverId are skipped, so no nto can match them.
        val dtoIds = dtos.mapNotNull{ it.serverId }
        return ntos.filter { !dtoIds.contains(it.id) }
    }

    /**
     * Nto ids are matched against serverId, never against the local id. A dto without a serverId
     * never pairs.
     */
    override fun <DTO: Synchronizable, NTO: Identifiable<Long>> getToUpdate(dtos: List<DTO>, ntos: List<NTO>): List<Pair<NTO, DTO>> {
        return ntos.mapNotNull { nto ->
            dtos.find { dto ->
                dto.serverId == nto.id
            }?.let { dto ->
                nto to dto // Pair
            }
        }
    }

    companion object {
        val shared: SyncFilter = SyncFilter()
    }
}
