/*
 * Only exposes the playback states Preparing, Playing, Paused and Stopped.
 */
package com.mivorio.dev623844.app618705;

public class AudioPlayer {
    public enum State { Preparing, Playing, Paused, Stopped }
}
