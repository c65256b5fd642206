package com.example.assessment_android_data_layer.filters

/**
 * An interface that will be filtering the incoming ntos data against the existing dtos data
 */
interface LoaderFilter<DTOBound, NTOBound> {
    /**
     * A blueprint design that's needed to be implemented.
     * @param dtos List of Data Transfer Object
     * @param ntos List of network-side objects
     * @return [FilterOutput] all the filter results
     */
    fun <DTO: DTOBound, NTO: NTOBound> filter(dtos: List<DTO>, ntos: List<NTO>): FilterOutput<DTO, NTO>
}

/**
 * Invoke a [LoaderFilter]
 * @param dtos List of Data Transfer Object
 * @param ntos List of network-side objects
 * @return [FilterOutput] all the filter results of the given [LoaderFilter]
 */
operator fun <T, V, D: T, N: V> LoaderFilter<T, V>.invoke(dtos: List<D>, ntos: List<N>): FilterOutput<D, N> = filter(dtos = dtos, ntos = ntos)
