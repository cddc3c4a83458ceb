/*
 * Hands a Firebase Task of AuthResult to an implementer via onResult.
 */
package app.ui.callback

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

interface AuthResultCallback {
    fun onResult(task: Task<AuthResult>)
}
