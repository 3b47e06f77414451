/*
 * Function0 whose kind byte picks one lazy lookup per invoke. Kinds 0 to 13 return the matching
 * SystemUIHooker$Members resolver result, 14 resets a shared state flow to UpdateNone, 15 and 16
 * read two boolean icon settings, 17 finds UserHandle.of(int) by reflection, and any other value
 * reads UserHandle's static CURRENT field. Only kind is stored, so each call repeats its lookup.
 * Every Throwable is rethrown as is, without wrapping.
 */
package unnamed;

import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.content.SharedPreferences;
import kotlinx.coroutines.flow.MutableStateFlow;
import android.os.UserHandle;

import com.JaltaTix.xposedmodule.hook.SystemUIHooker$Members;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

public final class HookDispatchTask implements Function0 {
    /**
     * Set once in the constructor; values above 17 and negative values all take the default
     * branch.
     */
    public final byte kind;

    public HookDispatchTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            // Default target for the CURRENT lookup, replaced when ClassWrapper yields a class.
            Class<?> targetClass = UserHandle.class;
            switch (kind) {

                case 0: {
                    return SystemUIHooker$Members.resolveFirst();
                }
                case 1: {
                    return SystemUIHooker$Members.resolveSecond();
                }
                case 2: {
                    return SystemUIHooker$Members.resolveThird();
                }
                case 3: {
                    return SystemUIHooker$Members.resolveFourth();
                }
                case 4: {
                    return SystemUIHooker$Members.resolveFifth();
                }
                case 5: {
                    return SystemUIHooker$Members.resolveSixth();
                }
                case 6: {
                    return SystemUIHooker$Members.resolveSeventh();
                }
                case 7: {
                    return SystemUIHooker$Members.resolveEighth();
                }
                case 8: {
                    return SystemUIHooker$Members.resolveNinth();
                }
                case 9: {
                    return SystemUIHooker$Members.resolveTenth();
                }
                case 10: {
                    return SystemUIHooker$Members.resolveEleventh();
                }
                case 11: {
                    return SystemUIHooker$Members.resolveTwelfth();
                }
                case 12: {
                    return SystemUIHooker$Members.resolveThirteenth();
                }
                case 13: {
                    return SystemUIHooker$Members.resolveFourteenth();
                }
                case 14: {
                    MutableStateFlow state = AppGlobals.state;
                    // Throws NullPointerException if the shared flow has not been set.
                    state.getClass();
                    state.setValue(UpdateNone.INSTANCE);
                    return Unit.INSTANCE;
                }
                case 15: {
                    PreferenceKey key = IconPrefs.TASK_SNAPSHOT;
                    key.getClass();
                    SharedPreferences prefs = RemoteSettings.remotePrefs;
                    // The cast makes a stored value that is not a Boolean fail with
                    // ClassCastException.
                    return (Boolean) RemoteSettings.getValue(key);
                }
                case 16: {
                    PreferenceKey key = IconPrefs.FORCE_DARK;
                    key.getClass();
                    SharedPreferences prefs = RemoteSettings.remotePrefs;
                    return (Boolean) RemoteSettings.getValue(key);
                }
                case 17: {
                    Object result;
                    try {
                        // getDeclaredMethod finds UserHandle.of(int) even when it is not public,
                        // and setAccessible lets it be called.
                        Method method = UserHandle.class.getDeclaredMethod("of", Integer.TYPE);
                        result = method;
                        method.setAccessible(true);
                    } catch (Throwable th) {
                        result = CoreUtils.wrapThrowable(th);
                    }
                    // A result that is a Result.Failure becomes null, so a failed lookup returns
                    // null rather than throwing.
                    return (Method) (!(result instanceof Result.Failure) ? result : null);
                }
                default: {
                    Field field;
                    Class<?> javaClass = ObjectUtils.toJavaClass(ClassWrapper.of(UserHandle.class));
                    if (javaClass != null) {
                        targetClass = javaClass;
                    }
                    MemberSelector selector = new MemberSelector();
                    selector.name = "CURRENT";
                    // Asks for one FIELD member named CURRENT; a result that is not a Field counts
                    // as not found.
                    Member findMember = ReflectionLookup.findMember(targetClass, MemberKind.FIELD, 1, selector);
                    if (findMember instanceof Field) {
                        field = (Field) findMember;
                    } else {
                        field = null;
                    }
                    if (field == null) {
                        // For example "android.os.UserHandle: field not found" when the field is
                        // absent.
                        throw new NoSuchFieldException(targetClass.getName().concat(": field not found"));
                    }
                    try {
                        // A failure here is ignored; if access is still denied, field.get throws
                        // and the outer catch rethrows it.
                        field.setAccessible(true);
                    } catch (Throwable ignored) {
                    }
                    // The null receiver reads the field as static.
                    Object value = field.get(null);
                    return value == null ? null : value;
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so callers see the original exception type, including
            // checked reflection exceptions.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
