package com.zalsaro.indin.utils;

/** The player of a user's voice introduction; the feed keeps one but plays nothing yet. */
public class AudioPlayer {
}
