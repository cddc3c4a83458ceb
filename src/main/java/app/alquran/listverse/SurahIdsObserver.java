/*
 * LiveData observer for the surah numbers the fragment shows. It stores the numbers on the
 * fragment and refreshes the verse list if a signed-in user's favorites collection is already set.
 * It then rebuilds the fragment's list of surah_list document references from scratch and fetches
 * each one. Results arrive on the main thread at SurahUpdateSuccessListener or FetchErrorListener.
 */
package app.alquran.listverse;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import com.google.android.gms.tasks.Task;

import java.util.List;

import androidx.lifecycle.Observer;
import com.google.android.gms.tasks.TaskExecutors;

public final class SurahIdsObserver implements Observer<Object> {
  public final ListVerseJuzFragment fragment;

  public SurahIdsObserver(ListVerseJuzFragment fragment) {
    this.fragment = fragment;
  }

  /*
   * Observes the selected surah numbers and loads the matching surah documents
   */
  @Override
  public final void onChanged(Object o) {
    ListVerseJuzFragment fragment = this.fragment;
    // Elements are read as Number, and each document id is its int value as text, e.g. 36 gives
    // surah_list/36.
    List it = (List) o;
    fragment.selectedNumbers = it;
    // the sign-in may have been reported before the sura numbers were known: look up the favorites now
    if (fragment.favoritesVerseCollRef != null && fragment.getAuth().getCurrentUser() != null) fragment.refreshVerseList();
    // Clearing first stops references from an earlier emission being fetched again; a number
    // repeated in one list is fetched twice.
    fragment.docRefs.clear();
    for (Number number : fragment.selectedNumbers) {
      int i = number.intValue();
      DocumentReference docRef = fragment.firestore
          .collection("surah_list")
          .document(String.valueOf(i));
      fragment.docRefs.add(docRef);
    }

    for (DocumentReference docRef : fragment.docRefs) {
      Task<DocumentSnapshot> task = docRef.get();
      // Both callbacks run on the main thread; each fetch completes on its own, so results may
      // arrive in any order.
      task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SurahUpdateSuccessListener(fragment));
      task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new FetchErrorListener(fragment));
    }
  }
}
