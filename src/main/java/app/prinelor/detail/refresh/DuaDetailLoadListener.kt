package app.prinelor.detail.refresh

import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.prinelor.detail.adapter.PrineLorDetailItem
import app.download.AppConstants
import com.google.firebase.firestore.DocumentSnapshot
import e.b.a.c_2
import e.f.b.d.l.g_2
import e.f.b.d.l.i0
import e.f.b.d.l.i_2
import e.f.b.d.l.k_2
import id.selnenor.muslimapp.components.prinelor.activity.PrineLorDetailActivity
import id.selnenor.muslimapp.model.firestore.DoaHarianDetail
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.mukmin.muslimapp.R
import java.util.concurrent.Executor

class DuaDetailLoadListener(
    private val activity: PrineLorDetailActivity
) : g_2<Any?> {

    override fun a(o: Any?) {
        val snapshot = o as DocumentSnapshot

        // Check whether this dua is in the user's favorites
        if (activity.auth.f != null) {  // If user is logged in
            val docRef: i_2<DocumentSnapshot> = activity.db
                .a("favorite-dua").j((activity.auth.f!!.V()))
                .a("doa-harian-detail-favorites-list")
                .j(snapshot.d())
                .c()
            val task = docRef as i0<DocumentSnapshot>
            val executor: Executor = k_2.a
            task.i(executor, PrineLorDetailFavoriteCheckListener(activity))
            task.g(executor, PrineLorDetailSaveFailureListener(activity))
        }
        Log.e("DUA", snapshot.d())

        // --- Bind data ---
        val title = "${(snapshot.b("title") as Map<*, *>)[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]]}"
        val arabDua = "${snapshot.b("duaArab")}"
        val duaRead = "${snapshot.b("duaRead")}"
        val duaMeans = "${(snapshot.b("duaMeans") as Map<*, *>)[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]]}"
        val duaUrl = "${(snapshot.b("featuredImage") as Map<*, *>)[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]]}"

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
            val reqBuilder = c_2.g(activity).i()
            reqBuilder.N = duaUrl
            reqBuilder.Q = true
            reqBuilder.x(ivDuas)
        }

        // -- Get the POJO representing the dua data
        val objectDua: DoaHarianDetail? = snapshot.e(DoaHarianDetail::class.java)
        if (objectDua != null) {
            objectDua.setId(snapshot.d())
        }
        objectDua?.let {
            activity.bookmarkManager = PrineLorDetailItem(
                activity,
                it.getId(), "${it.getTitle()[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]]}",
                it.getDuaArab(),
                it.getDuaRead(),
                "${it.getDuaMeans()[AppConstants.LANGUAGE_MAP[LanguageSetting.applicationLanguage]]}",
                dataObject = it
            ).apply {
                idHashCode = it.getId().hashCode()
            }
        }

        // -- Share button
        val btnShare = activity.findViewById<AppCompatImageView>(R.id.duaDetailIvShare)
        btnShare.setOnClickListener(DuaShareClickListener(activity, snapshot))
    }
}
