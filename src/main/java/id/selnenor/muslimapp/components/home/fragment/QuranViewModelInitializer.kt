/*
 * Holds a ViewModel owner, an optional Koin qualifier and optional parameters. It resolves a
 * QuranViewModel from them only when invoked, so it can serve as a lazy initializer.
 */
package id.selnenor.muslimapp.components.home.fragment

import androidx.lifecycle.ViewModel
import app.util.AppUtils
import app.viewmodel.QuranViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the QuranViewModel for the given owner when first needed.
 */
class QuranViewModelInitializer(
    val owner: ViewModelStoreOwner,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> QuranViewModel {
    /**
     * Each call makes a fresh getViewModel request with the stored owner, qualifier and
     * parameters. The class itself keeps no result between calls.
     */
    override fun invoke(): QuranViewModel =
        AppUtils.Extensions.getViewModel(
            owner,
            QuranViewModel::class,
            qualifier,
            parameters
        )
}
