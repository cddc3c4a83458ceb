/*
 * Runs when a recitation archive has downloaded: it unpacks the ZIP into the archive's own folder,
 * stores the id as downloaded under QURAN_RECITATION_SOURCE, lets an Activity window take touches
 * again and reports success to the DownloadListener. Entries flow through a lazy Kotlin sequence
 * of entry and output pairs, and each one whose canonical output stays inside that folder is
 * copied out. Any throwable, checked or not, leaves onSuccess unchanged through rethrow, so a
 * failed extraction skips both the stored flag and the success report.
 */
package app.download;

import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import app.util.AppUtils;

import com.google.android.gms.tasks.OnSuccessListener;

import id.selnenor.muslimapp.components.settings.activity.SettingListActivity;
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class ZipExtractCallback implements OnSuccessListener {
    public final File localFile;
    public final Context context;
    public final int downloadId;
    public final DownloadListener listener;

    @Override
    public final void onSuccess(Object obj) {
        try {
            File localFile = this.localFile;
            Context context = this.context;
            int downloadId = this.downloadId;
            DownloadListener downloadListener = this.listener;
            Log.e("firebase ", ";local temp file created  created " + localFile);
            // A fresh File on the absolute path, so getParentFile below has a parent even if
            // localFile was built from a bare name.
            File file = new File(localFile.getAbsolutePath());
            // The archive is extracted into the folder that holds it
            File outputDir = new File(file.getParentFile().getAbsolutePath());
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }
            ZipFile zip = new ZipFile(file);
            Throwable zipError = null;
            try {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                // Kotlin sequences are lazy, so the mapping and filtering steps run per entry as
                // the loop below pulls it, not all up front.
                Sequence targets = SequencesKt.filter(
                        SequencesKt.map(
                                SequencesKt.map(SequencesKt.asSequence(CollectionsKt.iterator(entries)), new ZipEntryMapper(outputDir)),
                                CreateParentDirs.INSTANCE),
                        NotDirectoryFilter.INSTANCE);
                // The trailing separator makes the prefix test exact: with outputDir /data/x, a
                // file in the sibling /data/xy would match /data/x but not /data/x/.
                String outputDirPath = outputDir.getCanonicalPath() + File.separator;
                Iterator iterator = targets.iterator();
                while (iterator.hasNext()) {
                    ZipExtraction target = (ZipExtraction) iterator.next();
                    ZipEntry entry = target.getEntry();
                    File outputFile = target.getOutput();
                    // Canonical paths resolve .. and links first; an output such as /data/y.mp3
                    // fails against /data/x/ and is logged and skipped.
                    if (!outputFile.getCanonicalPath().startsWith(outputDirPath)) {
                        Log.e("firebase ", "skipping zip entry outside of output folder: " + entry.getName());
                        continue;
                    }
                    InputStream inputStream = zip.getInputStream(entry);
                    Throwable inputError = null;
                    try {
                        FileOutputStream stream = new FileOutputStream(outputFile);
                        Throwable outputError = null;
                        try {
                            AppUtils.copyTo(inputStream, stream, 8192);
                        } catch (Throwable throwable) {
                            outputError = throwable;
                            throw throwable;
                        } finally {
                            // Each try records the throwable it caught, or leaves null on normal
                            // completion, and hands it to AppUtils.closeFinally; the file stream,
                            // the entry input and the ZipFile close in that inner-to-outer order.
                            AppUtils.closeFinally(stream, outputError);
                        }
                    } catch (Throwable throwable) {
                        inputError = throwable;
                        throw throwable;
                    } finally {
                        AppUtils.closeFinally(inputStream, inputError);
                    }
                }
            } catch (Throwable throwable) {
                zipError = throwable;
                throw throwable;
            } finally {
                AppUtils.closeFinally(zip, zipError);
            }
            // Reached only after every entry was handled without a throwable; the state is stored
            // before the listener hears of success.
            DownloadStateManager stateManager = DownloadStateManager.INSTANCE;
            String id = String.valueOf(downloadId);
            SettingListActivity.Companion.SettingType type = SettingType.QURAN_RECITATION_SOURCE;
            stateManager.setDownloaded(context, id, type, true);
            // Re-enable touches on the window
            if (context instanceof android.app.Activity) ((android.app.Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The reported path is the archive's own path, not the folder its entries went to, and
            // the title is the download id as text.
            String absolutePath = localFile.getAbsolutePath();
            downloadListener.downloadSuccess(id, absolutePath, type);
        } catch (Throwable throwable) {
            // rethrow never returns; the throw only lets the compiler see that this branch ends.
            throw rethrow(throwable);
        }
    }

    public ZipExtractCallback(File file, Context context, int downloadId, DownloadListener downloadListener) {
        this.localFile = file;
        this.context = context;
        this.downloadId = downloadId;
        this.listener = downloadListener;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the throwable is thrown unchanged.
        throw (T) thrown;
    }
}
