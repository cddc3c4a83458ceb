/*
 * Success callback for PrineLorActivity's one-shot doa-harian fetch. It rebuilds duaList from the
 * snapshot via updateDuaList, then sorts and shows it with sortAndDisplay.
 */
package app.prinelor.detail.refresh;

import com.google.firebase.firestore.QuerySnapshot;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorActivity;

import com.google.android.gms.tasks.OnSuccessListener;

public final class PrineLorSnapshotSuccessListener implements OnSuccessListener {
    public final PrineLorActivity activity;

    public PrineLorSnapshotSuccessListener(PrineLorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        PrineLorActivity this_ = this.activity;
        QuerySnapshot querySnapshot = (QuerySnapshot) obj;
        // updateDuaList must run first, because sortAndDisplay reads the list it rebuilds.
        this_.updateDuaList(querySnapshot);
        this_.sortAndDisplay(this_.duaList);
    }
}
