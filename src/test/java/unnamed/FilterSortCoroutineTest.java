/*
 * Runs FilterSortCoroutine synchronously by calling invokeSuspend directly, and checks three
 * things. A Latin query matches a Han label, entries fall back to label order, and apps in the
 * chosen set come first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterSortCoroutineTest {
    /**
     * Calling invokeSuspend with Unit runs the body on the test thread with no dispatcher. Its
     * return value is the filtered, sorted list.
     */
    private static List run(List items, boolean useCollator, String query) {
        return (List) new FilterSortCoroutine(items, useCollator, query, Collections.emptySet(), false,
                Collections.emptySet(), null).invokeSuspend(Unit.INSTANCE);
    }

    @Test
    public void aQueryTypedInLatinFindsAHanLabel() {
        AppEntry chat = new AppEntry("com.tencent.mm", "微信");
        AppEntry mail = new AppEntry("com.mail", "Mail");
        // Only the Han-labelled entry matches "weixin", so "Mail" is filtered out.
        assertEquals(Collections.singletonList(chat), run(Arrays.asList(mail, chat), false, "weixin"));
    }

    @Test
    public void entriesSortByLabelWhenNothingElseDecides() {
        AppEntry beta = new AppEntry("b", "Beta");
        AppEntry alpha = new AppEntry("a", "alpha");
        // Plain code-point order would put "Beta" (B is 66) before "alpha" (a is 97). Getting
        // alpha first shows the label sort ignores case.
        assertEquals(Arrays.asList(alpha, beta), run(Arrays.asList(beta, alpha), false, ""));
    }

    @Test
    public void inThePickerChosenAppsComeBeforeTheOthers() {
        AppEntry alpha = new AppEntry("a", "Alpha");
        AppEntry zulu = new AppEntry("z", "Zulu");
        // The fourth argument is the chosen set; "z" being in it puts Zulu ahead of Alpha despite
        // the labels.
        assertEquals(Arrays.asList(zulu, alpha), new FilterSortCoroutine(Arrays.asList(alpha, zulu), false, "",
                Collections.singleton("z"), false, Collections.emptySet(), null).invokeSuspend(Unit.INSTANCE));
    }
}
