/*
 * Wraps a list of type attribute translators and exposes it unchanged.
 */
package f5

import kotlin.reflect.jvm.internal.impl.types.TypeAttributeTranslator

class TranslatorList(translators: List<TypeAttributeTranslator>) {
    val translators: List<TypeAttributeTranslator> =
        translators
}
