/*
 * Plays one video file named in the launch intent with a VideoView and keeps one button's icon in
 * step with the player. The path and title come from start's extras in initIntent, which has to
 * run before initView because initView uses both. Completion, errors, button presses and onPause
 * all go through showPlaying, so the icon never drifts from the real state.
 */
package com.bellavo.lite.Ui.realview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.bellavo.lite.Ui.AcUm1012WithBackActivity;
import com.meyetech.umeye.android.R;

/** Plays one recording of the album, with play / pause. */
public class AcUm1012LocalVideoPlayActivity extends AcUm1012WithBackActivity {

    private String title;
    private String path;
    private VideoView videoView;
    private ImageButton playButton;

    public static void start(Context context, String title, String path) {
        Intent intent = new Intent(context, AcUm1012LocalVideoPlayActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_local_video_play;
    }

    @Override
    public boolean initIntent(Intent intent) {
        title = intent.getStringExtra("title");
        path = intent.getStringExtra("path");
        // Only the path is required, so a missing title still reaches setTitle as null.
        return path != null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(title);
        videoView = findViewById(R.id.id__video_view);
        playButton = findViewById(R.id.id__btn_play);
        // Completion and error both put the play icon back, so the next press calls start() again.
        videoView.setOnCompletionListener(mp -> showPlaying(false));
        videoView.setOnErrorListener((mp, what, extra) -> {
            showToast(R.string.play_s_failed);
            showPlaying(false);
            // Returning true marks the error as handled, so VideoView neither shows its own dialog
            // nor calls the completion listener.
            return true;
        });
        playButton.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
                showPlaying(false);
            } else {
                videoView.start();
                showPlaying(true);
            }
        });
        videoView.setVideoPath(path);
        videoView.start();
        showPlaying(true);
    }

    private void showPlaying(boolean playing) {
        // The pause icon is shown while playing, since a press then pauses; otherwise the play
        // icon is shown.
        playButton.setImageResource(playing ? R.drawable.um1012_playback_pause_sel : R.drawable.um1012_playback_play_nor);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause that happens before initView has assigned videoView.
        // Playback is not resumed on return, so the user presses play again.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            showPlaying(false);
        }
    }
}
