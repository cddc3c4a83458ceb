/*
 * Lets the signed-in Firebase user change their display name and profile photo. onCreate fills the
 * name, email and photo fields from auth.currentUser and hands the toolbar, change-password,
 * photo-picker and resend-verification buttons to listener objects. A picked image comes back
 * through onActivityResult: it is shown with Glide, kept in photoFile and compressed on a
 * background coroutine. The save menu item checks the fields, then sends a display-name update
 * whose success goes to EditProfilePhotoUploadListener together with photoFile. onUpdateSucceeded
 * and onUpdateFailed undo the busy state that save turned on, and both rely on menu having been
 * set by onCreateOptionsMenu.
 */
package id.selnenor.muslimapp.components.auth.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.auth.google.ChangePasswordOpenClickListener
import app.auth.google.EditProfileBackClickListener
import app.auth.google.EditProfilePhotoUploadListener
import app.auth.google.ImagePickerClickListener
import app.auth.google.ResendVerificationClickListener
import app.fragment.BaseActivity
import app.auth.google.compressImage
import app.util.dpToPx
import app.util.isValidEmail
import app.util.setupToolbar
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.model.Image
import com.esafirm.imagepicker.features.IpCons
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import id.selnenor.muslimapp.customview.CompoundListWithIconItem
import id.mukmin.muslimapp.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

class EditProfileActivity : BaseActivity() {

    companion object {}

    /**
     * Set in onCreate. Being lateinit, any read before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var auth: FirebaseAuth
    /**
     * Assigned only in onCreateOptionsMenu, and only when it gets a non-null menu. The two update
     * callbacks read it, so they need the options menu to exist first.
     */
    lateinit var menu: Menu
    /**
     * Null until the picker returns an image. Save passes it to the upload listener as it is, so
     * that listener gets null when no new photo was picked.
     */
    var photoFile: File? = null

    /**
     * Re-enables the save item and hides the progress bar that save showed, then shows the success
     * toast and finishes, closing this screen.
     */
    fun onUpdateSucceeded() {
        menu.findItem(R.id.menu_save_profile).isEnabled = true
        findViewById<ProgressBar>(R.id.progressbarLoading).visibility = View.INVISIBLE

        // Tampilkan pesan berhasil update.
        Toast.makeText(this, getString(R.string.data_terupdate), Toast.LENGTH_LONG).show()

        finish()
    }

