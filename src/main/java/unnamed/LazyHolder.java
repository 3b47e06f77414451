package unnamed;

public abstract class LazyHolder {
    /**
     * One static value shared by every user, built under PUBLICATION mode from supplier variant
     * 28.
     */
    public static final Lazy lazy = CommonUtilKt.createStrategy(LazyMode.PUBLICATION, new ChoreographerSupplier((byte) 28));
}
