/*
 * Toggles the favourite state of the dua shown in PrineLorDetailActivity in Firestore. With a
 * signed-in user it builds the per-user favourites collection and stores it on the activity. If
 * the item is already a favourite, it deletes its document and resets the icon. Otherwise it reads
 * the source doa-harian document and hands the result to DuaFavoriteSuccessListener, with failures
 * going to PrineLorDetailLoadFailureListener. With no user it shows the login dialog instead.
 */
package app.prinelor.detail.refresh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;

import app.prinelor.detail.adapter.PrineLorDetailItem;
import app.util.ViewUtils;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailActivity;
import id.selnenor.muslimapp.model.firestore.DoaHarianDetail;
import id.mukmin.muslimapp.R;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PrineLorDetailBookmarkClickListener implements View.OnClickListener {
    public final PrineLorDetailActivity activity;

    public PrineLorDetailBookmarkClickListener(PrineLorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final PrineLorDetailActivity this_ = this.activity;
        PrineLorDetailItem prineLorDetailItem = this_.bookmarkManager;
        // A null bookmarkManager means no detail item is loaded, so the click is ignored
        // completely and does not even prompt for login.
        if (prineLorDetailItem != null) {
            FirebaseAuth firebaseAuth = this_.auth;
            // result stays null only when no user is signed in, because both branches below set
            // it. That null is what triggers the login dialog at the end.
            Object result = null;
            if (firebaseAuth == null) {
                Intrinsics.throwUninitializedPropertyAccessException("auth");
                throw null;
            }
            FirebaseUser currentUser = firebaseAuth.getCurrentUser();
            if (currentUser != null) {
                // The path is favorite-dua/<uid>/doa-harian-detail-favorites-list, which keeps
                // each user's favourites apart.
                CollectionReference collection = this_.db.collection("favorite-dua").document(currentUser.getUid()).collection("doa-harian-detail-favorites-list");
                this_.favoritesDuaCollRef = collection;
                if (this_.isFavourite) {
                    // The delete is not awaited: the icon and isFavourite change immediately,
                    // without Firestore confirming the removal.
                    collection.document(prineLorDetailItem.getId()).delete();
                    AppCompatImageView appCompatImageView = (AppCompatImageView) this_.findViewById(R.id.duaDetailIvBookmark);
                    if (appCompatImageView != null) {
                        appCompatImageView.setImageResource(R.drawable.ic_quran_favourite);
                    }
                    this_.isFavourite = false;
                    result = Unit.INSTANCE;
                } else {
                    CollectionReference collectionReference = this_.doaHarianRef;
                    DoaHarianDetail doaHarianDetail = prineLorDetailItem.getDataObject();
                    // Adding needs the item's data object. A null one throws here, before any
                    // Firestore read is issued.
                    Intrinsics.checkNotNull(doaHarianDetail);
                    Task<DocumentSnapshot> task = collectionReference.document(doaHarianDetail.getDoaHarianId()).get();
                    DuaFavoriteSuccessListener onSuccessListener = new DuaFavoriteSuccessListener(this_, prineLorDetailItem);
                    Objects.requireNonNull(task);
                    // Both callbacks run on the main thread, so they can update views directly.
                    Executor executor = TaskExecutors.MAIN_THREAD;
                    task.addOnSuccessListener(executor, onSuccessListener);
                    task.addOnFailureListener(executor, new PrineLorDetailLoadFailureListener(this_));
                    result = task;
                }
            }
            // No signed-in user: show the login dialog instead.
            if (result == null) {
                ViewUtils.createLoginDialog(this_).show();
            }
        }
    }
}
