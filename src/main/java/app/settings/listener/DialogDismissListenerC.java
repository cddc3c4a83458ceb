/*
 * Stateless dialog button handler that only dismisses the dialog whose button was pressed. It is
 * shared through one static instance.
 */
package app.settings.listener;

public final class DialogDismissListenerC implements android.content.DialogInterface.OnClickListener {
    public static final app.settings.listener.DialogDismissListenerC INSTANCE = new DialogDismissListenerC();
    
    @java.lang.Override()
    public final void onClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
    public DialogDismissListenerC() {
        super();
    }
}
