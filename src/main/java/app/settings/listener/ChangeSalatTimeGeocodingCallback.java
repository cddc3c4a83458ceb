package app.settings.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import app.settings.adapter.SettingItem;
import id.selnenor.muslimapp.components.settings.activity.ChangeSalatTimeLocationSettingActivity;
import id.selnenor.muslimapp.model.rest.nominatimgeocoding.GetNominatimGeocodingResponse;
import id.mukmin.muslimapp.R;

import java.util.List;

public final class ChangeSalatTimeGeocodingCallback implements g.e.m.b_2 {
    public final id.selnenor.muslimapp.components.settings.activity.ChangeSalatTimeLocationSettingActivity activity;
    
    @java.lang.Override()
    public final void a(java.lang.Object t) {
        ChangeSalatTimeLocationSettingActivity activity = this.activity;
        n.b0 response = (n.b0) t;
        ((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshChangeSalatTimeSetting)).setRefreshing(false);
        ((MaterialButton) activity.findViewById(R.id.buttonMasukDaftarAccount)).setEnabled(true);
        if (response.a()) {
            List body = (List) response.b;
            if (body != null) {
                activity.settingItems.clear();
                for (Object item : body) {
                    GetNominatimGeocodingResponse geocoding = (GetNominatimGeocodingResponse) item;
                    // mask 8 leaves the last constructor parameter at its default
                    activity.settingItems.add(new SettingItem(activity, String.valueOf(geocoding.getDisplayName()), geocoding, null, 8, null));
                }
                List<SettingItem> list = activity.settingItems;
                activity.settingAdapter.setItems(list);
            }
        }
    }
    
    public ChangeSalatTimeGeocodingCallback(@org.jetbrains.annotations.NotNull()
    id.selnenor.muslimapp.components.settings.activity.ChangeSalatTimeLocationSettingActivity activity) {
        super();
        this.activity = activity;
    }
}
