/*
 * Extends AcceptorProfileFactory so that each of its eight profile getters returns null instead of
 * a profile object. Code that asks this factory for a command, contents, data push, information,
 * motion pattern, motion, multimedia or task profile gets null and must check for it before
 * calling anything on the result. A subclass can override only the getters whose profiles it
 * supplies, for instance by returning a CommandProfileBase subclass, and leave the rest returning
 * null.
 */
package com.belnonex.rsi.client.acceptor.base;

import org.alvetra.v02.profile.acceptor.AcceptorProfileFactory;
import org.alvetra.v02.profile.acceptor.ICommand_profile;
import org.alvetra.v02.profile.acceptor.IContents_profile;
import org.alvetra.v02.profile.acceptor.IData_push_profile;
import org.alvetra.v02.profile.acceptor.IInformation_profile;
import org.alvetra.v02.profile.acceptor.IMotionPattern_profile;
import org.alvetra.v02.profile.acceptor.IMotion_profile;
import org.alvetra.v02.profile.acceptor.IMultimedia_profile;
import org.alvetra.v02.profile.acceptor.ITask_profile;

/**
 * The class has no fields and no constructor logic, so the factory holds no state and each getter
 * call is independent of the others.
 */
public class AcceptorProfileFactoryBase extends AcceptorProfileFactory {
    /*
     * (非 Javadoc)
     * 
     * @see
     * org.alvetra.v02.profile.acceptor.AcceptorProfileFactory#getCommand_profile(
     * )
     */
    @Override
    public ICommand_profile getCommand_profile() {
        // This getter and the seven below return null. Nothing is created or cached, so repeated
        // calls cost nothing and always give the same null.
        return null;
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * org.alvetra.v02.profile.acceptor.AcceptorProfileFactory#getContents_profile
     * ()
     */
    @Override
    public IContents_profile getContents_profile() {
        return null;
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * org.alvetra.v02.profile.acceptor.AcceptorProfileFactory#getData_push_profile
     * ()
     */
    @Override
    public IData_push_profile getData_push_profile() {
        return null;
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * org.alvetra.v02.profile.acceptor.AcceptorProfileFactory#getInformation_profile
     * ()
     */
    @Override
    public IInformation_profile getInformation_profile() {
        return null;
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * org.alvetra.v02.profile.acceptor.AcceptorProfileFactory#getMotionPattern_profile
     * ()
     */
    @Override
    public IMotionPattern_profile getMotionPattern_profile() {
        return null;
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * org.alvetra.v02.profile.acceptor.AcceptorProfileFactory#getMotion_profile(
     * )
     */
    @Override
    public IMotion_profile getMotion_profile() {
        return null;
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * org.alvetra.v02.profile.acceptor.AcceptorProfileFactory#getMultimedia_profile
     * ()
     */
    @Override
    public IMultimedia_profile getMultimedia_profile() {
        return null;
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * org.alvetra.v02.profile.acceptor.AcceptorProfileFactory#getTask_profile()
     */
    @Override
    public ITask_profile getTask_profile() {
        return null;
    }
}
