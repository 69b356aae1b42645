/*
 * Implements IContents_profile with four methods that return null without reading their arguments.
 * A subclass overrides only the contents operations it serves.
 */
package com.belnonex.rsi.client.acceptor.base;

import org.alvetra.v02.profile.acceptor.IContents_profile;
import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.common.Ret_value;

public class ContentsProfileBase implements IContents_profile {
    /**
     * No distribution is started and disributeHandle is never called. There is then no
     * retrieval_id that a later stop_distribute_contents could refer to.
     */
    public Ret_value distribute_contents(long conv_id, String requirement_term,
            int contents_num, int sampling_span, IDistributionTool disributeHandle) {
        return null;
    }

    public Ret_value get_contents(long conv_id, String requirement_term, int contents_num) {
        return null;
    }

    public Ret_value get_requirement_term_list(long conv_id, String requirement_term,
            int contents_num) {
        return null;
    }

    public Ret_value stop_distribute_contents(long conv_id, long retrieval_id,
            IDistributionTool disributeHandle) {
        return null;
    }
}
