/*
 * A coroutine body that loads an installed app's icon and scales it into a square bitmap. create
 * copies the context, package name and size into a new instance tied to the given scope. invoke
 * runs that instance, and invokeSuspend does all the work in one step without suspending. Any
 * failure, such as an unknown package name, is turned into a null result instead of an exception.
 */
package unnamed;

import kotlin.Result;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppIconLoader extends SuspendLambda implements BinaryInvoker {
    public Object scope;
    public final Context context;
    public final String packageName;
    public final int iconSize;

    public AppIconLoader(Context context, String packageName, int iconSize, Continuation completion) {
        // Arity 2 matches invoke's pair of arguments, the scope and the continuation.
        super(2, completion);
        this.context = context;
        this.packageName = packageName;
        this.iconSize = iconSize;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        AppIconLoader instance = new AppIconLoader(context, packageName, iconSize, completion);
        instance.scope = value;
        return instance;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) value;
        return (
                (AppIconLoader) create(coroutineScope, (Continuation) completion)
        ).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoreUtils.throwIfWrapped(result);
        Context appContext = context;
        String name = packageName;
        int size = iconSize;
        Object res;
        try {
            Drawable icon = appContext.getPackageManager().getApplicationIcon(name);
            // Width and height are both iconSize, so a size of 48 gives a 48x48 bitmap.
            res = ModuleUtils.drawableToBitmap(icon, size, size);
        } catch (Throwable e) {
            res = CoreUtils.wrapThrowable(e);
        }
        // A caught error wrapped as a Result.Failure is mapped to null here, so callers get either
        // a bitmap or null.
        res = res instanceof Result.Failure ? null : res;
        return res;
    }
}
