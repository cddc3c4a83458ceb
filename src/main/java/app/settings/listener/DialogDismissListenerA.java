/*
 * Stateless dialog button handler that only dismisses the dialog whose button was pressed. It is
 * shared through one static instance.
 */
package app.settings.listener;

public final class DialogDismissListenerA implements android.content.DialogInterface.OnClickListener {
    public static final app.settings.listener.DialogDismissListenerA INSTANCE = new DialogDismissListenerA();
    
    @java.lang.Override()
    public final void onClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
    public DialogDismissListenerA() {
        super();
    }
}
