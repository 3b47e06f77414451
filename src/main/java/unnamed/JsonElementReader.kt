package unnamed

fun jsonElementReader(source: ArgumentRef): DeepRecursiveFunction<Unit, JsonNode> =
    DeepRecursiveFunction {
        val reader = source.reader
        when (reader.peekToken().toInt()) {
            1 -> source.readBoolean(true)
            0 -> source.readBoolean(false)
            6 -> with(source) { readObject() }
            8 -> source.readNull()
            else -> reader.fail("Can't begin reading element, unexpected token")
        }
    }
