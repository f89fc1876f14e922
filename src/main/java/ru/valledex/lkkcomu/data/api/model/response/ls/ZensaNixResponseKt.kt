/*
 * Turns a parsed question into a domain entity, replacing any null with an empty string.
 */
package ru.valledex.lkkcomu.data.api.model.response.ls

import ru.valledex.lkkcomu.domain.entity.ls.ZensaNixEntity

fun ZensaNixResponse.toEntity() =
        ZensaNixEntity(
                id = this.idQuestion ?: "",
                title = this.nmQuestion ?: ""
        )
