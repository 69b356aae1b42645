/*
 * Produces a distribution result on each doProcess call, and terminate ends it.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.Ret_value;

public interface IDistributor {

    Ret_value doProcess();
    
    void terminate();

}
