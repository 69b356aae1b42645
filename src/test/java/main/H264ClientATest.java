/*
 * Runs H264ClientA.main from the repo root and LicenseCheckUtil.checkLicense directly, expecting
 * each to stop with an InnerRuntimeException whose message ends with the FILE_NOT_FOUND code in
 * brackets. Before stopping, main is expected to store the robot id in the shared DataManager.
 */
package main;

import static org.junit.jupiter.api.Assertions.*;

import com.belnonex.rsi.exception.InnerRuntimeException;
import com.belnonex.rsi.util.Const;
import com.belnonex.rsi.util.LicenseCheckUtil;

import manager.DataManager;

import org.junit.jupiter.api.Test;

/** The start, from the repo root: config read, robot id handed on, then the SDK's licence refusal. */
class H264ClientATest {

    static final String FILE_NOT_FOUND = "(" + Const.LICENSE_ERR.FILE_NOT_FOUND + ")";

    @Test
    void startReachesTheLicenceRefusal() {
        // DataManager is a shared instance, so the id is cleared first; the later check then
        // proves main set it.
        DataManager.getInstance().set_robotid("");
        InnerRuntimeException e = assertThrows(InnerRuntimeException.class, () -> H264ClientA.main());
        assertTrue(e.getMessage().endsWith(FILE_NOT_FOUND), e.getMessage());
        assertEquals("<id>robot01</id>", DataManager.getInstance().get_robotid());
    }

    @Test
    void licenceCheckRefusesWithoutAKey() {
        InnerRuntimeException e = assertThrows(InnerRuntimeException.class, LicenseCheckUtil::checkLicense);
        assertTrue(e.getMessage().endsWith(FILE_NOT_FOUND), e.getMessage());
    }
}
