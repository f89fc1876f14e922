package p.b.e

object a_2 {

    @JvmStatic
    fun <T> c(
        clazz: Class<T>,
        qualifier: p.b.b.j.a_2? = null,
        mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
        parametrs: (() -> p.b.b.i.a_2)? = null
    ): Lazy<T> {
        // Resolution runs on first access to value, not at call time, guarded per the given
        // thread-safety mode.
        return lazy(mode) { a(clazz, qualifier, parametrs) }
    }

    @JvmStatic
    fun <T> a(
        clazz: Class<T>,
        qualifier: p.b.b.j.a_2? = null,
        parametrs: (() -> p.b.b.i.a_2)? = null
    ): T {
        val kClass = clazz.kotlin

        val res:T? = b().b(kClass, qualifier, parametrs)
        // A null from the first lookup triggers one identical second lookup; if that also yields
        // null, it reaches the caller unchecked.
        return res?: b().b(kClass, qualifier, parametrs)
    }

    @JvmStatic
    fun b(): p.b.b.a_2 {
        return p.b.b.d.a_2.b()
    }
}
