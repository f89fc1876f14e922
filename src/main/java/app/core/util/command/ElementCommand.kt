package app.core.util.command

import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

fun interface ElementCommand {
	fun handle(e: Element): Boolean

	object ElementCommandRunner {
		// Each element is passed to the commands until one of them handles it
		@JvmStatic
		fun runOnElements(elements: List<Element>, commands: List<ElementCommand>) {
			// Commands run in list order and stop at the first that returns true.
			elements.forEach { el ->
				commands.firstOrNull { it.handle(el) }
			}
		}
	}
}
