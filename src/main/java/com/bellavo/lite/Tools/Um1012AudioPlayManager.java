/*
 * Keeps one process-wide MediaPlayer behind a singleton. The builder frees any current player,
 * creates a new one on the given URI and stores it. Then play prepares it synchronously, and start
 * begins playback once it is prepared. stop, which also runs when playback completes, releases the
 * player, so the next sound has to be built again. The instance methods lock the singleton, and
 * the builder stores its player under the same lock.
 */
package com.bellavo.lite.Tools;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import common.app.util.Logger;

/**
 * Plays one short sound at a time (the alarm tone): newBuilder().setSource(...).build() loads it,
 * play() prepares it, start() plays it, stop() ends and frees it.
 */
public class Um1012AudioPlayManager {
    private static final Um1012AudioPlayManager INSTANCE = new Um1012AudioPlayManager();

    private MediaPlayer player;
    /**
     * Set only after prepare succeeds; start and stop check it because MediaPlayer rejects start
     * and stop before it is prepared.
     */
    private boolean prepared;

    public static Um1012AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public static MediaPlayerBuilder newBuilder() {
        return new MediaPlayerBuilder();
    }

    public synchronized void play() {
        try {
            if (player != null) {
                // prepare blocks until the source is ready; if it fails, prepared stays false and
                // start does nothing.
                player.prepare();
                prepared = true;
            }
        } catch (Exception e) {
            Logger.log("Um1012AudioPlayManager.play: " + e);
        }
    }

    public synchronized void start() {
        // A call while the sound is already playing is ignored rather than restarting it.
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            if (prepared) {
                player.stop();
            }
            // Release runs whether or not the player was prepared, and clearing the reference
            // makes later play and start calls do nothing.
            player.release();
            player = null;
            prepared = false;
        }
    }

    public static class MediaPlayerBuilder {
        public enum TYPE { URI }

        private Context context;
        private Uri uri;

        public MediaPlayerBuilder setSource(Context context, Uri uri, TYPE type) {
            this.context = context;
            this.uri = uri;
            return this;
        }

        /** Replaces the manager's sound with this one. */
        public Um1012AudioPlayManager build() {
            // The old player is freed first, so at most one player is held at a time.
            INSTANCE.stop();
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(context, uri);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer done) {
                        // The end of playback frees the player, so replaying needs a new build
                        // before play.
                        INSTANCE.stop();
                    }
                });
                synchronized (INSTANCE) {
                    INSTANCE.player = mp;
                }
            } catch (Exception e) {
                Logger.log("Um1012AudioPlayManager source " + uri + ": " + e);
                // On a bad source the new player is freed and the manager is left with no player,
                // since stop already cleared it, so play and start do nothing.
                mp.release();
            }
            return INSTANCE;
        }
    }
}
