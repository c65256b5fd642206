package com.example.assessment_android_data_layer.filters

import com.example.assessment_android_network_layer.interfaces.Identifiable

/**
 * The output of the filtered data
 * @param toDelete List of dtos to delete from the db
 * @param toUpdate List of nto/dto pairs. Each dto of a pair is to be updated with the nto it is paired with
 * @param toSave List of ntos to save in the db
 */
data class FilterOutput<DTO, NTO>(val toDelete: List<DTO>, val toUpdate: List<Pair<NTO, DTO>>, val toSave: List<NTO>) {
    companion object {
        /**
         * Type arguments must be given explicitly or come from the expected type, since the empty
         * lists carry none.
         */
        fun <D: Identifiable<Long>, N: Identifiable<Long>> empty() = FilterOutput(listOf<D>(), listOf<Pair<N, D>>(), listOf<N>())
    }
}
