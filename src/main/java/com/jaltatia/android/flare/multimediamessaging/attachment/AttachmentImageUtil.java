/*
 * Static helpers for attachment images: JPEG-encoding a bitmap to bytes, reading an image's Exif
 * orientation and mapping it to degrees, and writing a small thumbnail for a video file. The
 * orientation helpers fall back to ORIENTATION_UNDEFINED and 0 degrees instead of throwing, so an
 * unreadable file is handled like an unrotated one. The private saveBitmapToFile reports its
 * outcome as a byte count, with 0 meaning failure.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class AttachmentImageUtil {
    private static final int ROTATION_ANGLE_0 = 0;
    private static final int ROTATION_ANGLE_90 = 90;
    private static final int ROTATION_ANGLE_180 = 180;
    private static final int ROTATION_ANGLE_270 = 270;

    private static final Logger LOG = LoggerFactory.getLogger(AttachmentImageUtil.class);

    /**
     * Only the four pure rotations are mapped; mirrored and transposed orientations and UNDEFINED
     * have no entry and resolve to 0 degrees.
     */
    private static final Map<Integer, Integer> ORIENTATION_ROTATION_ANGLES =
            new HashMap<>(4);

    static {
        ORIENTATION_ROTATION_ANGLES.put(ExifInterface.ORIENTATION_NORMAL, ROTATION_ANGLE_0);
        ORIENTATION_ROTATION_ANGLES.put(ExifInterface.ORIENTATION_ROTATE_90, ROTATION_ANGLE_90);
        ORIENTATION_ROTATION_ANGLES.put(ExifInterface.ORIENTATION_ROTATE_180, ROTATION_ANGLE_180);
        ORIENTATION_ROTATION_ANGLES.put(ExifInterface.ORIENTATION_ROTATE_270, ROTATION_ANGLE_270);
    }

    private AttachmentImageUtil() {

    }

    public static byte[] compressImage(Bitmap scaledBitmap, int quality) {

        byte[] output;

        // Negative quality is raised to 0 before reaching Bitmap.compress; values above 100 pass
        // through unchanged.
        if (quality < 0) {
            quality = 0;
        }

        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            // The encoded JPEG is held fully in memory, so a caller can compare its length against
            // a limit before writing anything to disk.
            output = byteArrayOutputStream.toByteArray();
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                LOG.warn("IO error on writing compressed thumbnail to file {}", e.getMessage());
            }
        }
        return output;
    }

    public static int getExifRotationOrientation(final String filePath) {
        try {
            // A missing tag yields UNDEFINED, and a file that cannot be opened or parsed is logged
            // and also reported as UNDEFINED.
            ExifInterface exifInterface = new ExifInterface(filePath);
            return exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException ioException) {
            LOG.warn("Could not get Exif orientation information for messaging attachment image: {} {}",
                    filePath,
                    ioException.getMessage());
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
    }

    public static int getRotationAngleFromExifOrientation(int orientation) {
        // Example: ORIENTATION_ROTATE_270 gives 270, while ORIENTATION_FLIP_HORIZONTAL has no
        // entry and so gives 0.
        Integer angle = ORIENTATION_ROTATION_ANGLES.get(orientation);
        if (angle == null) {
            angle = ROTATION_ANGLE_0;
        }
        return angle;
    }

    /**
     * Chains both lookups, so any read failure yields 0 degrees.
     */
    public static int getRotationAngle(final String filePath) {
        return AttachmentImageUtil.getRotationAngleFromExifOrientation(
                getExifRotationOrientation(filePath)
        );
    }

    /**
     * Generate image thumbnail from video.
     *
     * @param videoUri     Uri for the video.
     * @param thumbnailUri Uri for saving generated thumbnail. Any existing file referenced by this
     *                     uri will be overwritten.
     * @return size of the thumbnail file if generated successful, or 0 if error occurs.
     */
    public static long createThumbnailForVideo(Uri videoUri, Uri thumbnailUri) {
        // Only the URI's path component is passed on, read as a file path; MICRO_KIND requests the
        // platform's smallest video thumbnail.
        final Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoUri.getPath(),
                MediaStore.Video.Thumbnails.MICRO_KIND);
        if (videoThumbnail == null) {
            return 0L;
        }
        // The saved file's length becomes the result, so a 0 from either step means no thumbnail
        // was produced.
        return saveBitmapToFile(videoThumbnail, thumbnailUri.getPath());
    }

    /**
     * Compress and save a bitmap to a file.
     *
     * @param bitmap       bitmap to compress and save
     * @param fileLocation location of the saved image
     * @return size of created file if generated successful (not 0)
     *         or 0 if error occurs.
     */
    private static long saveBitmapToFile(final Bitmap bitmap, final String fileLocation) {

        FileOutputStream fileOutputStream = null;
        try {

            fileOutputStream = new FileOutputStream(fileLocation);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

        } catch (IOException ioException) {
            LOG.warn("IO Error writing compressed image to the file system: {}",
                    ioException.getMessage());
            // error occurred, just return 0 as result size
            return 0L;

        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ioException) {
                    LOG.warn("IO Error while closing file: {}", ioException.getMessage());
                }
            }
        }
        // Measured after the stream is closed; File.length gives 0 for a file that does not exist.
        return new File(fileLocation).length();
    }
}
