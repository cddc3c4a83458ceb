package id.selnenor.muslimapp.components.inspiration.activity

import android.os.Bundle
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
import e.f.d.o.e_2
import id.selnenor.muslimapp.model.firestore.DailyInspiration
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.mukmin.muslimapp.R

// Shows a single daily inspiration loaded from Firestore
class InspirationDetailActivity : AppCompatActivity() {
    private val firebaseInstance = e_2.a()
    private val firestore = FirebaseFirestore.getInstance()
    private lateinit var documentId: String

    companion object {}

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
        documentId = intent.getStringExtra("INTENT_DOC_ID")!!

        firestore.collection("daily-inspiration").document(documentId).get().addOnSuccessListener {snapshot ->
                val dailyInspirationItemToObject = snapshot.toObject<DailyInspiration>()
                if (dailyInspirationItemToObject != null) {
                    Glide.with(this)
                        .load(dailyInspirationItemToObject.image[AppConstants.LANGUAGE_MAP[LanguageSetting.getLanguage()].toString()])
                        .into(findViewById<AppCompatImageView>(R.id.imageViewInspirationItemDetailImage))
                }
            }
            .addOnFailureListener { }

        val shareIntent = ShareCompat.IntentBuilder.from(this).setType("image/*")

        findViewById<AppCompatImageView>(R.id.imageViewInspirationItemDetailShareButton).setOnClickListener {

            ShareCompat.IntentBuilder.from(this)
                .setType("image/*")
                .setChooserTitle(resources.getString(R.string.bagikan_inspirasi_harian))
                .startChooser()

        } // end of imageViewInspirationItemDetailShareButton
    }

}
