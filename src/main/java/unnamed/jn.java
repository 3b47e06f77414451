package unnamed;

import java.util.List;

/**
 * Each method forwards to the g70 from a.getValue(), which is fetched again on every call; a must
 * be set first.
 */
public final class jn implements g70 {
    public w90 a;

    @Override
    public final int a(String s) {
        return f().a(s);
    }

    @Override
    public final String b() {
        return f().b();
    }

    @Override
    public final s10 c() {
        return f().c();
    }

    @Override
    public final int d() {
        return f().d();
    }

    @Override
    public final String e(int i) {
        return f().e(i);
    }

    public final g70 f() {
        return (g70) a.getValue();
    }

    @Override
    public final List h(int i) {
        return f().h(i);
    }

    @Override
    public final g70 i(int i) {
        return f().i(i);
    }

    @Override
    public final boolean j(int i) {
        return f().j(i);
    }
}
