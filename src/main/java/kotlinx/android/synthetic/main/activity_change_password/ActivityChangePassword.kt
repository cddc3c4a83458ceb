// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_change_password.xml
// (used by ChangePasswordActivity): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_change_password

import android.app.Activity
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import id.mukmin.muslimapp.R

/**
 * Each getter calls findViewById again on every read and caches nothing. Because the type is
 * declared non-null, Kotlin checks the result, so a read before setContentView, or with a layout
 * that lacks the id, throws instead of returning null.
 */
val Activity.toolbar: MaterialToolbar get() = findViewById(R.id.toolbar)
val Activity.toolbarTitle: AppCompatTextView get() = findViewById(R.id.toolbarTitle)
val Activity.toolbarTitleContainer: LinearLayoutCompat get() = findViewById(R.id.toolbarTitleContainer)
val Activity.progressbarLoading: ProgressBar get() = findViewById(R.id.progressbarLoading)
/**
 * The TextInputLayout around the old-password field, distinct from editTextOldPassword: Material
 * draws hints and error text on the layout, while the typed text lives in the edit text.
 */
val Activity.textInputLayoutOldPassword: TextInputLayout get() = findViewById(R.id.textInputLayoutOldPassword)
val Activity.editTextOldPassword: TextInputEditText get() = findViewById(R.id.editTextOldPassword)
val Activity.editTextNewPassword: TextInputEditText get() = findViewById(R.id.editTextNewPassword)
val Activity.editTextNewPasswordConfirm: TextInputEditText get() = findViewById(R.id.editTextNewPasswordConfirm)
