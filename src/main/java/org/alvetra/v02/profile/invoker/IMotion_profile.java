package org.alvetra.v02.profile.invoker;

/**
 * <h3>Motion_profileインタフェース</h3>
 */
public interface IMotion_profile extends IRobot_control_profile
{

}
