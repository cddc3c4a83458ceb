/*
 * Koin factory that fetches the QuranDb single and returns its DAO, so the DAO uses that one
 * database.
 */
package app.di

import app.quran.dao.QuranDao
import id.selnenor.muslimapp.db.QuranDb
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object QuranDaoDefinition {
    operator fun invoke(self: Scope, it: DefinitionParameters): QuranDao =
        self.get<QuranDb>().quranDao()

}
