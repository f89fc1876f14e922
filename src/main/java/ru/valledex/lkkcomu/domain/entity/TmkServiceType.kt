package ru.valledex.lkkcomu.domain.entity

/**
 * Enum для типа обращения тмк сервиса (передается при звонке на бэк)
 *
 * @param kdServiceType тип обращения тмк
 * */
enum class TmkServiceType(kdServiceType: Int) {
	ELECTRICITY(1),
	EPD(2),
	HEAT_SUPPLY(3);

	companion object {
		/**
		 * Получить тип обращения tmk по id
		 *
		 * @param id id типа
		 * */
		fun getServiceTypeById(id: Int?): TmkServiceType? {
			// kdServiceType is not stored as a property, so these numbers must match the enum
			// arguments by hand. Unknown ids and null give null.
			return when (id) {
				1 -> ELECTRICITY
				2 -> EPD
				3 -> HEAT_SUPPLY
				else -> null
			}
		}
	}
}
