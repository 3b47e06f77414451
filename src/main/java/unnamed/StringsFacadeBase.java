package unnamed;

/** Base of the string-helper facade StringNumberConversions (a kotlin.text.StringsKt part). */
public abstract class StringsFacadeBase {}
