package app.pelsalix;

import id.selnenor.muslimapp.components.pelsalix.activity.PelsaLixActivity;

public final class MapReadyCallback implements e.f.b.d.h.b_2.b_3 {
    public final PelsaLixActivity activity;

    public MapReadyCallback(PelsaLixActivity activity) {
        this.activity = activity;
    }
}
