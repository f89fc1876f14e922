package ru.valledex.lkkcomu.model.pojo.in;

/**
 * Элемент детализации
 */
public class DetailItem {
}
