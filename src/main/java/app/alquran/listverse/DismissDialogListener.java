/*
 * Dialog button handler that only dismisses its dialog; it serves as the "no" button of the
 * download prompt.
 */
package app.alquran.listverse;

import android.content.DialogInterface;

public final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
  /**
   * The handler holds no state, so one shared instance is reused.
   */
  public static final DismissDialogListener INSTANCE = new DismissDialogListener();

  public DismissDialogListener() {}

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
