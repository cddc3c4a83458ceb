/*
 * Displays one document from the "daily-inspiration" Firestore collection. The caller passes the
 * document id as the "INTENT_DOC_ID" extra, which createIntent builds. onCreate reads the id,
 * fetches the document once and loads the image for the current language into the image view with
 * Glide. A failed fetch goes to FirestoreDetailFailureListener, and the share button hands off to
 * ShareImageListener.
 */
package id.selnenor.muslimapp.components.inspiration.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.inspiration.detail.FirestoreDetailFailureListener
import app.inspiration.detail.ShareImageListener
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ShareCompat
import app.download.AppConstants
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.selnenor.muslimapp.model.firestore.DailyInspiration
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.mukmin.muslimapp.R

// Shows a single daily inspiration loaded from Firestore
class InspirationDetailActivity : AppCompatActivity() {
    @JvmField val firebaseInstance = FirebaseCrashlytics.getInstance()
    private val firestore = FirebaseFirestore.getInstance()
    /**
     * Assigned in onCreate before the fetch starts, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var documentId: String

    /**
     * The extra key must stay identical to the one read in onCreate and the one
     * InspirationListActivity puts directly.
     */
    companion object {
        /** Opens the inspiration stored as document [docId] of "daily-inspiration". */
        @JvmStatic
        fun createIntent(context: Context, docId: String): Intent =
            Intent(context, InspirationDetailActivity::class.java).putExtra("INTENT_DOC_ID", docId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inspiration_detail)

        val myToolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        AppUtils.setupToolbar(this, myToolbar)

        findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.inspirasi_harian)

        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
            finish()
        }

        // read the document id passed through the Intent
        val intent = intent
        // The !! throws NullPointerException when the activity is started without this extra.
        documentId = intent.getStringExtra("INTENT_DOC_ID")!!

        // A single get rather than a listener, so later edits to the document show only when the
        // activity is created again.
        firestore.collection("daily-inspiration").document(documentId).get().addOnSuccessListener {snapshot ->
                val dailyInspirationItemToObject = snapshot.toObject<DailyInspiration>()
                // toObject yields null when the document does not exist, and the image view then
                // stays empty.
                if (dailyInspirationItemToObject != null) {
                    // The image field is a map keyed by language. LANGUAGE_MAP turns
                    // LanguageSetting.language into that key, and a language with no entry becomes
                    // the string "null" through toString.
                    Glide.with(this)
                        .load(dailyInspirationItemToObject.image[AppConstants.LANGUAGE_MAP[LanguageSetting.language].toString()])
                        .into(findViewById<AppCompatImageView>(R.id.imageViewInspirationDetail))
                }
            }
            .addOnFailureListener(FirestoreDetailFailureListener(this))

        val shareIntent = ShareCompat.IntentBuilder.from(this).setType("image/*")

        findViewById<AppCompatImageView>(R.id.imageViewInspirationItemDetailShareButton).setOnClickListener {

            ShareImageListener(this).onClick(it)

        } // end of imageViewInspirationItemDetailShareButton
    }

}
