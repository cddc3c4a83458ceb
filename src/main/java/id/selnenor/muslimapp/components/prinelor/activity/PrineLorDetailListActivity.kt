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
import app.mobile.core.common.view.ViewUtils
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
import app.mobile.core.util.AppUtils
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import d.i.c.x
import e.b.a.c_2
import e.b.a.g_2
import e.b.a.h_2
import e.f.b.d.a.f_2
import e.f.d.o.e_2
import id.selnenor.muslimapp.components.auth.activity.UserAuthActivity
import id.selnenor.muslimapp.model.firestore.DoaHarianDetail
import id.selnenor.muslimapp.model.sharedpreferences.LanguageSetting
import id.mukmin.muslimapp.R
import java.io.File
import java.io.FileOutputStream
import java.util.Random

class PrineLorDetailListActivity : BaseActivity(),
    PrineLorDetailItem.DetailActionListener,
    LoginPromptCallback{

    lateinit var duaHarianId : String
    lateinit var auth: FirebaseAuth
    lateinit var favoritesDuaCollRef: CollectionReference
    var favoritesListener : ListenerRegistration? = null
    var duaCount : Int = 0
    val db = FirebaseFirestore.getInstance()
    val duaAdapter = e.g.a.m.a<PrineLorDetailItem>()
    val headerAdapter = e.g.a.m.a<LoginRegisterListPromptItem>()
    val duaList : MutableList<PrineLorDetailItem> = mutableListOf()
    val favoriteDuaList = ArrayList<DoaHarianDetail>()
    val doaHarianRef = db.collection("doa-harian")
    val doaHarianDetailRef = db.collection("doa-harian-detail")
    val crashlytics = e_2.a()
    var isLoading = false

    companion object{
        class ShareImageTarget constructor(
            private val stream: FileOutputStream,
            private val activity: PrineLorDetailListActivity,
            private val file: File,
            private val item: PrineLorDetailItem,
            private val downloadText: String,
            private val activityForTitle: PrineLorDetailListActivity
        ): e.b.a.p.h.c_2<Bitmap>(){
            override fun b(resource: Bitmap, transition: e.b.a.p.i.d_2<in Bitmap>?) {
                resource.compress(Bitmap.CompressFormat.PNG,100,stream)
                stream.close()
                val uri = FileProvider.getUriForFile(
                    activity,
                    "id.mukmin.muslimapp.fileprovider",
                    file
                )
                Log.e("URIII",uri.toString())

                val intentBuilder = x(activity)
                intentBuilder.b.setType("image/*")
                intentBuilder.b(uri)
                intentBuilder.c("${item.title}\n\n${item.duaRead}\n\n$downloadText\nhttps://get.example")
                intentBuilder.c = activityForTitle.getString(R.string.bagikan_ke)
                val intent = intentBuilder.a()
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(intent)

            }

            override fun g(placeholder: Drawable?) {

            }

        }
    }

    override fun onToggleExpand(item: PrineLorDetailItem, position: Int) {
        val toggleTask = auth.currentUser?.let{
            if(item.isFavorite){
                favoritesDuaCollRef.document(item.itemId).delete()
            }else{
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

        toggleTask ?: ViewUtils.buildLoginDialog(this).show()
    }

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
                        activity = this@PrineLorDetailListActivity,
                        itemId = id,
                        title = title[AppUtils.languageMap[LanguageSetting.language]].orEmpty(),
                        duaArab = this.duaArab,
                        duaRead = this.duaRead,
                        duaMean = duaMeans[AppUtils.languageMap[LanguageSetting.language]].orEmpty(),
                        dataObject = this
                    ).apply {
                        a_4 = id.hashCode().toLong()
                    }
                )
            }
        }
    }

    fun refreshDuaList(
        itemAdapter: MutableList<PrineLorDetailItem>,
        favoritesList: List<DoaHarianDetail>
    ){
        val favoritesListCopy = ArrayList<DoaHarianDetail>()
        favoritesListCopy.addAll(favoritesList)
        val currentAuth = FirebaseAuth.getInstance()

        itemAdapter.forEachIndexed { itemIndex, prineLorDetailItem ->
            val itemAdapterId = prineLorDetailItem.itemId
            var isItemFavorite = false
            for(j in 0 until favoritesListCopy.size){
                if(favoritesListCopy[j].id == itemAdapterId){
                    favoritesListCopy.removeAt(j)
                    isItemFavorite = true
                    break
                }
            }
            if(itemAdapter[itemIndex].isFavorite != isItemFavorite){
                itemAdapter[itemIndex] = prineLorDetailItem.copy(
                    isFavorite = isItemFavorite
                )
            }
        }
        if(currentAuth.currentUser == null){
            val remaining = itemAdapter.size - 2
            val headerText = if (remaining  > 0){"$remaining ${getString(R.string.doa_lain)}"}else{
                "${getString(R.string.mau_doa_lainnya)}?"
            }
            duaAdapter.h(itemAdapter.take(2))
            headerAdapter.h(listOf(LoginRegisterListPromptItem(this,headerText)))
        }else{
            duaAdapter.h(itemAdapter)
            // remove the login prompt header
            headerAdapter.f.c(headerAdapter.a_4?.v(headerAdapter.b) ?: 0)
        }
        findViewById<AppCompatTextView>(R.id.textViewDuaCount).text = "$duaCount ${getString(R.string.doa)}"
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPrineLorDetail).isRefreshing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_dua_detail_list)
        var headerTitleText = intent.getStringExtra("INTENT_DUA_HARIAN_TITLE_STRING")!!
        if(headerTitleText.length > 23){
            headerTitleText = headerTitleText.substring(0,20)
            headerTitleText = "$headerTitleText..."
        }
        findViewById<AppCompatTextView>(R.id.textViewDuaTitle)
            .text = headerTitleText
        W(findViewById(R.id.toolbar))
        R()?.n(false)
        findViewById<MaterialToolbar>(R.id.toolbar)
            .navigationIcon = d.i.d.a.c(this,R.drawable.ic_action_arrow_back_dark_gray)
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener(
            PrineLorDetailListBackClickListener(this)
        )
        duaHarianId = intent.getStringExtra("INTENT_DUA_HARIAN_ID_STRING")!!

        c_2.g(this).n(intent.getStringExtra("INTENT_DUA_HARIAN_IMAGEURL_STRING"))
            .x(findViewById<ImageView>(R.id.imageViewHeaderPrineLorDetail))
        auth = FirebaseAuth.getInstance()
        val adapter = e.g.a.b_2.d.c(listOf(duaAdapter,headerAdapter))
        with(findViewById<RecyclerView>(R.id.recyclerViewPrineLorDetail)){
            layoutManager = LinearLayoutManager(this@PrineLorDetailListActivity)
            itemAnimator = null
            this.adapter = adapter
        }

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPrineLorDetail).isRefreshing = true
        doaHarianDetailRef
            .i("doaHarianId", duaHarianId)
            .a(PrineLorDetailListListenListener(this))
        auth.d(PrineLorDetailListAuthListener(this))
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshPrineLorDetail).setOnRefreshListener(
            PrineLorDetailRefreshListener(this)
        )

        with(findViewById<AdView>(R.id.adView)){
            a(f_2(f_2.a()))
            setAdListener(DuaListAdListener(this@PrineLorDetailListActivity))
        }
    }

    override fun onBookmarkClick(item: PrineLorDetailItem, position: Int) {
        val downloadText = getString(R.string.download_mukmin)
        val file = File(this.cacheDir, "Image-"+ Random().nextInt(1000) +".png")
        val stream = FileOutputStream(file)
        val imageUrl = item.dataObject!!.featuredImage[AppUtils.languageMap[LanguageSetting.language]].orEmpty()
        // load the featured image as a bitmap, then share it
        val requestManager = c_2.g(this)
        val requestBuilder = g_2<Bitmap>(requestManager.b, requestManager, Bitmap::class.java, requestManager.c)
            .a(h_2.a_4)
        requestBuilder.N = imageUrl
        requestBuilder.Q = true
        requestBuilder.w(
            ShareImageTarget(stream,
                this,
                file,item,downloadText,this@PrineLorDetailListActivity
            ),
            null,
            requestBuilder,
            e.b.a.r.e_2.a
        )
    }

    override fun onLoginRegisterClick() {
        startActivity(UserAuthActivity.createIntent(this))
    }

    override fun onShareClick(item: PrineLorDetailItem, position: Int) {
        duaList[position] = duaList[position].copy(
            isExpanded = !duaList[position].isExpanded
        )
        refreshDuaList(duaList,favoriteDuaList)
    }

}
