package unnamed;

import java.util.Collections;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** The refresh loops of a page, run while the page is shown. */
public final class RouteRefreshers {
    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(Collections.emptyList());
}
