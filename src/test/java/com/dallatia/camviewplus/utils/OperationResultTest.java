package com.dallatia.camviewplus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dallatia.camviewplus.base.OperationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OperationResultTest {

    @Test
    public void factoriesGiveStateDataAndMessage() {
        OperationResult<String> doing = OperationResult.newIdleDoing();
        assertEquals(OperationResult.Operation.IDLE, doing.getOperation());
        assertFalse(doing.isFinished());
        assertFalse(doing.isSucceeded());
        assertEquals("", doing.getMessage());

        OperationResult<String> more = OperationResult.newMoreSucceed("page 2");
        assertEquals(OperationResult.Operation.MORE, more.getOperation());
        assertTrue(more.isFinished() && more.isSucceeded());
        assertEquals("page 2", more.getData());

        OperationResult<Object> fail = OperationResult.newSaveFail();
        assertEquals(OperationResult.Operation.SAVE, fail.getOperation());
        assertTrue(fail.isFinished());
        assertFalse(fail.isSucceeded());
        assertEquals("Save failed", fail.getMessage());
        assertNull(fail.getData());

        assertEquals("No permission", OperationResult.newSaveFail("no_permission").getMessage());
        assertEquals("The device is saving data, please try again later",
                OperationResult.newSaveFail("data_saving_busy").getMessage());
        assertEquals("Save failed", OperationResult.newSaveFail("unknown_error").getMessage());
        assertEquals("offline", OperationResult.newIdleFail("offline").getMessage());
    }
}
