package app.util

import android.util.Patterns

/** True when [email] is a well-formed e-mail address. */
fun isValidEmail(email: CharSequence?): Boolean =
    !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