    /**
     * Acts only on a successful image-picker result. Every other request code or result code falls
     * through to super unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 553 = request code pemilih gambar.
        if (resultCode == RESULT_OK && requestCode == IpCons.RC_IMAGE_PICKER) {
            if (data != null) {
                // Jika berhasil, masukkan file gambar pada ImageView dengan
                // memanfaatkan library Glide (3rd party library).
                val files = data.getParcelableArrayListExtra<Image>("selectedImages")
                // Stays null when the extra is missing or the list is empty. Otherwise it holds
                // the path of the first picked image, and any further images are ignored.
                var path: String? = null
                if (files != null && files.isNotEmpty()) {
                    val imageFile: Image = files[0]
                    path = imageFile.path
                }

                // Requires that an image path was found above. photoFile is replaced on every
                // successful pick, so the last pick wins.
                photoFile = File(path!!)

                Glide
                        .with(this)
                        .load(photoFile)
                        .into(findViewById<AppCompatImageView>(R.id.imageViewProfilePicture))

                // Kompres gambar di background.
                val selectedFile = photoFile!!
                // GlobalScope is not tied to this activity's lifecycle, so compression keeps
                // running after the activity finishes.
                GlobalScope.launch {
                    compressImage(
                            context = this@EditProfileActivity,
                            imageFile = selectedFile,
                            activity = this@EditProfileActivity
                    )
                }
            }
        }
        // Runs after the handling above, for every request code.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)

        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setupToolbar(toolbar)
        findViewById<AppCompatTextView>(R.id.toolbarTitle).text = getString(R.string.ubah_profil)
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener(EditProfileBackClickListener(this))
        val toolbarTitleContainer = findViewById<LinearLayoutCompat>(R.id.toolbarTitleContainer)
        toolbarTitleContainer.setPadding(0, 0, dpToPx(-31, resources), 0)

        // Must be set before the verification check and the field filling below, which read
        // auth.currentUser.
        auth = FirebaseAuth.getInstance()

        val changePasswordButton = findViewById<CompoundListWithIconItem>(R.id.layoutChangePasswordButton)
        changePasswordButton.textViewListIconTitle.text = getString(R.string.ganti_password)
        changePasswordButton.imageViewListIconHeading.setImageResource(R.drawable.icon_key_gray)
        changePasswordButton.setOnClickListener(ChangePasswordOpenClickListener(this))
        changePasswordButton.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))

        findViewById<MaterialButton>(R.id.buttonUpdatePhoto).setOnClickListener(ImagePickerClickListener(this))

        // Sembunyikan tombol kirim ulang verifikasi hanya jika email sudah terverifikasi.
        if (auth.currentUser?.isEmailVerified != null && auth.currentUser?.isEmailVerified == true) {
            findViewById<MaterialButton>(R.id.buttonResendVerificationEmail).visibility = View.GONE
        } else {
            findViewById<MaterialButton>(R.id.buttonResendVerificationEmail).visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.buttonResendVerificationEmail).setOnClickListener(ResendVerificationClickListener(this))
        }

        val name = findViewById<EditText>(R.id.editTextName)
        // With no signed-in user, setText receives null.
        name.setText(auth.currentUser?.displayName)

        val email = findViewById<EditText>(R.id.editTextEmail)
        email.setText(auth.currentUser?.email)

        Glide
                .with(this)
                .load(auth.currentUser?.photoUrl)
                .placeholder(R.drawable.placeholder_profile_picture)
                .into(findViewById<AppCompatImageView>(R.id.imageViewProfilePicture))
    }

    /**
     * Keeps the inflated menu for the update callbacks. Returning true makes the menu shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.edit_profile_menu, menu)
        if (menu != null) this.menu = menu
        return true
    }

    /**
     * Unlike onUpdateSucceeded, it does not finish, so the user stays on the form and can press
     * save again.
     */
    fun onUpdateFailed() {
        menu.findItem(R.id.menu_save_profile).isEnabled = true
        findViewById<ProgressBar>(R.id.progressbarLoading).visibility = View.INVISIBLE

        // Tampilkan pesan gagal update.
        Toast.makeText(this, getString(R.string.data_gagal_terupdate), Toast.LENGTH_LONG).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_save_profile -> {
                // Disabled so a second tap cannot send another update while one is pending. The
                // validation-failure branch and both update callbacks enable it again.
                item.isEnabled = false

                val name: String = findViewById<TextInputEditText>(R.id.editTextName).text.toString().trim()
                val email: String = findViewById<TextInputEditText>(R.id.editTextEmail).text.toString().trim()

                // For example, name "A" with email "abc" passes the empty checks, but if
                // isValidEmail rejects it, the else branch shows email_tidak_valid.
                if (name.isNotEmpty() && email.isNotEmpty() && isValidEmail(email)) {

                    findViewById<ProgressBar>(R.id.progressbarLoading).visibility = View.VISIBLE

                    // Snapshot of the picked file at the moment of saving, handed to the success
                    // listener.
                    val imageFile = photoFile

                    // Always true here, because the outer check already requires a non-empty name.
                    if (name.isNotEmpty()) {
                        val profileUpdates = UserProfileChangeRequest.Builder()
                                .setDisplayName(name)
                                .build()

                        // Only the display name goes into the request, and the email field is not
                        // sent. With no current user this is null, so no listener is attached and
                        // the item stays disabled.
                        val updateProfile = auth.currentUser?.updateProfile(profileUpdates)
                        updateProfile
                                ?.addOnSuccessListener(EditProfilePhotoUploadListener(imageFile, this))
                                ?.addOnFailureListener { onUpdateFailed() }
                    }
                } else {
                    item.isEnabled = true
                    // An empty name or email takes priority: an empty name with a bad email shows
                    // mohon_lengkapi_data, not email_tidak_valid.
                    val errorMessage = getString(if (name.isEmpty() || email.isEmpty()) R.string.mohon_lengkapi_data else R.string.email_tidak_valid)
                    Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
