/*
 * Implemented by the context that LoginRegisterListPromptItem casts when binding.
 */
package app.ui.callback

interface LoginPromptCallback {
    fun onLoginRegisterClick()
}
