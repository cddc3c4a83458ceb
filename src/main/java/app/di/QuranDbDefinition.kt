/*
 * Koin factory that builds the Room database from the Application resolved out of the scope.
 */
package app.di

import android.app.Application
import androidx.room.Room
import id.selnenor.muslimapp.db.QuranDb
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object QuranDbDefinition {

    operator fun invoke(self: Scope, it: DefinitionParameters): QuranDb {
        // Application is asked for by type, and any failure is rethrown as
        // MissingAndroidContextException.
        val context: Application = try {
            self.get()
        } catch (e: Exception) {
            throw MissingAndroidContextException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.")
        }
        // The file name Quran.db sets which database file is opened, so changing it opens a
        // different file.
        return Room.databaseBuilder(context, QuranDb::class.java, "Quran.db")
            .build()
    }
}
