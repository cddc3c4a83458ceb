/*
 * Shows the detailed prayers of one category in a list, with a header image and a count, and lets
 * the user expand, favorite and share each entry. onCreate starts a Firestore snapshot listener on
 * the detail collection. The listener classes call populateDuaList to rebuild duaList, then
 * refreshDuaList to merge favorite flags and push the result into the two FastAdapter item
 * adapters. Signed-out users see only the first two entries and a login prompt after them. The
 * item callbacks change duaList or favorites and then rely on refreshDuaList again. onDestroy
 * detaches the Firestore and auth listeners.
 */
package id.selnenor.muslimapp.components.prinelor.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.fragment.BaseActivity
import app.util.ViewUtils
import app.ui.callback.LoginPromptCallback
import app.auth.loginprompt.LoginRegisterListPromptItem
import app.prinelor.detail.adapter.PrineLorDetailItem
import app.prinelor.detail.refresh.PrineLorDetailListAuthListener
import app.prinelor.detail.refresh.PrineLorDetailListBackClickListener
import app.prinelor.detail.refresh.PrineLorDetailListFailureListener
import app.prinelor.detail.refresh.PrineLorDetailListListenListener
import app.prinelor.detail.refresh.PrineLorDetailRefreshListener
import app.prinelor.detail.refresh.DuaListAdListener
import app.prinelor.detail.refresh.DuaListFavoriteListener
import app.download.AppConstants
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import androidx.core.app.ShareCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.AdRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.selnenor.muslimapp.components.auth.activity.UserAuthActivity
import id.selnenor.muslimapp.model.firestore.DoaHarianDetail
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.mukmin.muslimapp.R
import java.io.File
import java.io.FileOutputStream
import java.util.Random
import androidx.core.content.ContextCompat
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter

