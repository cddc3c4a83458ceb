/*
 * Koin factory creating QuranViewModel with the QuranRepository single from the scope.
 */
package app.di

import app.viewmodel.QuranViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ViewModelDefinition {
    operator fun invoke(self: Scope, it: DefinitionParameters): QuranViewModel = QuranViewModel(self.get())
}
