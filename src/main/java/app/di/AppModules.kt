/*
 * Declares the Koin modules that wire the database, DAO, repository, preferences and view model;
 * singles are built once and the view model per owner.
 */
package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AppModules {
    val appModule = module {
        single { RepositoryDefinition(this, it) }
        viewModel { ViewModelDefinition(this, it) }
        single { PrefManagerDefinition(this, it) }
    }

    val databaseModule = module {
        single { QuranDbDefinition(this, it) }
        single { QuranDaoDefinition(this, it) }
    }
}
