/*
 * Shows the steps of one prayer guide under a header with the guide's title, subtitle and image.
 * The steps are read live from "panduan-sholat-detail" for the guide id in the launching intent
 * and ordered by their order field. onCreate builds a Markwon renderer for the step text before it
 * attaches the snapshot listener. parseSnapshot turns a snapshot into detailItems. bindDetailItems
 * shows every step to a signed-in user, and only the first two plus a login prompt to anyone else.
 * The Firestore listener and the auth-state listener are both registered in onCreate and removed
 * in onDestroy.
 */
package id.selnenor.muslimapp.components.valdavo.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.download.AppConstants
import app.fragment.BaseActivity
import app.ui.callback.LoginPromptCallback
import app.auth.loginprompt.LoginRegisterListPromptItem
import app.valdavo.detail.ValdaVoDetailAdListener
import app.valdavo.detail.ValdaVoDetailAuthListener
import app.valdavo.detail.ValdaVoDetailBackListener
import app.valdavo.detail.ValdaVoDetailRefreshListener
import app.valdavo.detail.ValdaVoDetailSnapshotListener
import app.valdavo.list.ValdaVoDetailItem
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.selnenor.muslimapp.components.auth.activity.UserAuthActivity
import id.selnenor.muslimapp.model.firestore.PanduanSholatDetail
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.mukmin.muslimapp.R
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin

class ValdaVoDetailActivity : BaseActivity(), LoginPromptCallback {

    val firestore = FirebaseFirestore.getInstance()
    val auth = FirebaseAuth.getInstance()
    val crashlytics = FirebaseCrashlytics.getInstance()
    val detailAdapter = ItemAdapter<ValdaVoDetailItem>()
    val loginPromptAdapter = ItemAdapter<LoginRegisterListPromptItem>()
    val detailItems = mutableListOf<ValdaVoDetailItem>()
    @JvmField var authStateInitialized = false
    private var stepsListener: ListenerRegistration? = null
    /**
     * Held as a single instance so that onDestroy removes the same listener object that onCreate
     * added.
     */
    private val authListener = ValdaVoDetailAuthListener(this)

