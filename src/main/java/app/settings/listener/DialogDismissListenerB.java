/*
 * Stateless dialog button handler that dismisses its dialog. Its shared instance serves as the
 * "no" button of the translation download prompt.
 */
package app.settings.listener;

public final class DialogDismissListenerB implements android.content.DialogInterface.OnClickListener {
    public static final app.settings.listener.DialogDismissListenerB INSTANCE = new DialogDismissListenerB();
    
    @java.lang.Override()
    public final void onClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
    public DialogDismissListenerB() {
        super();
    }
}
