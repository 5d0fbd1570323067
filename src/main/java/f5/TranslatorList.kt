package f5

import kotlin.reflect.jvm.internal.impl.types.b1_2

class TranslatorList(translators: List<b1_2>) {
    /**
     * Keeps the given list reference as passed, without copying it.
     */
    val translators: List<b1_2> =
        translators
}