    val valdaVoDetailCollRef = firestore.collection("panduan-sholat-detail")
    /**
     * Assigned in onCreate before the snapshot listener is attached; reading it earlier throws.
     */
    lateinit var valdaVoDetailQuery: Query
    lateinit var markwon: Markwon

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sholat_guide_detail)
        // Initialize toolbar
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The title is drawn in the custom text views below, so the action bar's own title is
        // hidden.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<AppCompatTextView>(R.id.textViewTitle).text =
            intent.getStringExtra(INTENT_SHOLAT_GUIDE_TITLE_STRING)
        findViewById<AppCompatTextView>(R.id.textViewSubtitleValdaVoDetail).text =
            intent.getStringExtra(INTENT_SHOLAT_GUIDE_SUBTITLE_STRING)
        toolbar.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_action_arrow_back_dark_gray)
        toolbar.setNavigationOnClickListener(ValdaVoDetailBackListener(this))

        // Initialize markwon
        markwon = Markwon.builder(this)
            .usePlugin(StrikethroughPlugin.create())
            .usePlugin(TablePlugin.create(this))
            .usePlugin(TaskListPlugin.create(this))
            .build()

        // Initialize detail query
        valdaVoDetailQuery = valdaVoDetailCollRef
            .whereEqualTo("panduanSholatId", intent.getStringExtra(INTENT_SHOLAT_GUIDE_ID_STRING))
            .orderBy("order", Query.Direction.ASCENDING)

        // Set header image
        Glide.with(this).load(intent.getStringExtra(INTENT_SHOLAT_GUIDE_IMAGEURL_STRING))
            .into(findViewById<ImageView>(R.id.imageViewHeaderValdaVoDetail))

        // Initialize adapter
        val fastAdapter: FastAdapter<GenericItem> =
            FastAdapter.with(listOf(detailAdapter, loginPromptAdapter))
        findViewById<RecyclerView>(R.id.recyclerViewValdaVoDetail).apply {
            layoutManager = LinearLayoutManager(this@ValdaVoDetailActivity)
            itemAnimator = DefaultItemAnimator()
            adapter = fastAdapter
        }

        // Start loading data
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshValdaVoDetail).isRefreshing = true
        stepsListener = valdaVoDetailQuery.addSnapshotListener(ValdaVoDetailSnapshotListener(this))
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshValdaVoDetail)
            .setOnRefreshListener(ValdaVoDetailRefreshListener(this))
        auth.addAuthStateListener(authListener)

        // Initialize ad
        val adView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.adListener = ValdaVoDetailAdListener(this)
    }

    /**
     * The listener removal comes before super.onDestroy, so neither Firestore nor auth callbacks
     * reach this activity after it is torn down.
     */
    override fun onDestroy() {
        stepsListener?.remove()
        auth.removeAuthStateListener(authListener)
        super.onDestroy()
    }

    /**
     * Opens the sign-in screen using the intent that UserAuthActivity builds.
     */
    override fun onLoginRegisterClick() {
        startActivity(UserAuthActivity.createIntent(this))
    }

    /**
     * Follows the same rebuild rules as the list screen. detailItems is cleared first, a null or
     * empty snapshot leaves it empty, and documents that map to null are skipped. Title and
     * description are each read by the current language key and fall back to an empty string. Each
     * identifier is the hash of the document id, so it stays the same across snapshots.
     */
    fun parseSnapshot(querySnapshot: QuerySnapshot?) {
        detailItems.clear()
        if (querySnapshot != null && !querySnapshot.isEmpty) {
            val documents = querySnapshot.documents
            for (document in documents) {
                val sholatDetail = document.toObject(PanduanSholatDetail::class.java) ?: continue
                sholatDetail.id = document.id
                val valdaVoDetailItem = ValdaVoDetailItem(
                    this,
                    sholatDetail.id,
                    sholatDetail.title[AppConstants.LANGUAGE_MAP[LanguageSetting.language]].orEmpty(),
                    sholatDetail.order,
                    sholatDetail.desc[AppConstants.LANGUAGE_MAP[LanguageSetting.language]].orEmpty(),
                    sholatDetail.imageUrl,
                    markwon
                )
                valdaVoDetailItem.identifier = sholatDetail.id.hashCode().toLong()
                this.detailItems.add(valdaVoDetailItem)
            }
        }
    }

    /**
     * Chooses the visible rows by sign-in state. A signed-out user sees at most two steps plus one
     * prompt row; a signed-in user sees every step and an empty prompt adapter. In both cases the
     * refresh spinner is stopped at the end.
     */
    fun bindDetailItems(items: List<ValdaVoDetailItem>) {
        when {
            auth.currentUser == null -> {
                // Only load 2 items  if it's not logged in
                val listItems = items.take(2)
                detailAdapter.set(listItems)

                // Set login prompt
                val howManyMore = items.size - 2
                // Example: with 5 steps, 2 are shown and howManyMore is 3, so the prompt reads "3"
                // followed by the langkah_selanjutnya string. With 2 or fewer steps, howManyMore
                // is zero or negative and the mau_doa_lainnya string with a question mark is used
                // instead.
                val loginTitle = when {
                    howManyMore > 0 -> {
                        "$howManyMore ${getString(R.string.langkah_selanjutnya)}"
                    }
                    else -> {
                        "${getString(R.string.mau_doa_lainnya)}?"
                    }
                }
                val loginPrompt = LoginRegisterListPromptItem(this, loginTitle)
                loginPromptAdapter.set(listOf(loginPrompt))
            }
            else -> {
                detailAdapter.set(items)
                loginPromptAdapter.clear()
            }
        }
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshValdaVoDetail).isRefreshing = false
    }

    companion object {

        /**
         * All intent keys are private, so outside code can fill the extras that onCreate reads
         * only through startValdaVoDetailActivity.
         */
        private const val INTENT_SHOLAT_GUIDE_ID_STRING = "INTENT_SHOLAT_GUIDE_ID_STRING"

        /**
         * options may be null or may carry a shared-element transition bundle; it is passed
         * straight to startActivity along with the four extras.
         */
        fun startValdaVoDetailActivity(
            context: Activity,
            id: String,
            title: String,
            imageUrl: String,
            subtitle: String,
            options: Bundle?
        ) {
            val intent = Intent(context, ValdaVoDetailActivity::class.java).apply {
                putExtra(INTENT_SHOLAT_GUIDE_ID_STRING, id)
                putExtra(INTENT_SHOLAT_GUIDE_TITLE_STRING, title)
                putExtra(INTENT_SHOLAT_GUIDE_SUBTITLE_STRING, subtitle)
                putExtra(INTENT_SHOLAT_GUIDE_IMAGEURL_STRING, imageUrl)
            }
            context.startActivity(intent, options)
        }

        private const val INTENT_SHOLAT_GUIDE_IMAGEURL_STRING =
            "INTENT_SHOLAT_GUIDE_IMAGEURL_STRING"
        private const val INTENT_SHOLAT_GUIDE_TITLE_STRING = "INTENT_SHOLAT_GUIDE_TITLE_STRING"
        private const val INTENT_SHOLAT_GUIDE_SUBTITLE_STRING =
            "INTENT_SHOLAT_GUIDE_SUBTITLE_STRING"
    }
}
