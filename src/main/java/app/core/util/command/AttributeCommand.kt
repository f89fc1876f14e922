package app.core.util.command

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

interface AttributeCommand {
	fun handle(e: Attribute): Boolean

	object AttributeCommandRunner {
		@JvmStatic
		fun runOnAttribute(
			element: Attribute,
			commands: List<AttributeCommand>,
		) = runOnAttributes(listOf(element), commands)

		// Each attribute is passed to the commands until one of them handles it
		@JvmStatic
		fun runOnAttributes(
			attributes: List<Attribute>,
			commands: List<AttributeCommand>,
		) {
			// The result of firstOrNull is ignored; only the side effects of handle matter, and an
			// attribute no command handles is silently skipped.
			attributes.forEach { attr ->
				commands.firstOrNull { it.handle(attr) }
			}
		}
	}

}
