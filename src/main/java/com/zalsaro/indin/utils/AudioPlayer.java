package com.zalsaro.indin.utils;

/**
 * Placeholder for the calls area (issue 10), which completes it: plays a voice clip.
 */
public class AudioPlayer {
}
