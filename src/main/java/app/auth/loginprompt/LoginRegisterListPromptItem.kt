/*
 * Shows a list row with a title and a button that leads to login or registration, as a FastAdapter
 * item. FastAdapter calls getViewHolder to wrap the inflated layout, then bindView for each item.
 * bindView casts the item's context to LoginPromptCallback, stores it in the holder's listener
 * field, and attaches a new LoginPromptClickListener built from the holder. The context passed in
 * must implement LoginPromptCallback.
 */
package app.auth.loginprompt

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.callback.LoginPromptCallback
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.google.android.material.button.MaterialButton
import id.mukmin.muslimapp.R

data class LoginRegisterListPromptItem(val context: Context, val titleText: String) :
    AbstractItem<LoginRegisterListPromptItem.LoginRegisterListPromptViewHolder>() {

    class LoginRegisterListPromptViewHolder(view: View) : FastAdapter.ViewHolder<LoginRegisterListPromptItem>(view) {
        val titleTextView: AppCompatTextView = view.findViewById(R.id.textViewPromptTitle)
        val loginRegisterButton: MaterialButton = view.findViewById(R.id.buttonGoToLoginRegister)
        @JvmField var listener: LoginPromptCallback? = null

        override fun bindView(item: LoginRegisterListPromptItem, payloads: List<Any>) {
            // The cast is unchecked: a context that does not implement LoginPromptCallback throws
            // ClassCastException here, at bind time.
            listener = item.context as LoginPromptCallback
            titleTextView.text = item.titleText
            // A new click listener object is created and attached on every bind, replacing the
            // previous one.
            loginRegisterButton.setOnClickListener(LoginPromptClickListener(this))
        }

        override fun unbindView(item: LoginRegisterListPromptItem) {
            // Only the title is cleared; the listener field and the button's click listener stay
            // until the next bind overwrites them.
            titleTextView.text = null
        }
    }

    // -- Override some methods
    override fun getViewHolder(view: View): LoginRegisterListPromptViewHolder {
        return LoginRegisterListPromptViewHolder(view)
    }

    /**
     * Item type ID
     * Make sure that it returns a unique ID
     */
    override val type: Int get() {
        return R.id.list_prompt_item
    }

    override val layoutRes: Int get() {
        return R.layout.item_list_signin_prompt
    }
}
