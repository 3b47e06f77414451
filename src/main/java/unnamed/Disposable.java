package unnamed;

import kotlinx.coroutines.DisposableHandle;

/** A registration that can be undone (kotlinx DisposableHandle). */
public interface Disposable extends DisposableHandle {}
