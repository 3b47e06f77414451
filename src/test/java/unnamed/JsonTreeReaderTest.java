package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Test;

public class JsonTreeReaderTest {

    private static ReadOnlyMapBase parse(String text) {
        return new JsonTreeReader(new JsonLexer(text)).read();
    }

    private static ListHolder array(ReadOnlyMapBase... items) {
        ListHolder holder = new ListHolder();
        holder.items = new ArrayList<>(Arrays.asList(items));
        return holder;
    }

    @Test
    public void treeTextReadsBackToTheSameTree() {
        LinkedHashMap<String, ReadOnlyMapBase> content = new LinkedHashMap<>();
        content.put("name", new TextValue("say \"hi\"\\ \n\t\u0001 é", true));
        content.put("count", new TextValue("-12.5e3", false));
        content.put("on", new TextValue("true", false));
        content.put("off", new TextValue("false", false));
        content.put("none", JsonNullValue.INSTANCE);
        content.put("list", array(new TextValue("1", false), new TextValue("x", true), array(), new ReadOnlyMap()));
        ((ReadOnlyMap) ((ListHolder) content.get("list")).items.get(3)).delegate = new LinkedHashMap<>();
        ReadOnlyMap tree = new ReadOnlyMap();
        tree.delegate = content;

        String text = tree.toString();
        ReadOnlyMapBase parsed = parse(text);

        assertEquals(tree, parsed);
        assertEquals(text, parsed.toString());
    }

    @Test
    public void composerOutputReadsBack() {
        String value = "tab\t quote\" slash\\ ctrl\u001f end";
        ValueWriter composer = new UnsignedNumberWriter();
        JsonTextBuffer buffer = new JsonTextBuffer();
        composer.writer = buffer;
        composer.writeChar('[');
        composer.writeString(value);
        composer.writeChar(',');
        composer.writeInt(-1);
        composer.writeChar(']');

        assertEquals(array(new TextValue(value, true), new TextValue("4294967295", false)), parse(buffer.toString()));
    }

    @Test
    public void deeplyNestedArraysRead() {
        String text = "[".repeat(5000) + "]".repeat(5000);
        ReadOnlyMapBase parsed = parse(text);
        for (int depth = 1; depth < 5000; depth++) {
            parsed = (ReadOnlyMapBase) ((ListHolder) parsed).items.get(0);
        }
        assertEquals(array(), parsed);
    }

    private static void assertFailsAt(String text, int offset, String reason) {
        try {
            parse(text);
            fail("no error for " + text);
        } catch (DetailedException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Unexpected JSON token at offset " + offset + ": " + reason));
            assertTrue(e.getMessage(), e.getMessage().endsWith("\nJSON input: " + text));
        }
    }

    @Test
    public void badInputReportsItsOffset() {
        assertFailsAt("{\"a\" 1}", 5, "Expected colon");
        assertFailsAt("{\"a\":1,}", 7, "Trailing comma");
        assertFailsAt("[1 2]", 3, "Expected end of the array or comma");
        assertFailsAt("{\"a\":1 \"b\":2}", 7, "Expected end of the object or comma");
        assertFailsAt("{1:2}", 1, "Expected quotation mark");
        assertFailsAt("\"abc", 4, "Unexpected EOF in a string");
        assertFailsAt("\"a\\x\"", 3, "Invalid escaped char 'x'");
        assertFailsAt("\"\\u12g4\"", 1, "Invalid unicode escape");
        assertFailsAt("  @", 2, "Can't begin reading element");
        assertFailsAt("[", 1, "Can't begin reading element");
        assertFailsAt("1 2", 2, "Expected end of the input");
    }
}
