/*
 * Turns JSON text into an element tree in one pass. JsonLexer walks source with a single cursor,
 * position: peekToken moves it only past whitespace, and the consume methods move it past what
 * they read. JsonTreeReader drives the lexer, choosing object, array or value reading from the
 * next token and nesting through callRecursive. Every failure goes through fail, which throws a
 * DetailedException with the whole source attached.
 */
package unnamed

/**
 * JSON text lexer (copy of kotlinx StringJsonLexer). Token codes: 0 literal, 1 string, 4 comma,
 * 5 colon, 6 '{', 7 '}', 8 '[', 9 ']', 10 end of input, 127 invalid. Every error names the offset
 * of the char it stopped at.
 */
class JsonLexer(val source: String) {
    var position = 0

    fun peekToken(): Byte {
        // Only space, newline, carriage return and tab are skipped. The cursor ends on the token's
        // first char, and callers that see the token they want step past it with position++.
        while (position < source.length && source[position] in " \n\r\t") {
            position++
        }
        if (position >= source.length) {
            return 10
        }
        // Any letter or digit starts a literal, non-ASCII ones included, since
        // Char.isLetterOrDigit is Unicode-aware.
        return when (val c = source[position]) {
            '"' -> 1
            ',' -> 4
            ':' -> 5
            '{' -> 6
            '}' -> 7
            '[' -> 8
            ']' -> 9
            else -> if (c.isLetterOrDigit() || c in "+-.") 0 else 127
        }
    }

    fun consumeToken(expected: Byte, description: String) {
        if (peekToken() != expected) {
            fail("Expected $description")
        }
        // Steps over exactly one char, so this suits only the one-char tokens and the opening
        // quote of a string.
        position++
    }

    /**
     * Reads a quoted string and resolves its escapes.
     */
    fun consumeString(): String {
        consumeToken(1, "quotation mark '\"'")
        val builder = StringBuilder()
        while (true) {
            if (position >= source.length) {
                fail("Unexpected EOF in a string")
            }
            val c = source[position++]
            when {
                c == '"' -> return builder.toString()
                c != '\\' -> builder.append(c)
                // A backslash as the last char of the input ends here instead of reading past the
                // end.
                position >= source.length -> fail("Unexpected EOF after an escape")
                else -> {
                    when (val escaped = source[position++]) {
                        '"', '\\', '/' -> builder.append(escaped)
                        'b' -> builder.append('\b')
                        'f' -> builder.append('\u000C')
                        'n' -> builder.append('\n')
                        'r' -> builder.append('\r')
                        't' -> builder.append('\t')
                        'u' -> {
                            // Takes up to four chars. Fewer than four, or text that is not base
                            // 16, fails with the offset of the backslash, two chars back.
                            val hex = source.substring(position, minOf(position + 4, source.length))
                            val code = if (hex.length == 4) hex.toIntOrNull(16) else null
                            if (code == null) {
                                fail("Invalid unicode escape '\\u$hex'", position - 2)
                            }
                            builder.append(code.toChar())
                            position += 4
                        }
                        else -> fail("Invalid escaped char '$escaped'", position - 1)
                    }
                }
            }
        }
    }

    /**
     * Reads an unquoted literal (number, true, false, null) up to the next delimiter.
     */
    fun consumeLiteral(): String {
        if (peekToken() != 0.toByte()) {
            fail("Expected a literal")
        }
        val start = position
        // Scans the same char class that peekToken uses for a literal start, so 1.5e-3 is read
        // whole. The scan stops at a comma, bracket, brace, colon, quote or whitespace; for
        // example, 12, yields 12.
        while (position < source.length && peekCharToken(source[position])) {
            position++
        }
        return source.substring(start, position)
    }

    private fun peekCharToken(c: Char): Boolean = c.isLetterOrDigit() || c in "+-."

    fun expectEof() {
        if (peekToken() != 10.toByte()) {
            fail("Expected end of the input")
        }
    }

    /**
     * Its Nothing type lets callers use it as an expression, as in the when branches of
     * consumeString.
     */
    fun fail(message: String, at: Int = position): Nothing {
        throw DetailedException("Unexpected JSON token at offset $at: $message", "JSON input: $source")
    }
}

/**
 * Builds the element tree from JSON text (copy of kotlinx JsonTreeReader): objects become
 * ReadOnlyMap, arrays ListHolder, strings and literals TextValue, null JsonNullValue.
 */
class JsonTreeReader(val reader: JsonLexer) {

    fun read(): ReadOnlyMapBase {
        // Runs the recursive element reader from the current token and then requires that only
        // whitespace remains, so 1 2 fails after reading 1.
        val element = jsonElementReader(this).invoke(Unit)
        reader.expectEof()
        return element
    }

    fun readValue(isString: Boolean): ReadOnlyMapBase {
        val content = if (isString) reader.consumeString() else reader.consumeLiteral()
        // Only the unquoted word null becomes JsonNullValue; a quoted "null" stays a TextValue
        // marked quoted.
        if (!isString && content == "null") {
            return JsonNullValue.INSTANCE
        }
        return TextValue(content, isString)
    }

    suspend fun DeepRecursiveScope<Unit, ReadOnlyMapBase>.readObject(): ReadOnlyMapBase {
        reader.consumeToken(6, "start of the object '{'")
        val content = LinkedHashMap<String, ReadOnlyMapBase>()
        // An empty object is closed here; otherwise a closing brace would reach consumeString and
        // fail.
        if (reader.peekToken() == 7.toByte()) {
            reader.position++
        } else {
            do {
                val key = reader.consumeString()
                reader.consumeToken(5, "colon ':'")
                // A repeated name replaces the earlier value but keeps the first name's position,
                // as LinkedHashMap does.
                content[key] = callRecursive(Unit)
            } while (hasNextElement(7, "object"))
        }
        val result = ReadOnlyMap()
        result.delegate = content
        return result
    }

    suspend fun DeepRecursiveScope<Unit, ReadOnlyMapBase>.readArray(): ReadOnlyMapBase {
        reader.consumeToken(8, "start of the array '['")
        val items = ArrayList<ReadOnlyMapBase>()
        if (reader.peekToken() == 9.toByte()) {
            reader.position++
        } else {
            do {
                // callRecursive keeps nesting depth off the thread stack, so deeply nested arrays
                // and objects don't overflow it.
                items.add(callRecursive(Unit))
            } while (hasNextElement(9, "array"))
        }
        val result = ListHolder()
        result.items = items
        return result
    }

    // After an element of an object or array: a comma (never right before end) goes on to the next
    // element; the end token closes the container and gives false.
    private fun hasNextElement(end: Byte, container: String): Boolean {
        return when (reader.peekToken()) {
            4.toByte() -> {
                // Traced: [1,] fails just below after the comma, [1 2] reaches the else branch,
                // and [1,2] returns true and then false.
                reader.position++
                if (reader.peekToken() == end) {
                    reader.fail("Trailing comma before the end of JSON $container")
                }
                true
            }
            end -> {
                reader.position++
                false
            }
            else -> reader.fail("Expected end of the $container or comma")
        }
    }
}
