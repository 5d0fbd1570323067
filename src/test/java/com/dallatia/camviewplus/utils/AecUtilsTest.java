package com.dallatia.camviewplus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.audiofx.AcousticEchoCanceler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AecUtilsTest {

    @Test
    public void modelPathsAndAudioEffects() {
        Context app = RuntimeEnvironment.getApplication();
        AecUtils.AecModel model = AecUtils.initAecModel(app);
        File first = new File(app.getFilesDir(), "encrypt_dtln_aec_128_1.tflite");
        assertEquals(first.getAbsolutePath(), model.firstModelPath);
        assertEquals(new File(app.getFilesDir(), "encrypt_dtln_aec_128_2.tflite").getAbsolutePath(),
                model.secondModelPath);
        assertEquals("YOUR_AEC_MODEL_KEY", model.key);
        // The app ships no model assets here: the copy fails and the paths hold no file.
        assertFalse(first.exists());

        // The platform effects are not used, so speaker mode, AGC and NS count as available.
        assertTrue(AecUtils.isEnableSpeakerMode());
        assertTrue(AecUtils.isSupportAGC());
        assertTrue(AecUtils.isSupportNS());
        assertEquals(AcousticEchoCanceler.isAvailable(), AecUtils.isSupportAEC());
    }
}
