package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Two-argument suspend lambda, with the arity passed to super: it takes a scope and a continuation
 * and loads one package's icon as a square bitmap of iconSize.
 */
public final class AppIconLoader extends SuspendLambdaBase implements BinaryInvoker {
    public Object scope;
    public final AppContext context;
    public final String packageName;
    public final int iconSize;

    public AppIconLoader(AppContext context, String packageName, int iconSize, Continuation2 completion) {
        super(2, completion);
        this.context = context;
        this.packageName = packageName;
        this.iconSize = iconSize;
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        AppIconLoader instance = new AppIconLoader(context, packageName, iconSize, completion);
        // create copies the captured arguments into a fresh instance so each invocation has its
        // own state.
        instance.scope = value;
        return instance;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ContextHolder2 coroutineScope = (ContextHolder2) value;
        return (
                (AppIconLoader) create((Continuation2) completion, coroutineScope)
        ).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ContextHolder2 coroutineScope = (ContextHolder2) scope;
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a wrapped failure.
        CoreUtils.throwIfWrapped(result);
        Context appContext = context;
        String name = packageName;
        int size = iconSize;
        Object res;
        // Any throwable, such as an unknown package name, is wrapped and then mapped to null.
        // Callers get a bitmap or null and never see the exception, and this never suspends.
        try {
            Drawable icon = appContext.getPackageManager().getApplicationIcon(name);
            res = ModuleUtils.drawableToBitmap(icon, size, size);
        } catch (Throwable e) {
            res = CoreUtils.wrapThrowable(e);
        }
        res = res instanceof FailureResult2 ? null : res;
        return res;
    }
}
