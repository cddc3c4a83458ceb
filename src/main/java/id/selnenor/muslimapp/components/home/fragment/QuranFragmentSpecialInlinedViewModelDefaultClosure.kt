package id.selnenor.muslimapp.components.home.fragment

import androidx.lifecycle.ViewModel
import app.util.AppUtils
import app.viewmodel.QuranViewModel
import d.o.l
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the QuranViewModel for the given owner when first needed.
 */
class QuranFragmentSpecialInlinedViewModelDefaultClosure(
    val owner: l,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel =
        AppUtils.Extensions.getViewModel(
            owner,
            QuranViewModel::class,
            qualifier,
            parameters
        )
}
