/*
 * Success callback for a one-shot fetch of the dua list. It rebuilds duaList from the query
 * snapshot, then redraws the screen by merging it with the current favoriteDuaList.
 */
package app.prinelor.detail.refresh;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailListActivity;

public final class PrineLorDetailListSuccessListener implements OnSuccessListener {
    public final PrineLorDetailListActivity activity;

    public PrineLorDetailListSuccessListener(PrineLorDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        PrineLorDetailListActivity this_ = this.activity;
        QuerySnapshot querySnapshot = (QuerySnapshot) obj;
        // The order matters: refreshDuaList reads duaList, which populateDuaList fills first.
        this_.populateDuaList(querySnapshot);
        this_.refreshDuaList(this_.duaList, this_.favoriteDuaList);
    }
}
