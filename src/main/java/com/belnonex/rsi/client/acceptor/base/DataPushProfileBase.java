/*
 * Implements IData_push_profile. Both push_data overloads, with and without a result response
 * handle, return null and deliver nothing.
 */
package com.belnonex.rsi.client.acceptor.base;

import org.alvetra.v02.profile.acceptor.IData_push_profile;
import org.alvetra.v02.profile.acceptor.IResultResponseTool;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;

public class DataPushProfileBase implements IData_push_profile {
    /**
     * resultResponseHandle is not invoked, so a caller waiting on it gets no callback.
     */
    public Ret_value push_data(long conv_id, String description, AttachedFiles attached_files,
            IResultResponseTool resultResponseHandle) {
        return null;
    }

    public Ret_value push_data(long conv_id, String description, AttachedFiles attached_files) {
        return null;
    }
}
