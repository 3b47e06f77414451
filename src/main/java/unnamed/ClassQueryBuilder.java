package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.luckypray.dexkit.query.FindClass;
import org.luckypray.dexkit.query.matchers.ClassMatcher;

/**
 * Fills a DexKit class query (kind 4: the classes that use all of strings, further narrowed by
 * filter on the matcher).
 */
public final class ClassQueryBuilder implements Function1 {
    public final byte kind;
    public String[] strings;
    public Function1 filter;

    public ClassQueryBuilder(byte kind) {
        this.kind = kind;
    }

    public final FindClass build() {
        FindClass query = FindClass.create();
        invoke(query);
        return query;
    }

    @Override
    public final Object invoke(Object obj) {
        FindClass query = (FindClass) obj;
        ClassMatcher matcher = ClassMatcher.create().usingStrings(strings);
        if (filter != null) {
            filter.invoke(matcher);
        }
        query.matcher(matcher);
        return Unit.INSTANCE;
    }
}
