/*
 * Implements ICommand_profile with seven methods that each ignore their arguments and return null.
 * A subclass therefore starts from a complete implementation and can override only some methods.
 */
package com.belnonex.rsi.client.acceptor.base;

import org.alvetra.v02.profile.acceptor.ICommand_profile;
import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;

public class CommandProfileBase implements ICommand_profile {
    /**
     * Returns null whatever cancel_unit or the distribute_handle array holds, including a null or
     * empty array.
     */
    public Ret_value cancel(long conv_id, int cancel_unit, IDistributionTool[] distribute_handle) {
        return null;
    }

    public Ret_value declare_control(long conv_id) {
        return null;
    }

    /**
     * The waitable flag, attached files and distribution handle are not read, so execute has no
     * side effect.
     */
    public Ret_value execute(long conv_id, String program, int waitable,
            AttachedFiles attached_files, IDistributionTool distribute_handle) {
        return null;
    }

    public Ret_value get_permission(long conv_id, String credential) {
        return null;
    }

    public Ret_value release_control(long conv_id) {
        return null;
    }

    public Ret_value resume(long conv_id) {
        return null;
    }

    public Ret_value suspend(long conv_id) {
        return null;
    }
}
