/*
 * Writes the bitmap shown in the detail image view to a PNG in the cache directory, turns the file
 * into a FileProvider content URI and starts a share chooser that carries the image and a text
 * line. When there is no drawable or no bitmap, the click does nothing.
 */
package app.inspiration.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import id.selnenor.muslimapp.components.inspiration.activity.InspirationDetailActivity;
import id.mukmin.muslimapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public final class ShareImageListener implements View.OnClickListener {
    public final InspirationDetailActivity activity;

    public ShareImageListener(InspirationDetailActivity inspirationDetailActivity) {
        this.activity = inspirationDetailActivity;
    }

    // Saves the shown image to the cache directory and shares it together with the download link.
    @Override
    public final void onClick(View view) {
        try {
            InspirationDetailActivity activity = this.activity;
            // The name takes a random number from 0 to 999, so a file such as Image-42.png is
            // created in the app's cache directory.
            File file = new File(activity.getCacheDir(),
                    new StringBuilder("Image-").append(new Random().nextInt(1000)).append(".png").toString());
            Drawable drawable = ((AppCompatImageView) activity.findViewById(R.id.imageViewInspirationDetail)).getDrawable();
            if (drawable != null) {
                // The cast assumes a BitmapDrawable; any other drawable type throws
                // ClassCastException, which the catch rethrows.
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null) {
                    FileOutputStream stream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();
                    // The authority must match a provider the app declares, and the file must lie
                    // in a path that provider serves, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(activity, "id.mukmin.muslimapp.fileprovider", file);
                    Log.e("URIII", uri.toString());
                    String download = activity.getString(R.string.download_mukmin);
                    ShareCompat.IntentBuilder intentBuilder = new ShareCompat.IntentBuilder(activity);
                    intentBuilder.setType("image/*");
                    intentBuilder.setStream(uri);
                    intentBuilder.setText(download + "\nhttps://get.app.example");
                    intentBuilder.setChooserTitle(activity.getString(R.string.bagikan_ke));
                    // Gives the receiving app read access to the content URI, which it could not
                    // open otherwise.
                    Intent chooserIntent = intentBuilder.createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(chooserIntent);
                }
            }
        } catch (Throwable throwable) {
            // onClick cannot declare checked exceptions such as the IOException from the stream,
            // so they leave through sneakyThrow unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the compiler accepts this throw and the original
        // exception object propagates unchanged.
        throw (T) thrown;
    }
}
