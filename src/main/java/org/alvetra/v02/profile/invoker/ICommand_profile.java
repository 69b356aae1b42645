package org.alvetra.v02.profile.invoker;

/**
 * <h3>Command_profile</h3>
 */
public interface ICommand_profile extends IRobot_control_profile {

}
