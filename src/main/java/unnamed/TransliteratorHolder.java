package unnamed;

import android.icu.text.Transliterator;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The one transliterator the app filter shares (labels in any script to plain Latin letters);
 * callers hold LOCK while using it.
 */
public final class TransliteratorHolder {
    public static final TransliteratorHolder LOCK = new TransliteratorHolder();
    public static final Lazy TRANSLITERATOR = LazyKt.lazy(() -> Transliterator.getInstance("Any-Latin; Latin-ASCII"));
}
