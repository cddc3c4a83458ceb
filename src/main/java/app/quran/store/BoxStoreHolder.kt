/*
 * Holds one ObjectBox BoxStore for the app. init must run before store is read, or lateinit
 * throws.
 */
package app.quran.store

import android.content.Context
import id.selnenor.muslimapp.model.objectbox.MyObjectBox
import io.objectbox.BoxStore

object BoxStoreHolder {
    lateinit var store: BoxStore
        private set

    fun init(context: Context) {
        store = MyObjectBox.builder()
            .androidContext(context.applicationContext)
            .build()
    }
}
