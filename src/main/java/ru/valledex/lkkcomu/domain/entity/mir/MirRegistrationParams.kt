/*
 * Plain holder of a visibility flag, title and content texts, and two links, with no behavior of
 * its own.
 */
package ru.valledex.lkkcomu.domain.entity.mir

data class MirRegistrationParams(

        val isVisible: Boolean,
        val title: String,
        val content: String,
        val detailsTitle: String,
        val url: String,
        val detailsUrl: String
)
