package app.auth.loginprompt

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.callback.LoginPromptCallback
import com.google.android.material.button.MaterialButton
import id.mukmin.muslimapp.R

data class LoginRegisterListPromptItem(val context: Context, val titleText: String) :
    e.g.a.n.a<LoginRegisterListPromptItem.LoginRegisterListPromptViewHolder>() {

    class LoginRegisterListPromptViewHolder(view: View) : e.g.a.b_2.b_3<LoginRegisterListPromptItem>(view) {
        val titleTextView: AppCompatTextView = view.findViewById(R.id.textViewPromptTitle)
        val loginRegisterButton: MaterialButton = view.findViewById(R.id.buttonGoToLoginRegister)
        var listener: LoginPromptCallback? = null

        override fun x(item: LoginRegisterListPromptItem, payloads: List<Any>) {
            listener = item.context as LoginPromptCallback
            titleTextView.text = item.titleText
            loginRegisterButton.setOnClickListener(LoginPromptClickListener(this))
        }

        override fun y(item: LoginRegisterListPromptItem) {
            titleTextView.text = null
        }
    }

    // -- Override some methods
    override fun k(view: View): LoginRegisterListPromptViewHolder {
        return LoginRegisterListPromptViewHolder(view)
    }

    /**
     * Item type ID
     * Make sure that it returns a unique ID
     */
    override fun a(): Int {
        return R.id.list_prompt_item
    }

    override fun b(): Int {
        return R.layout.item_list_signin_prompt
    }
}
