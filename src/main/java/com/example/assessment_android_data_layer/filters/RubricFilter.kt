package com.example.assessment_android_data_layer.filters

//region Domain
class RubricFilter: DefaultFilter<UpdateCheckable, UpdateCheckable>() {
    override fun <DTO: UpdateCheckable, NTO: UpdateCheckable> getToUpdate(
        dtos: List<DTO>,
        ntos: List<NTO>,
    ): List<Pair<NTO, DTO>> {
        // Equal or older timestamps give no pair. Delete and save still match by id alone, so such
        // a record is left as it is.
        return ntos.mapNotNull { nto ->
            dtos.find { dto ->
                dto.id == nto.id && dto.updated < nto.updated // Only pair when the nto is newer than the dto
            }?.let { dto ->
                nto to dto // Pair
            }
        }
    }
}
//endregion
