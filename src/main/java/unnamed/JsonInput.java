package unnamed;

/** The Json decoder as CommonUtilKt.asJsonInput checks for it (kotlinx JsonDecoder). */
public interface JsonInput extends JsonValueDecoder {
}
