/*
 * Splits local dtos and incoming ntos by id into three groups: dtos with no matching nto are to
 * delete, matched pairs are to update, and ntos with no matching dto are to save. filter runs the
 * three open steps, and subclasses override single steps to change how items match.
 */
package com.example.assessment_android_data_layer.filters

import com.example.assessment_android_network_layer.interfaces.Identifiable

//region Default
/**
 * Default [LoaderFilter] implementation. The two subsequent classes [SyncFilter] and [RubricFilter] uses this default implementations and override only when needed
 */
open class DefaultFilter<DTOBound: Identifiable<Long>, NTOBound: Identifiable<Long>>: LoaderFilter<DTOBound, NTOBound>{
    override fun <DTO: DTOBound, NTO: NTOBound> filter(dtos: List<DTO>, ntos: List<NTO>): FilterOutput<DTO, NTO> {
        return FilterOutput(
            getToDelete(dtos, ntos),
            getToUpdate(dtos, ntos),
            getToSave(dtos, ntos)
        )
    }

    open fun <DTO: DTOBound, NTO: NTOBound> getToDelete(dtos: List<DTO>, ntos: List<NTO>): List<DTO> {
        // contains scans the list, so this step costs about dtos.size times ntos.size comparisons.
        val ntoIds = ntos.map{ it.id }
        return dtos.filter { !ntoIds.contains(it.id) }
    }

    /**
     * The nto comes first in each pair, and if several dtos share an id, only the first one is
     * paired.
     */
    open fun <DTO: DTOBound, NTO: NTOBound> getToUpdate(dtos: List<DTO>, ntos: List<NTO>): List<Pair<NTO, DTO>> {
        return ntos.mapNotNull { nto ->
            dtos.find { dto ->
                dto.id == nto.id
            }?.let { dto ->
                nto to dto // Pair
            }
        }
    }

    /**
     * For example, dto ids [1,2] and nto ids [2,3] give save [3], update [(2,2)] and delete [1].
     */
    open fun <DTO: DTOBound, NTO: NTOBound> getToSave(dtos: List<DTO>, ntos: List<NTO>): List<NTO> {
        val dtoIds = dtos.map{ it.id }
        return ntos.filter { !dtoIds.contains(it.id) }
    }

    companion object {
        /**
         * The filter holds no state, so this one instance can serve every caller.
         */
        val shared: DefaultFilter<Identifiable<Long>, Identifiable<Long>> = DefaultFilter()
    }
}
//endregion