class PrineLorDetailListActivity : BaseActivity(),
    PrineLorDetailItem.DetailActionListener,
    LoginPromptCallback{

    /**
     * Parent category id from the launching intent, used both to filter detail documents and as
     * the value they are matched on.
     */
    lateinit var duaHarianId : String
    lateinit var auth: FirebaseAuth
    /**
     * Is lateinit and is not set in this class; onBookmarkClick reads it for a signed-in user, so
     * it must be assigned before then or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var favoritesDuaCollRef: CollectionReference
    @JvmField var favoritesListener : ListenerRegistration? = null
    private var duaListener : ListenerRegistration? = null
    private val authListener = PrineLorDetailListAuthListener(this)
    /**
     * Counts every snapshot document, including any whose conversion to DoaHarianDetail returns
     * null, so it can exceed duaList.size.
     */
    var duaCount : Int = 0
    @JvmField val db = FirebaseFirestore.getInstance()
    /**
     * Two adapters joined in one FastAdapter in this order, so the login prompt header is drawn
     * after the prayer rows and row positions match duaList indexes.
     */
    val duaAdapter = ItemAdapter<PrineLorDetailItem>()
    val headerAdapter = ItemAdapter<LoginRegisterListPromptItem>()
    @JvmField val duaList : MutableList<PrineLorDetailItem> = mutableListOf()
    @JvmField val favoriteDuaList = ArrayList<DoaHarianDetail>()
    val doaHarianRef = db.collection("doa-harian")
    val doaHarianDetailRef = db.collection("doa-harian-detail")
    @JvmField val crashlytics = FirebaseCrashlytics.getInstance()
    @JvmField var isLoading = false

    companion object{
        class ShareImageTarget constructor(
            private val stream: FileOutputStream,
            private val activity: PrineLorDetailListActivity,
            private val file: File,
            private val item: PrineLorDetailItem,
            private val downloadText: String,
            private val activityForTitle: PrineLorDetailListActivity
        ): CustomTarget<Bitmap>(){
            /**
             * PNG ignores the quality argument, so 100 only fills the parameter; the stream is
             * closed before the file is exposed through the FileProvider URI.
             */
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                resource.compress(Bitmap.CompressFormat.PNG,100,stream)
                stream.close()
                val uri = FileProvider.getUriForFile(
                    activity,
                    "id.mukmin.muslimapp.fileprovider",
                    file
                )
                Log.e("URIII",uri.toString())

                val intentBuilder = ShareCompat.IntentBuilder(activity)
                intentBuilder.setType("image/*")
                intentBuilder.setStream(uri)
                intentBuilder.setText("${item.title}\n\n${item.duaRead}\n\n$downloadText\nhttps://get.example")
                intentBuilder.setChooserTitle(activityForTitle.getString(R.string.bagikan_ke))
                // The read-grant flag lets the app picked in the chooser open the content URI of
                // the cached image.
                val intent = intentBuilder.createChooserIntent()
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(intent)

            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }

            /**
             * Closing here keeps the file handle from staying open when Glide cannot load the
             * image; no share is started in that case.
             */
            override fun onLoadFailed(errorDrawable: Drawable?) {
                stream.close()
            }

        }
    }

    override fun onBookmarkClick(item: PrineLorDetailItem, position: Int) {
        // let runs only for a signed-in user and yields the started Task, so toggleTask is null
        // exactly when nobody is signed in.
        val toggleTask = auth.currentUser?.let{
            if(item.isFavorite){
                favoritesDuaCollRef.document(item.id).delete()
            }else{
                // Adding a favorite first loads the parent category document, and
                // DuaListFavoriteListener finishes the write with it and the item.
                doaHarianRef.document(item.dataObject!!.doaHarianId).get()
                    .addOnSuccessListener(
                        DuaListFavoriteListener(
                            this,
                            item
                        )
                    )
                    .addOnFailureListener(PrineLorDetailListFailureListener(this))
            }
        }

        toggleTask ?: ViewUtils.createLoginDialog(this).show()
    }

    /**
     * Rebuilds duaList only; the adapters are not touched, so a call to refreshDuaList must follow
     * for the screen to change.
     */
    fun populateDuaList(snapshot: QuerySnapshot){
        duaList.clear()
        duaCount = 0
        snapshot.documents.forEach {
            duaCount++
            val duaDetail = it.toObject(DoaHarianDetail::class.java)
            duaDetail?.id = it.id
            duaDetail?.run {
                duaList.add(
                    PrineLorDetailItem(
                        context = this@PrineLorDetailListActivity,
                        id = id,
                        title = title[AppConstants.LANGUAGE_MAP[LanguageSetting.language]].orEmpty(),
                        duaArab = this.duaArab,
                        duaRead = this.duaRead,
                        duaMeans = duaMeans[AppConstants.LANGUAGE_MAP[LanguageSetting.language]].orEmpty(),
                        dataObject = this
                    ).apply {
                        // Derives the FastAdapter identifier from the document id, so the same
                        // document keeps the same row identity across refreshes.
                        identifier = id.hashCode().toLong()
                    }
                )
            }
        }
    }

    fun refreshDuaList(
        itemAdapter: MutableList<PrineLorDetailItem>,
        favoritesList: List<DoaHarianDetail>
    ){
        // Works on a copy so matched favorites can be removed, letting each favorite mark at most
        // one row without changing the caller's list.
        val favoritesListCopy = ArrayList<DoaHarianDetail>()
        favoritesListCopy.addAll(favoritesList)
        val currentAuth = FirebaseAuth.getInstance()

        itemAdapter.forEachIndexed { itemIndex, prineLorDetailItem ->
            val itemAdapterId = prineLorDetailItem.id
            var isItemFavorite = false
            for(j in 0 until favoritesListCopy.size){
                if(favoritesListCopy[j].id == itemAdapterId){
                    favoritesListCopy.removeAt(j)
                    isItemFavorite = true
                    break
                }
            }
            // Rows are replaced only when the flag actually changes, leaving unchanged items as
            // they are.
            if(itemAdapter[itemIndex].isFavorite != isItemFavorite){
                itemAdapter[itemIndex] = prineLorDetailItem.copy(
                    isFavorite = isItemFavorite
                )
            }
        }
        if(currentAuth.currentUser == null){
            // E.g. five rows while signed out show two rows and a header with 3 plus the doa_lain
            // text; with two or fewer rows the header shows the mau_doa_lainnya text and a
            // question mark.
            val remaining = itemAdapter.size - 2
            val headerText = if (remaining  > 0){"$remaining ${getString(R.string.doa_lain)}"}else{
                "${getString(R.string.mau_doa_lainnya)}?"
            }
            duaAdapter.set(itemAdapter.take(2))
            headerAdapter.set(listOf(LoginRegisterListPromptItem(this,headerText)))
        }else{
            duaAdapter.set(itemAdapter)
            // remove the login prompt header
            headerAdapter.clear()
        }
        findViewById<AppCompatTextView>(R.id.textViewDuaCount).text = "$duaCount ${getString(R.string.doa)}"
        // Also stops the spinner that onCreate turned on before the first snapshot arrived.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPrineLorDetail).isRefreshing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_dua_detail_list)
        // Both the title and id extras are required; a missing one makes !! throw and the activity
        // fails to start.
        var headerTitleText = intent.getStringExtra("INTENT_DUA_HARIAN_TITLE_STRING")!!
        // Titles over 23 characters are cut to 20 plus "...", so a 30 character title shows as 23
        // characters; a title of exactly 23 stays whole.
        if(headerTitleText.length > 23){
            headerTitleText = headerTitleText.substring(0,20)
            headerTitleText = "$headerTitleText..."
        }
        findViewById<AppCompatTextView>(R.id.textViewDuaTitle)
            .text = headerTitleText
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<MaterialToolbar>(R.id.toolbar)
            .navigationIcon = ContextCompat.getDrawable(this,R.drawable.ic_action_arrow_back_dark_gray)
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener(
            PrineLorDetailListBackClickListener(this)
        )
        duaHarianId = intent.getStringExtra("INTENT_DUA_HARIAN_ID_STRING")!!

        Glide.with(this).load(intent.getStringExtra("INTENT_DUA_HARIAN_IMAGEURL_STRING"))
            .into(findViewById<ImageView>(R.id.imageViewHeaderPrineLorDetail))
        auth = FirebaseAuth.getInstance()
        val adapter = FastAdapter.with(listOf(duaAdapter,headerAdapter))
        with(findViewById<RecyclerView>(R.id.recyclerViewPrineLorDetail)){
            layoutManager = LinearLayoutManager(this@PrineLorDetailListActivity)
            itemAnimator = null
            this.adapter = adapter
        }

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPrineLorDetail).isRefreshing = true
        // The spinner is set first and cleared by refreshDuaList once snapshot results reach the
        // list.
        duaListener = doaHarianDetailRef
            .whereEqualTo("doaHarianId", duaHarianId)
            .addSnapshotListener(PrineLorDetailListListenListener(this)::onEvent)
        // An auth change triggers a re-run of the list handling, so the two-row limit and header
        // follow sign-in and sign-out.
        auth.addAuthStateListener(authListener)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPrineLorDetail).setOnRefreshListener(
            PrineLorDetailRefreshListener(this)
        )

        with(findViewById<AdView>(R.id.adView)){
            loadAd(AdRequest.Builder().build())
            setAdListener(DuaListAdListener(this@PrineLorDetailListActivity))
        }
    }

    /**
     * Removes the snapshot and auth listeners before the activity goes away; favoritesListener may
     * still be null if no favorites listener was started.
     */
    override fun onDestroy() {
        duaListener?.remove()
        favoritesListener?.remove()
        auth.removeAuthStateListener(authListener)
        super.onDestroy()
    }

    override fun onShareClick(item: PrineLorDetailItem, position: Int) {
        val downloadText = getString(R.string.download_mukmin)
        // The cache file name uses a random number from 0 to 999, and the stream is opened before
        // the image loads; ShareImageTarget closes it on success or failure.
        val file = File(this.cacheDir, "Image-"+ Random().nextInt(1000) +".png")
        val stream = FileOutputStream(file)
        // Picks the featured image for the current language, or an empty URL when that language
        // has no entry.
        val imageUrl = item.dataObject!!.featuredImage[AppConstants.LANGUAGE_MAP[LanguageSetting.language]].orEmpty()
        // load the featured image as a bitmap, then share it
        val requestManager = Glide.with(this)
        val requestBuilder = requestManager.asBitmap()
            .load(imageUrl)
        // The same activity is passed twice, once for starting the chooser and once for the
        // chooser title string.
        requestBuilder.into(
            ShareImageTarget(stream,
                this,
                file,item,downloadText,this@PrineLorDetailListActivity
            )
        )
    }

    override fun onLoginRegisterClick() {
        startActivity(UserAuthActivity.createIntent(this))
    }

    /**
     * Flips only the expanded flag of the tapped row and then rebuilds the adapters through
     * refreshDuaList, since position indexes duaList directly.
     */
    override fun onToggleExpand(item: PrineLorDetailItem, position: Int) {
        duaList[position] = duaList[position].copy(
            isExpanded = !duaList[position].isExpanded
        )
        refreshDuaList(duaList,favoriteDuaList)
    }

}
