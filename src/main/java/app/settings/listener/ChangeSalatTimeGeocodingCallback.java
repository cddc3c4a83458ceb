/*
 * RxJava success consumer for a Retrofit geocoding call on the salat-time location screen. It
 * first resets the refresh spinner and button. For a successful response with a body, it replaces
 * the activity's settingItems list with one item per result, each labelled by its display name,
 * and hands that list to the adapter.
 */
package app.settings.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import app.settings.adapter.SettingItem;
import id.selnenor.muslimapp.components.settings.activity.ChangeSalatTimeLocationSettingActivity;
import id.selnenor.muslimapp.model.rest.nominatimgeocoding.GetNominatimGeocodingResponse;
import id.mukmin.muslimapp.R;

import java.util.List;

public final class ChangeSalatTimeGeocodingCallback implements io.reactivex.functions.Consumer {
    public final id.selnenor.muslimapp.components.settings.activity.ChangeSalatTimeLocationSettingActivity activity;
    
    @java.lang.Override()
    public final void accept(java.lang.Object t) {
        ChangeSalatTimeLocationSettingActivity activity = this.activity;
        retrofit2.Response response = (retrofit2.Response) t;
        ((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshChangeSalatTimeSetting)).setRefreshing(false);
        ((MaterialButton) activity.findViewById(R.id.buttonMasukDaftarAccount)).setEnabled(true);
        // Unsuccessful responses and null bodies leave the previous list and adapter as they were;
        // only the spinner and button reset takes effect.
        if (response.isSuccessful()) {
            List body = (List) response.body();
            if (body != null) {
                // Clearing first makes new results replace the old ones instead of appending to
                // them; an empty body leaves the list empty.
                activity.settingItems.clear();
                for (Object item : body) {
                    GetNominatimGeocodingResponse geocoding = (GetNominatimGeocodingResponse) item;
                    // String.valueOf turns a null display name into the text "null" instead of
                    // failing.
                    activity.settingItems.add(new SettingItem(activity, String.valueOf(geocoding.getDisplayName()), geocoding, null));
                }
                List<SettingItem> list = activity.settingItems;
                // The adapter receives the same list object the activity holds in settingItems.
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
