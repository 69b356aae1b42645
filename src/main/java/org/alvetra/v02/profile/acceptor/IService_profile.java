/*
 * Empty marker that sets service profiles apart from robot control profiles.
 */
package org.alvetra.v02.profile.acceptor;

public interface IService_profile extends IProfile {

}
