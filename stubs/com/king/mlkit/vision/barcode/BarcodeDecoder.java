/*
 * Stand-in for jenly ML Kit barcode-scanning's BarcodeDecoder (not served). It decodes QR codes
 * from image files for real: the JDK's ImageIO reads the pixels and ZXing finds the code.
 */
package com.king.mlkit.vision.barcode;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class BarcodeDecoder {
    private BarcodeDecoder() {
    }

    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new InputImage(out.toByteArray());
        }
    }

    /** The QR codes found in the image: an empty list when there is none. */
    public static Task<List<Barcode>> process(InputImage image, int format, int... formats) {
        try {
            return Tasks.forResult(decode(image.getBytes()));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Decodes the image bytes; the list is empty when no QR code is in it. */
    public static List<Barcode> decode(byte[] bytes) throws IOException {
        List<Barcode> found = new ArrayList<>();
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new IOException("not an image");
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
            found.add(new Barcode(text));
        } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
            // no readable code in the picture
        }
        return found;
    }
}
