/*
 * Koin factory building QuranRepository, with its constructor argument resolved from the scope by
 * type.
 */
package app.di

import app.quran.repo.QuranRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RepositoryDefinition {

    operator fun invoke(self: Scope, it: DefinitionParameters): QuranRepository =
        QuranRepository(self.get())

}
