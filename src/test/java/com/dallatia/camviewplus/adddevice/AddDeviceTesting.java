package com.dallatia.camviewplus.adddevice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.serverlist.scan.QrCodeScanActivity;
import com.dallatia.camviewplus.testing.Launcher;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Test support: a fresh device list and database, QR code pictures, the next started screen. */
final class AddDeviceTesting {
    private AddDeviceTesting() {
    }

    /** Writes a PNG holding the text as a QR code. */
    static File qrImage(File dir, String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = new File(dir, "qr-" + System.nanoTime() + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** A plain white picture with no code in it. */
    static File blankImage(File dir) throws Exception {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        File file = new File(dir, "blank-" + System.nanoTime() + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The scanner as the launcher menu's Add device opens it for the kind of device picked (its label). */
    static QrCodeScanActivity scanner(int kind) throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        return Launcher.open(QrCodeScanActivity.class, Launcher.fromMenu(Launcher.start(),
                app.getString(R.string.live_menu_add_device), app.getString(kind)));
    }

    static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    static Intent nextStartedBy(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
