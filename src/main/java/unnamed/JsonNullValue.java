package unnamed;

/**
 * The JSON null literal (kotlinx JsonNull); its label and text are "null".
 */
public final class JsonNullValue extends NullableLabel {
    public static final JsonNullValue INSTANCE = new JsonNullValue();
}
