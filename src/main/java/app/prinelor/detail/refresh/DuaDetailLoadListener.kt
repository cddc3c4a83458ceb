/*
 * Handles a successful Firestore read of one dua document and fills the detail screen with it. If
 * a user is signed in, it starts a second read of that user's favorite entry for the same document
 * id. That read runs asynchronously and its listeners run on the main thread. It then binds
 * localized text and the image from the snapshot, builds a PrineLorDetailItem and stores it in the
 * activity's bookmarkManager, and wires the share button. All shared state lives on the activity.
 */
package app.prinelor.detail.refresh

import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.prinelor.detail.adapter.PrineLorDetailItem
import app.download.AppConstants
import com.google.firebase.firestore.DocumentSnapshot
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors


import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailActivity
import id.selnenor.muslimapp.model.firestore.DoaHarianDetail
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.mukmin.muslimapp.R
import java.util.concurrent.Executor

class DuaDetailLoadListener(
    private val activity: PrineLorDetailActivity
) : OnSuccessListener<DocumentSnapshot> {

    override fun onSuccess(o: DocumentSnapshot) {
        val snapshot = o as DocumentSnapshot

        // Check whether this dua is in the user's favorites
        if (activity.auth.currentUser != null) {  // If user is logged in
            // The path is favorite-dua/{uid}/doa-harian-detail-favorites-list/{dua id}. The result
            // may arrive before or after the binding below finishes.
            val task: Task<DocumentSnapshot> = activity.db
                .collection("favorite-dua").document(activity.auth.currentUser!!.uid)
                .collection("doa-harian-detail-favorites-list")
                .document(snapshot.id)
                .get()
                // The main-thread executor lets both listeners touch views directly.
                val executor: Executor = TaskExecutors.MAIN_THREAD
            task.addOnSuccessListener(executor, PrineLorDetailFavoriteCheckListener(activity))
            task.addOnFailureListener(executor, PrineLorDetailSaveFailureListener(activity))
        }
        Log.e("DUA", snapshot.id)

        // --- Bind data ---
        val title = "${(snapshot.get("title") as Map<*, *>)[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]]}"
        // The string template turns an absent duaArab or duaRead into the text "null" rather than
        // failing.
        val arabDua = "${snapshot.get("duaArab")}"
        val duaRead = "${snapshot.get("duaRead")}"
        val duaMeans = "${(snapshot.get("duaMeans") as Map<*, *>)[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]]}"
        val duaUrl = "${(snapshot.get("featuredImage") as Map<*, *>)[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]]}"

        // -- Bind the text views
        val tvTitle = activity.findViewById<AppCompatTextView>(R.id.duaDetailTvTitle)
        tvTitle?.text = title
        val tvArabDua = activity.findViewById<AppCompatTextView>(R.id.duaDetailTvArabic)
        tvArabDua?.text = arabDua
        val tvDuaRead = activity.findViewById<AppCompatTextView>(R.id.duaDetailTvRead)
        tvDuaRead?.text = duaRead
        val tvMeans = activity.findViewById<AppCompatTextView>(R.id.duaDetailTvMeans)
        if (tvMeans != null) { tvMeans.text = duaMeans }

        // -- Bind the image view
        val ivDuas = activity.findViewById<AppCompatImageView>(R.id.duaDetailIvDuas)
        if (ivDuas != null) {  // -- Only if it's available
            Glide.with(activity).load(duaUrl).into(ivDuas)
        }

        // -- Get the POJO representing the dua data
        val objectDua: DoaHarianDetail? = snapshot.toObject(DoaHarianDetail::class.java)
        if (objectDua != null) {
            objectDua.id = snapshot.id
        }
        objectDua?.let {
            activity.bookmarkManager = PrineLorDetailItem(
                activity,
                it.id, "${it.title[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]]}",
                it.duaArab,
                it.duaRead,
                "${it.duaMeans[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]]}",
                dataObject = it
            ).apply {
                // The identifier is the hash of the id, so the same dua always gets the same
                // identifier. Two different ids can still collide.
                identifier = it.id.hashCode().toLong()
            }
        }

        // -- Share button
        val btnShare = activity.findViewById<AppCompatImageView>(R.id.duaDetailIvShare)
        // The listener receives the whole snapshot and reads title and duaRead itself when
        // clicked.
        btnShare.setOnClickListener(DuaShareClickListener(activity, snapshot))
    }
}
