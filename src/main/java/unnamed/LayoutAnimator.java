package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/** Animates the layout changes of a screen's views; controllers holds the running one per view. */
public final class LayoutAnimator {
    public HostActivity activity;
    public MaterialThemer themer;
    public Function0 changeAction;
    public Function0 clickAction;
    public SpringConfig spring;
    public CurveType curve;
    public Map controllers;
    public EdgeMode edgeMode;
}
