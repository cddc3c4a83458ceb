/*
 * Reacts to a sura spinner selection. It looks up that sura's aya count in the fragment's
 * listSuraInfo, stores it in the caller-supplied AtomicReference and shows it in the limit label
 * and the input hint.
 */
package id.selnenor.muslimapp.components.home.fragment

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import id.mukmin.muslimapp.R
import java.util.concurrent.atomic.AtomicReference

/**
 * Updates the aya limit label and hint of the jump dialog when a sura is picked.
 */
class JumpDialogSuraSelectedListener(
    val totalAyat: AtomicReference<Int?>,
    val fragment: QuranFragment,
    val textViewJumpLimit: AppCompatTextView,
    val editTextJumpAyaNumber: AppCompatEditText
) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View, position: Int, id: Long) {
        // The spinner position is used directly as an index into listSuraInfo. The !! throws if
        // the list or that entry's ayas is null.
        totalAyat.set(fragment.listSuraInfo?.get(position)?.ayas!!)
        textViewJumpLimit.text = fragment.getString(R.string.jumplimit) +
            fragment.listSuraInfo?.get(position)?.ayas
        // Reads back the value stored just above, so a sura with 7 ayas gives the hint "1-7".
        editTextJumpAyaNumber.hint = "1-" + totalAyat.get()
    }

    /**
     * Leaves totalAyat and both views as the previous selection set them.
     */
    override fun onNothingSelected(parentView: AdapterView<*>?) {
        // do nothing
    }
}
