package shadows;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Stand-in for the system print spooler, which Robolectric lacks: print() takes the adapter through
 * start, layout (A4) and writing all pages into cache/print/&lt;job name&gt;.pdf, then finish.
 * lastOutput is the file of the last job written in full.
 */
@Implements(PrintManager.class)
public class ShadowPrintManager {

    public static File lastOutput;

    @Resetter
    public static void reset() {
        lastOutput = null;
    }

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter adapter, PrintAttributes attributes) {
        File output = new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "print/" + printJobName.replaceAll("[^A-Za-z0-9._-]", "_") + ".pdf");
        output.getParentFile().mkdirs();
        PrintAttributes layout = attributes != null ? attributes : new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("spooler", "spooler", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .build();
        adapter.onStart();
        adapter.onLayout(null, layout, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                try (ParcelFileDescriptor destination = ParcelFileDescriptor.open(output,
                        ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE
                                | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
                    adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination, new CancellationSignal(),
                            new PrintDocumentAdapter.WriteResultCallback() {
                                @Override
                                public void onWriteFinished(PageRange[] pages) {
                                    lastOutput = output;
                                }
                            });
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }, null);
        adapter.onFinish();
        return null;
    }
}
