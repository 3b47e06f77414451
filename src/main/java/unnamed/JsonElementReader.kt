/*
 * Chooses how to read the next JSON element from the peeked token: one of two value reads, an
 * object or an array.
 */
package unnamed

fun jsonElementReader(source: JsonTreeReader): DeepRecursiveFunction<Unit, ReadOnlyMapBase> =
    DeepRecursiveFunction {
        val reader = source.reader
        when (reader.peekToken().toInt()) {
            1 -> source.readValue(true)
            0 -> source.readValue(false)
            6 -> with(source) { readObject() }
            8 -> with(source) { readArray() }
            else -> reader.fail("Can't begin reading element, unexpected token")
        }
    }
