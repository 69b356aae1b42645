/*
 * Implements IMultimedia_profile, covering camera control and images, sensor information, sound
 * playback and recording, and video recording. Most operations come in a plain form and a form
 * that also takes an IResultResponseTool, while the distribute_ and stop_distribute_ methods take
 * an IDistributionTool. All methods return null and touch no device. A subclass overrides the
 * groups it supports, and callers must handle a null result from the rest.
 */
package com.belnonex.rsi.client.acceptor.base;

import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.acceptor.IMultimedia_profile;
import org.alvetra.v02.profile.acceptor.IResultResponseTool;
import org.alvetra.v02.profile.common.Ret_value;

public class MultimediaProfileBase implements IMultimedia_profile {
    public Ret_value camera_control(long conv_id, String camera_uri, String operation,
            String params) {
        return null;
    }

    public Ret_value camera_control(long conv_id, String camera_uri, String operation,
            String params, IResultResponseTool resultResponseHandle) {
        return null;
    }

    public Ret_value declare_control(long conv_id) {
        return null;
    }

    public Ret_value get_permission(long conv_id, String credential) {
        return null;
    }

    /**
     * disributeHandle is never given images, and sampling_span is not checked, so a zero or
     * negative value is accepted.
     */
    public Ret_value distribute_camera_image(long conv_id, String camera_uri,
            int sampling_span, String param, IDistributionTool disributeHandle) {
        return null;
    }

    /**
     * As with distribute_camera_image, no sensor readings reach distribute_handle, whatever
     * sampling_span is.
     */
    public Ret_value distribute_sensor_info(long conv_id, String sensor_id,
            int sampling_span, String param, IDistributionTool distribute_handle) {
        return null;
    }

    /**
     * camera_uri and param are not resolved, so an unknown camera gives the same null as a known
     * one.
     */
    public Ret_value get_camera_image(long conv_id, String camera_uri, String param) {
        return null;
    }

    public Ret_value get_camera_image(long conv_id, String camera_uri, String param,
            IResultResponseTool resultResponseHandle) {
        return null;
    }

    public Ret_value get_camera_info(long conv_id, String camera_uri) {
        return null;
    }

    public Ret_value get_sensor_info(long conv_id, String param) {
        return null;
    }

    public Ret_value get_sound_info(long conv_id, String sound_uri) {
        return null;
    }

    public Ret_value release_control(long conv_id) {
        return null;
    }

    /**
     * operation and params are not parsed; any string, whether empty or null, is accepted.
     */
    public Ret_value sound_control(long conv_id, String sound_uri, String operation,
            String params) {
        return null;
    }

    public Ret_value sound_control(long conv_id, String sound_uri, String operation,
            String params, IResultResponseTool resultResponseHandle) {
        return null;
    }

    /**
     * No sound is played from sound_contents_uri, so a later sound_stop has nothing to stop.
     */
    public Ret_value sound_play(long conv_id, String sound_uri, String sound_contents_uri,
            String params) {
        return null;
    }

    public Ret_value sound_play(long conv_id, String sound_uri, String sound_contents_uri,
            String params, IResultResponseTool resultResponseHandle) {
        return null;
    }

    /**
     * sound_rec_start and sound_rec_stop share no state, so calling stop without start, or start
     * twice, is not detected.
     */
    public Ret_value sound_rec_start(long conv_id, String sound_uri, String params) {
        return null;
    }

    public Ret_value sound_rec_start(long conv_id, String sound_uri, String params,
            IResultResponseTool resultResponseHandle) {
        return null;
    }

    public Ret_value sound_rec_stop(long conv_id, String sound_uri, String params) {
        return null;
    }

    public Ret_value sound_rec_stop(long conv_id, String sound_uri, String params,
            IResultResponseTool resultResponseHandle) {
        return null;
    }

    public Ret_value sound_stop(long conv_id, String sound_uri, String params) {
        return null;
    }

    public Ret_value sound_stop(long conv_id, String sound_uri, String params,
            IResultResponseTool resultResponseHandle) {
        return null;
    }

    /**
     * distribution_id matches nothing, because distribute_camera_image never issues one.
     */
    public Ret_value stop_distribute_camera_image(long conv_id, long distribution_id,
            IDistributionTool disributeHandle) {
        return null;
    }

    public Ret_value stop_distribute_sensor_info(long conv_id, long distribution_id,
            IDistributionTool distribute_handle) {
        return null;
    }

    /**
     * As with sound recording, video_rec_start and video_rec_stop do not track whether a recording
     * is open.
     */
    public Ret_value video_rec_start(long conv_id, String video_uri, String params) {
        return null;
    }

    public Ret_value video_rec_start(long conv_id, String video_uri, String params,
            IResultResponseTool resultResponseHandle) {
        return null;
    }

    public Ret_value video_rec_stop(long conv_id, String video_uri, String params) {
        return null;
    }

    /**
     * resultResponseHandle is not called, so no recording result is returned asynchronously.
     */
    public Ret_value video_rec_stop(long conv_id, String video_uri, String params,
            IResultResponseTool resultResponseHandle) {
        return null;
    }
}
