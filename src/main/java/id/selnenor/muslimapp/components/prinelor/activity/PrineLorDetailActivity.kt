/*
 * Shows one dua whose id arrives as an intent extra, loading its document from the
 * "doa-harian-detail" collection. The loaded result and any failure are passed to listener objects
 * that receive this activity. The back and bookmark buttons are wired up the same way. Firestore,
 * Crashlytics, the collection references and the bookmark state are public fields, so those
 * objects can reach them. A banner ad is requested each time the screen resumes.
 */
package id.selnenor.muslimapp.components.prinelor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.prinelor.detail.adapter.PrineLorDetailItem
import app.prinelor.detail.refresh.PrineLorDetailBackClickListener
import app.prinelor.detail.refresh.PrineLorDetailBookmarkClickListener
import app.prinelor.detail.refresh.PrineLorDetailDeleteFailureListener
import app.prinelor.detail.refresh.DuaDetailAdListener
import app.prinelor.detail.refresh.DuaDetailLoadListener
import com.google.android.gms.ads.AdRequest
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.selnenor.muslimapp.model.firestore.DoaHarian
import id.mukmin.muslimapp.R
import kotlinx.android.synthetic.main.activity_daily_dua_detail.*

class PrineLorDetailActivity : AppCompatActivity() {

    /**
     * Initial Firebase Declaration
     */
    @JvmField val db = FirebaseFirestore.getInstance()

    // Built once per activity instance and points at the DoaHarian collection, separate from the
    // literal "doa-harian-detail" collection loaded in onCreate.
    @JvmField val doaHarianRef = db.collection(DoaHarian.COLLECTION_NAME)
    @JvmField val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    // Null when the activity is created, and nothing in this class assigns it.
    @JvmField var favoritesDuaCollRef: CollectionReference? = null
    @JvmField var bookmarkManager: PrineLorDetailItem? = null

    // Starts false for every new activity instance.
    @JvmField var isFavourite = false

    // Assigned at the start of onCreate. Reading it before then throws
    // UninitializedPropertyAccessException.
    lateinit var auth: FirebaseAuth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_dua_detail)

        // [START initialize_auth]
        auth = FirebaseAuth.getInstance()
        // [END initialize_auth]


        /** DAILY DUA DETAIL
         *  RECEIVE INTENT BUNDLE
         */

        intent.getStringExtra(INTENT_DUA_HARIAN_ID_DETAIL_STRING)?.let {
            // Without the extra, no document is requested and only the static layout is shown.
            doaHarianDetailId ->
            // This is for Daily Dua Detail ID
            // Load data
            db.collection("doa-harian-detail")
                .document(doaHarianDetailId)
                .get()
                .addOnSuccessListener(DuaDetailLoadListener(this))
                .addOnFailureListener(PrineLorDetailDeleteFailureListener(this))
        }

        /** BACK CLICK LISTENER */
        duaDetailIvBack.setOnClickListener(PrineLorDetailBackClickListener(this))

        /** BOOKMARK */
        duaDetailIvBookmark.setOnClickListener(PrineLorDetailBookmarkClickListener(this))

    }


    override fun onResume() {
        super.onResume()


        /** LOAD ADMOB COMPONENT */
        val adRequest = AdRequest.Builder().build()
        // Runs on every resume, so a new ad is requested each time the screen returns. The safe
        // call skips this when the ad view is null.
        duaDetailAdView?.apply {
            loadAd(adRequest)

            // Set the adListener.
            adListener = DuaDetailAdListener(this@PrineLorDetailActivity)
        }
    }

    companion object {
        /**
         * The same key is written by createIntent and read in onCreate.
         */
        const val INTENT_DUA_HARIAN_ID_DETAIL_STRING = "INTENT_DUA_HARIAN_ID_DETAIL_STRING"

        /** Opens the dua stored as document [docId] of "doa-harian-detail". */
        @JvmStatic
        fun createIntent(context: Context, docId: String): Intent =
            Intent(context, PrineLorDetailActivity::class.java).putExtra(INTENT_DUA_HARIAN_ID_DETAIL_STRING, docId)
    }
}
