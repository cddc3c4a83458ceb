/*
 * Success callback for reading one favourite document. If the document exists, the activity is
 * marked as showing a favourite and the bookmark icon switches to the filled purple drawable.
 */
package app.prinelor.detail.refresh;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailActivity;
import id.mukmin.muslimapp.R;

public final class PrineLorDetailFavoriteCheckListener implements OnSuccessListener {
    public final PrineLorDetailActivity activity;

    public PrineLorDetailFavoriteCheckListener(PrineLorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        PrineLorDetailActivity this_ = this.activity;
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
        // A missing document changes nothing. isFavourite and the icon keep their previous values
        // rather than being reset to false.
        if (documentSnapshot.exists()) {
            this_.isFavourite = true;
            AppCompatImageView appCompatImageView = (AppCompatImageView) this_.findViewById(R.id.duaDetailIvBookmark);
            if (appCompatImageView != null) {
                appCompatImageView.setImageResource(R.drawable.ic_bookmarked_purple);
            }
        }
    }
}
