/*
 * Plain class, so equality is by reference; only answer is mutable.
 */
package ru.valledex.lkkcomu.domain.entity.question

class CrmFAQItem(val idFAQ: Int, val question: String?, var answer: String?)
