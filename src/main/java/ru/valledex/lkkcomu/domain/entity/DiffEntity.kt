package ru.valledex.lkkcomu.domain.entity

/**
 * Сущностц для сравнения с помощью [androidx.recyclerview.widget.DiffUtil].
 * */
interface DiffEntity<T> {

	/**
	 * Содержимое объекта
	 */
	fun areContentsTheSame(target: T): Boolean

	/**
	 * Объект
	 */
	fun areItemsTheSame(target: T): Boolean
}
