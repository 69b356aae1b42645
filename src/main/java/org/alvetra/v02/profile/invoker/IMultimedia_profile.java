/*
 * Adds nothing beyond the start and end calls of IRobot_control_profile.
 */
package org.alvetra.v02.profile.invoker;

public interface IMultimedia_profile extends IRobot_control_profile {

}
