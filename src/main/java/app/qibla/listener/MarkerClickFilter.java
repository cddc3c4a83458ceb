package app.qibla.listener;

public final class MarkerClickFilter implements e.f.b.d.h.b_2.d_2 {
    public static final MarkerClickFilter INSTANCE = new MarkerClickFilter();

    // Every marker click is reported as handled
    @Override
    public final boolean a(e.f.b.d.h.h.g_2 marker) {
        return true;
    }
}
