package unnamed;

/** Base of the string-helper facade n90 (a kotlin.text.StringsKt part). */
public abstract class m90 {}
