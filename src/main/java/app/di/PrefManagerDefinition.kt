/*
 * Koin factory for PrefManager: it resolves a Context from the scope and passes it to the
 * manager's constructor.
 */
package app.di

import android.content.Context
import id.selnenor.muslimapp.model.sharedpreferences.PrefManager
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PrefManagerDefinition {
    operator fun invoke(self: Scope, it: DefinitionParameters): PrefManager {
        // A resolution failure of any type is rethrown as MissingAndroidContextException, so a
        // missing androidContext() setup shows up here.
        val context: Context = try {
            self.get()
        } catch (e: Exception) {
            throw MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
        }
        return PrefManager(context)
    }
}
