package unnamed;

/** The spring a LayoutAnimator moves with; DEFAULT is the one screens use. */
public final class SpringConfig {
    public static final SpringConfig DEFAULT = new SpringConfig();
}
