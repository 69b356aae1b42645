/*
 * Marker interface with no methods, extended by the robot control and service profile interfaces.
 */
package org.alvetra.v02.profile.acceptor;

public interface IProfile {

}
