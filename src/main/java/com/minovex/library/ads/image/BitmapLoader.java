/*
 * Downloads an image from a URL into memory, decodes it, divides each side by an integer factor
 * and rounds the corners. IO failures and undecodable data yield null.
 */
package com.minovex.library.ads.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import com.image.util.BitmapUtils;

public class BitmapLoader {

    /**
     * Size of both stream buffers and of each copy chunk.
     */
    private static int bufferSize = 2048;

    public static Bitmap downloadScaledBitmap(String projectImgUrl, int scaled){

        // A non-positive divisor becomes 10, which also prevents division by zero. For example,
        // 1080x720 then scales to 108x72.
        if(scaled <= 0) {
            scaled = 10;
        }
        try {
            BufferedInputStream is = new BufferedInputStream(new URL(projectImgUrl).openStream(), bufferSize);

            ByteArrayOutputStream bArrayOs = new ByteArrayOutputStream();
            BufferedOutputStream log_os = new BufferedOutputStream(bArrayOs, bufferSize);

            // Copy is to temp buffer.
            copyStream(is, log_os);
            // Flushing pushes the last partial chunk into the byte array before toByteArray reads
            // it.
            log_os.flush();

            byte[] myByteArray = bArrayOs.toByteArray();

            // decodeByteArray returns null for bytes it cannot decode, such as a non-image
            // response.
            Bitmap bitmap = BitmapFactory.decodeByteArray(myByteArray, 0, myByteArray.length);
            if (bitmap == null) {
                return null;
            }

            // Integer division: an image smaller than the divisor on either side is kept at least
            // one pixel on that side.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / (scaled)), Math.max(1, bitmap.getHeight() / (scaled)), false);

            // rounded corner bitmap
            return BitmapUtils.toRounded(scaledBitmap, 8);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void copyStream(InputStream input, OutputStream output) throws IOException
    {
        byte[] buffer = new byte[bufferSize];
        int bytesRead;
        // Copies until read returns -1 at end of stream, writing only the bytes actually read each
        // time.
        while ((bytesRead = input.read(buffer)) != -1)
        {
            output.write(buffer, 0, bytesRead);
        }
    }
}
