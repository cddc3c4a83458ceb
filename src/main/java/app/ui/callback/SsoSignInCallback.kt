/*
 * A callback with one method, onSsoSignIn, taking no arguments.
 */
package app.ui.callback

interface SsoSignInCallback {
    fun onSsoSignIn()
}
