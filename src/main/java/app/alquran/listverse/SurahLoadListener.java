package app.alquran.listverse;

import com.google.firebase.firestore.DocumentSnapshot;

import app.quran.data.AlquranVerseItem;

import id.selnenor.muslimapp.model.firestore.Surah;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SurahLoadListener implements OnSuccessListener<Object> {
    public final ListVerseFragment fragment;

    public SurahLoadListener(ListVerseFragment listVerseFragment) {
        this.fragment = listVerseFragment;
    }

    @Override
    public final void onSuccess(Object o) {
        ListVerseFragment listVerseFragment = this.fragment;
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) o;
        ListVerseFragment.Companion companion = ListVerseFragment.Companion;
        Intrinsics.checkNotNullParameter(listVerseFragment, "this$0");
        Surah surah = documentSnapshot.toObject(Surah.class);
        if (surah != null) {
            String documentId = documentSnapshot.getId();
            Intrinsics.checkNotNullExpressionValue(documentId, "documentSnapshot.id");
            surah.setId(documentId);
        } else {
            surah = null;
        }
        Intrinsics.checkNotNull(surah);
        Intrinsics.checkNotNullParameter(surah, "<set-?>");
        listVerseFragment.surah = surah;
        if (!listVerseFragment.verseItems.isEmpty()) {
            for (AlquranVerseItem alquranVerseItem : listVerseFragment.verseItems) {
                Surah surah2 = listVerseFragment.getSurah();
                Objects.requireNonNull(alquranVerseItem);
                Intrinsics.checkNotNullParameter(surah2, "<set-?>");
                alquranVerseItem.dataObject = surah2;
            }
        }
        listVerseFragment.verseLiveData.set(listVerseFragment.verseItems);
    }
}
