/*
 * Shrinks an image attachment file in place until it fits a byte limit, writes a thumbnail JPEG
 * beside it, and shows that thumbnail in an ImageView, rotated to match the image's Exif
 * orientation. doInBackground reads the orientation and re-samples the file through
 * scaleAndSaveImage when it is too large. It then records the final file size and builds the
 * thumbnail with Glide. onPostExecute puts the bitmap on the view and reports the size to the
 * listener, or 0 if there is no bitmap or the view is gone. The orientation, angle and
 * fileSizeBytes fields carry state from the background step to onPostExecute.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.jaltatia.android.flare.KtxAsyncTask;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public class AttachmentImageProcessor extends KtxAsyncTask<String, Bitmap> {

    private final Logger log = LoggerFactory.getLogger(AttachmentImageProcessor.class);

    /**
     * The compress quality used by the compressor, in the range 0 to 100.
     */
    private static final int COMPRESS_QUALITY = 95;

    private final String attachmentImagePath;

    private final String attachmentThumbnailImagePath;
    private final long sizeLimitBytes;
    private final AttachmentImageProcessorListener listener;
    private final int thumbnailMaxWidth;
    private final int thumbnailMaxHeight;

    /**
     * Used to set threads within this ThreadPool created by this AsyncTask to a value that is
     * human readable.
     */
    private static final AtomicInteger threadCount = new AtomicInteger(1);
    /**
     * Weak, so a pending task does not keep a discarded view reachable; onPostExecute treats a
     * collected view like a failed load.
     */
    private final WeakReference<ImageView> imageViewReference;
    private final Context context;
    /**
     * Set after any re-sampling so it reports the file's final size; reset to 0 in onPostExecute
     * when no thumbnail is shown.
     */
    private long fileSizeBytes = 0;
    /**
     * Raw Exif orientation of the source, read in doInBackground and written back into each JPEG
     * this task re-encodes; UNDEFINED means nothing is written back.
     */
    private int orientation = ExifInterface.ORIENTATION_UNDEFINED;
    /**
     * Degrees applied to the ImageView in onPostExecute; 0 for any orientation that is not a plain
     * rotation.
     */
    private float angle = 0;

    public AttachmentImageProcessor(Context context, String attachmentImagePath,
                                    String attachmentThumbnailImagePath, long sizeLimitBytes,
                                    ImageView imageView, AttachmentImageProcessorListener listener,
                                    int thumbnailWidth, int thumbnailHeight) {
        imageViewReference = new WeakReference<>(imageView);
        // Only the application context is kept, so the task holds no reference to a short-lived
        // caller context such as an activity.
        this.context = context.getApplicationContext();
        this.attachmentImagePath = attachmentImagePath;
        this.attachmentThumbnailImagePath = attachmentThumbnailImagePath;
        this.sizeLimitBytes = sizeLimitBytes;
        this.listener = listener;
        this.thumbnailMaxWidth = thumbnailWidth;
        this.thumbnailMaxHeight = thumbnailHeight;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // A task cancelled before it starts returns null before touching any file.
        if (isCancelled()) {
            log.debug("Aborting doInBackground() due to cancellation");
            return null;
        }

        //Give the worker thread a readable, numbered name.
        Thread.currentThread().setName("AttachmentImageProcessor #" + threadCount.getAndIncrement());

        final File fileFromSystem = new File(attachmentImagePath);

        if (!fileFromSystem.exists()) {
            log.debug("Aborting doInBackground() due to missing attachment file: {}",
                    attachmentImagePath);
            return null;
        }

        // The orientation must be read before scaleAndSaveImage rewrites the file, because the
        // rewrite is a fresh JPEG encoding without the original Exif data.
        orientation = AttachmentImageUtil.getExifRotationOrientation(fileFromSystem.getAbsolutePath());
        angle = AttachmentImageUtil.getRotationAngleFromExifOrientation(orientation);

        // Example: with a 500000-byte limit, a 2000000-byte photo is re-sampled, while a
        // 400000-byte one is left as it is.
        if (!isFileSizeWithinLimits(fileFromSystem)) {
            try {
                scaleAndSaveImage(fileFromSystem);
            } catch (IOException ioException) {
                log.warn("IO Error writing re-sampled attachment image to file system details: {}",
                        ioException.getMessage());
                return null;
            }
        }

        // Read after the possible rewrite, so the listener sees the stored size, which is still
        // above the limit if no sample size up to 16 fitted.
        fileSizeBytes = fileFromSystem.length();

        return generateAndSaveThumbnail();
    }

    private Bitmap generateAndSaveThumbnail() {
        Bitmap baseBitmapForThumbnail = null;

        FileOutputStream fileOutputStream = null;
        try {
            // Glide loads the stored, possibly re-sampled file sized to the thumbnail bounds;
            // get() blocks this thread until the bitmap is ready or loading fails.
            baseBitmapForThumbnail = Glide.with(context)
                    .asBitmap()
                    .load(attachmentImagePath)
                    .submit(thumbnailMaxWidth, thumbnailMaxHeight)
                    .get();

            //The thumbnail generated by glide is re-saved as a JPEG file.
            fileOutputStream = new FileOutputStream(attachmentThumbnailImagePath);
            // Quality 100 keeps the thumbnail as sharp as JPEG allows; the size limit applies only
            // to the main file.
            baseBitmapForThumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            log.warn("IO Error writing writing compressed thumbnail image to the file system: {}",
                    e.getMessage());
        } catch (InterruptedException e) {
            log.warn("Image loading interrupted: {}", e.getMessage());
        } catch (ExecutionException e) {
            log.warn("Error during image loading: {}", e.getMessage());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    logCloseException(e);
                }
            }
        }

        // Bitmap.compress writes no Exif data, so the orientation is added to the thumbnail file;
        // this also runs after a failed load, and any IOException is only logged.
        saveExifOrientation(attachmentThumbnailImagePath);

        // Null when Glide failed or was interrupted, which makes onPostExecute report a size of 0.
        return baseBitmapForThumbnail;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (isCancelled()) {
            log.debug("Aborting onPostExecute() due to cancellation");
            return;
        }

        ImageView imageView = imageViewReference.get();

        // A collected view counts as failure too, so the listener gets 0 even though both files
        // were written.
        if (null == bitmap || null == imageView) {
            fileSizeBytes = 0;
        } else {
            imageView.setImageBitmap(bitmap);
            imageView.setRotation(angle);
        }
        // Every non-cancelled completion reaches the listener, with either 0 or the stored file
        // size.
        listener.onImageProcessed(fileSizeBytes);
    }

    /**
     * Tries sample sizes 2 through 16 in turn: it decodes the file at that reduction, JPEG-encodes
     * it at quality 95, and overwrites the file with the first result within sizeLimitBytes.
     * Example with a 300000-byte limit: size 2 gives 700000 bytes, so that bitmap is recycled and
     * 3 is tried; if 3 gives 280000 bytes, it is saved and the method returns. If none fits, the
     * file stays unchanged.
     */
    private void scaleAndSaveImage(File fileFromSystem) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();

        //An inSampleSize of 1 = original resolution.
        options.inSampleSize = 2;

        while (options.inSampleSize <= 16) {
            log.debug("Scaling image using inSampleSize of: {}", options.inSampleSize);

            try {
                final Bitmap scaledBitmap = loadBitmapFromFile(fileFromSystem, options);

                final byte[] compressedBitmap = AttachmentImageUtil.compressImage(scaledBitmap, COMPRESS_QUALITY);

                if (compressedBitmap.length <= sizeLimitBytes) {
                    saveBitmapToFile(fileFromSystem, compressedBitmap);
                    // The overwrite dropped the source's Exif block, so the orientation read
                    // earlier is written back.
                    saveExifOrientation(fileFromSystem.getAbsolutePath());
                    return;
                }
                // Frees the rejected bitmap's pixels before the next decode at a higher sample
                // size.
                scaledBitmap.recycle();
            } catch (OutOfMemoryError outOfMemoryError) {
                // Running out of memory is not fatal here; the loop moves on to a higher sample
                // size, which decodes a smaller bitmap.
                log.warn("OutOfMemoryError while attempting to re-sample bitmap image, will " +
                        "attempt re-sample at lower sample rate: {}", outOfMemoryError.getMessage());
            }

            options.inSampleSize++;
        }
    }

    private void saveExifOrientation(final String fileName) {
        try {
            if (orientation == ExifInterface.ORIENTATION_UNDEFINED) {
                // no orientation info to save
                return;
            }
            ExifInterface exifInterface = new ExifInterface(fileName);
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exifInterface.saveAttributes();
        } catch (IOException ioException) {
            log.warn("Could not save Exif orientation information for messaging attachment image.");
        }
    }

    private Bitmap loadBitmapFromFile(File fileFromSystem, BitmapFactory.Options options)
            throws FileNotFoundException {

        Bitmap scaledBitmap;

        final FileInputStream fileInputStream = new FileInputStream(fileFromSystem);
        try {
            scaledBitmap = BitmapFactory.decodeStream(fileInputStream, null, options);

            // decodeStream returns null for data it cannot decode; turning that into
            // FileNotFoundException ends scaleAndSaveImage and makes doInBackground return null.
            if (scaledBitmap == null) {
                throw new FileNotFoundException(attachmentImagePath);
            }
        } finally {
            try {
                fileInputStream.close();
            } catch (IOException ioException) {
                logCloseException(ioException);
            }
        }
        return scaledBitmap;
    }

    private void saveBitmapToFile(File fileFromSystem, byte[] compressedBitmap) throws IOException {
        // Truncates and replaces the original attachment; a failed write propagates to
        // doInBackground, which returns null, while a failed close is only logged.
        final FileOutputStream fileOutputStream = new FileOutputStream(fileFromSystem);
        try {
            fileOutputStream.write(compressedBitmap);
        } finally {
            try {
                fileOutputStream.close();
            } catch (IOException ioException) {
                logCloseException(ioException);
            }
        }
    }

    private boolean isFileSizeWithinLimits(File fileFromSystem) {
        // A file exactly at the limit counts as within it.
        return fileFromSystem.length() <= sizeLimitBytes;
    }

    private void logCloseException(IOException ioException) {
        log.warn("IO Error while closing file: {}", ioException.getMessage());
    }
}
