package app.alquran.listverse;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import e.f.b.d.l.i0;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class SurahIdsObserver implements d.o.s {
  public final ListVerseJuzFragment fragment;

  public SurahIdsObserver(ListVerseJuzFragment fragment) {
    this.fragment = fragment;
  }

  /*
   * Observes the selected surah numbers and loads the matching surah documents
   */
  @Override
  public final void a(Object o) {
    ListVerseJuzFragment.Companion companion = ListVerseJuzFragment.Companion;
    ListVerseJuzFragment fragment = this.fragment;
    List it = (List) o;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    Intrinsics.checkNotNullExpressionValue(it, "it");
    Intrinsics.checkNotNullParameter(it, "<set-?>");
    fragment.selectedNumbers = it;
    fragment.docRefs.clear();
    for (Number number : fragment.selectedNumbers) {
      int i = number.intValue();
      DocumentReference docRef = fragment.firestore
          .a("surah_list")
          .j(String.valueOf(i));
      Intrinsics.checkNotNullExpressionValue(docRef, "db.collection(Surah.COLLECTION_NAME)\n                    .document(i.toString())");
      fragment.docRefs.add(docRef);
    }

    for (DocumentReference docRef : fragment.docRefs) {
      e.f.b.d.l.i_2<DocumentSnapshot> task = docRef.c();
      SurahUpdateSuccessListener successListener = new SurahUpdateSuccessListener(fragment);
      i0 taskImpl = (i0) task;
      Objects.requireNonNull(taskImpl);
      Executor executor = e.f.b.d.l.k_2.a;
      taskImpl.i(executor, successListener);
      taskImpl.g(executor, new FetchErrorListener(fragment));
    }
  }
}
