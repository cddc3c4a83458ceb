package app.util

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream
import kotlin.reflect.KClass

/** General helpers (`AppUtils.x(...)`); the view helpers are also reached as `AppUtils.ViewUtils`. */
object AppUtils {

    /**
     * Exposes the ViewUtils object itself as a static field, so Java can write
     * AppUtils.ViewUtils.setButtonLoading(...).
     */
    @JvmField
    val ViewUtils: app.util.ViewUtils = app.util.ViewUtils

    @JvmStatic
    fun hide(view: View) = view.hide()

    /**
     * The same as hide: both set GONE, so the view's space is released.
     */
    @JvmStatic
    fun hideView(view: View) = view.hide()

    @JvmStatic
    fun show(view: View) = view.show()

    /**
     * Rounds to the nearest pixel; 10 dp at density 2.625 gives 26.25, which becomes 26.
     */
    @JvmStatic
    fun dpToPx(dp: Int, resources: Resources): Int = app.util.dpToPx(dp, resources)

    /**
     * Pads to two digits only; 123 stays "123".
     */
    @JvmStatic
    fun twoDigits(number: Int): String = number.twoDigits()

    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity, toolbar: Toolbar) = activity.setupToolbar(toolbar)

    @JvmStatic
    fun showToast(context: Context, @StringRes message: Int) {
        // Takes a string resource id, not text, and always uses the short duration.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** The view-model of [clazz] for [owner], from Koin. */
    @JvmStatic
    fun <T : ViewModel> getViewModel(
        owner: ViewModelStoreOwner,
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ): T = owner.getViewModel(clazz, qualifier, parameters)

    /**
     * A second route to the same Koin lookup, for callers that reach it through
     * AppUtils.Extensions.
     */
    object Extensions {
        @JvmStatic
        fun <T : ViewModel> getViewModel(
            owner: ViewModelStoreOwner,
            clazz: KClass<T>,
            qualifier: Qualifier?,
            parameters: ParametersDefinition?
        ): T = AppUtils.getViewModel(owner, clazz, qualifier, parameters)
    }

    /** Copies [input] to [output] through a buffer of [bufferSize] bytes; returns the bytes copied. */
    @JvmStatic
    fun copyTo(input: InputStream, output: OutputStream, bufferSize: Int): Long = input.copyTo(output, bufferSize)

    /** Closes [closeable] after a block that ended with [cause] (null: normally), keeping [cause] first. */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        // Works in the way of Kotlin's use: a null closeable does nothing, and after a block that
        // ended normally a failure in close propagates.
        when {
            closeable == null -> Unit
            cause == null -> closeable.close()
            else -> try {
                closeable.close()
            } catch (closeError: Throwable) {
                // After a failed block, a close failure is attached to the original cause instead
                // of replacing it. The cause is not thrown here; the caller still has to throw it.
                cause.addSuppressed(closeError)
            }
        }
    }
}
