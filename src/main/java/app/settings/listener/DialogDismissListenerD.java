/*
 * Stateless dialog button handler that only dismisses the dialog whose button was pressed. It is
 * exposed through one shared instance.
 */
package app.settings.listener;

public final class DialogDismissListenerD implements android.content.DialogInterface.OnClickListener {
    public static final app.settings.listener.DialogDismissListenerD INSTANCE = new DialogDismissListenerD();
    
    @java.lang.Override()
    public final void onClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
    public DialogDismissListenerD() {
        super();
    }
}
