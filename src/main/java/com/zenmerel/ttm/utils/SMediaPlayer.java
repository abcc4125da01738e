package com.zenmerel.ttm.utils;

import android.media.MediaPlayer;

/**
 * The one MediaPlayer shared by every song list, so starting a song in one list can stop the song
 * of another.
 */
public class SMediaPlayer {

    private static MediaPlayer mediaPlayer;

    public static synchronized MediaPlayer getInstance() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }
}
