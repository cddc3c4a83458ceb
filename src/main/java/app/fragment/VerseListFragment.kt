/*
 * Fragment shell for a verse list: it declares the Firestore, adapter, list and dialog state that
 * callers and subclasses share, and itself only inflates its layout. The view model is created on
 * the first read of viewModel. Most references are lateinit, so each must be assigned before it is
 * read or the access throws.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.quran.data.AlquranVerseItem
import app.quran.data.VerseItem
import app.util.AppUtils
import app.viewmodel.QuranViewModel
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import id.selnenor.muslimapp.model.firestore.Surah
import id.selnenor.muslimapp.model.xml.Sura
import id.mukmin.muslimapp.R

@Suppress("unused")
open class VerseListFragment: Fragment() {

    @JvmField val firestore: com.google.firebase.firestore.FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Nothing in this class keeps this adapter in step with verseItems.
     */
    @JvmField val verseLiveData: ItemAdapter<AlquranVerseItem> = ItemAdapter()
    @JvmField val verseItems: MutableList<AlquranVerseItem> = ArrayList()
    @JvmField val surahs: MutableList<Surah> = ArrayList()
    lateinit  var surah: Surah
    @JvmField var docRefs: MutableList<DocumentReference> = ArrayList()
    @JvmField var suras: List<Sura>? = null

    lateinit var selectedAlquranVerseItem: AlquranVerseItem

    @JvmField var ayas: List<VerseItem> = emptyList()

    /**
     * Created on the first read of viewModel and then reused; the default lazy mode synchronizes
     * that first creation.
     */
    private val viewModelLazy: Lazy<QuranViewModel> = lazy {
        AppUtils.getViewModel(this, QuranViewModel::class, null, null)
    }

    val viewModel: QuranViewModel
        get() = viewModelLazy.value

    lateinit var favoritesVerseCollRef: com.google.firebase.firestore.CollectionReference
    lateinit var auth: com.google.firebase.auth.FirebaseAuth
    @JvmField var favoritesListener: ListenerRegistration? = null

    lateinit var bottomSheetDialog: BottomSheetDialog

    /** The `surah_list/{sura}` document of the page's sura. */
    lateinit var surahDocRef: DocumentReference


    /**
     * Nullable, unlike surahDocRef, so it can stay unset without a lateinit access error.
     */
    private var favoritesDocRef: DocumentReference? = null

    @JvmField var favoritesLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_list_verse, container, false)
    }
}
