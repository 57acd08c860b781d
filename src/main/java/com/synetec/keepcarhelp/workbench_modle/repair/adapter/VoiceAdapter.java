/*
 * Lists recorded voice clips, each row with a play/pause icon and a draggable progress view, all
 * played through one shared MediaPlayer supplied by the caller. Each item's isPlay and
 * currentProgress fields hold the playback state, and getView only draws them. Starting a clip
 * clears isPlay on every item and plays that file from its saved percent. It also starts a
 * background thread that posts a tick to the row listener every 100 ms, and the listener's handler
 * turns the player position into a percent and redraws. setThreadIsOpen(false) ends that thread at
 * its next pass.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.RecorderModle;
import com.synetec.keepcarhelp.view.VoiceProgressView;
import com.synetec.keepcarhelp_full.R;

import java.io.IOException;
import java.util.ArrayList;

public class VoiceAdapter extends BaseListAdapter {
    MediaPlayer mMediaPlayer;
    /**
     * Index of the item started last. Completion and progress ticks update this item, not the
     * listener's own row.
     */
    int playPosition;
    boolean threadIsOpen = true;
    DelayThread delayThread = new DelayThread(100);

    public VoiceAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_repair_voice, parent, false);
            holder.viewVoice = (VoiceProgressView) convertView.findViewById(R.id.view_voice);
            holder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play);

            holder.playOnClickListener = new EventListener();
            holder.ivPlay.setOnClickListener(holder.playOnClickListener);
            holder.playOnClickListener.ivPlay = holder.ivPlay;
            holder.playOnClickListener.viewVoice = holder.viewVoice;
            holder.viewVoice.setVoiceCallback(holder.playOnClickListener);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RecorderModle modle = (RecorderModle) dataList
                .get(position);
        // Rows are recycled, so the listener's position is rebound on every call.
        holder.playOnClickListener.position = position;
        holder.viewVoice.setProgress(modle.currentProgress);
        if (modle.isPlay) {
            holder.ivPlay.setImageResource(R.mipmap.iv_voice_pause);
        } else {
            holder.ivPlay.setImageResource(R.mipmap.iv_voice_play);
        }
        return convertView;
    }

    class ViewHolder {
        VoiceProgressView viewVoice;
        ImageView ivPlay;
        EventListener playOnClickListener;
    }

    public void setmMediaPlayer(MediaPlayer mMediaPlayer) {
        this.mMediaPlayer = mMediaPlayer;
        if (mMediaPlayer != null) {
            // Each seek restarts playback once it completes, so dragging the progress view resumes
            // the clip from the new point.
            mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    mp.start();

                }

            });
        }

    }

    /**
     * As a Handler, the listener receives the thread's ticks on the thread that built it, which
     * here is the one running getView.
     */
    class EventListener extends Handler
            implements View.OnClickListener,
            VoiceProgressView.VoiceCallback, MediaPlayer.OnCompletionListener {
        int position;
        VoiceProgressView viewVoice;
        ImageView ivPlay;

        @Override
        public void onClick(View v) {
            if (mMediaPlayer != null) {
                // Clicking a playing item stops the shared player. The play branch always resets
                // and prepares it again before starting.
                if (((RecorderModle) dataList.get(position)).isPlay) {
                    mMediaPlayer.stop();
                    ((RecorderModle) dataList.get(position)).isPlay = false;
                    ivPlay.setImageResource(R.mipmap.iv_voice_play);
                } else {
                    for (int i = 0; dataList != null && i < dataList.size(); i++) {
                        ((RecorderModle) dataList.get(i)).isPlay = false;
                    }
                    ((RecorderModle) dataList.get(position)).isPlay = true;
                    playPosition = position;
                    // Redraws so that any other row that was playing now shows the play icon.
                    VoiceAdapter.this.notifyDataSetChanged();
                    try {
                        delayThread.playOnClickListener = this;
                        // Only the first play starts the thread. After that, each play only
                        // changes which listener receives the ticks.
                        if (!delayThread.isAlive()) {
                            delayThread.start();
                        }
                        mMediaPlayer.reset();
                        mMediaPlayer.setDataSource(((RecorderModle) dataList.get(position)).file);
                        mMediaPlayer.prepare();
                        ((RecorderModle) dataList.get(position)).time = mMediaPlayer.getDuration() / 1000;
                        mMediaPlayer.start();
                        // Resumes at the saved percent: progress × seconds × 10 gives
                        // milliseconds, so 50 % of a 9 s clip seeks to 4500 ms.
                        mMediaPlayer.seekTo(((RecorderModle) dataList.get(position)).currentProgress * ((RecorderModle) dataList.get(position)).time * 10);
                        mMediaPlayer.setOnCompletionListener(this);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ((RecorderModle) dataList.get(position)).isPlay = false;
                        VoiceAdapter.this.notifyDataSetChanged();
                    }
                }
            }
        }

        /**
         * Stores a dragged percent even while paused, so the next play starts there. While
         * playing, it seeks at once.
         */
        @Override
        public void updateProgress(int progress) {
            if (mMediaPlayer != null) {
                ((RecorderModle) dataList.get(position)).currentProgress = progress;
                if (((RecorderModle) dataList.get(position)).isPlay) {
                    mMediaPlayer.seekTo(progress * ((RecorderModle) dataList.get(position)).time * 10);
                }
            }
        }

        /**
         * Resets the item at playPosition, the clip started last, so that item shows the play icon
         * and starts from zero next time.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            ((RecorderModle) dataList.get(playPosition)).isPlay = false;
            ((RecorderModle) dataList.get(playPosition)).currentProgress = 0;
            VoiceAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void handleMessage(Message msg) {

            // Ticks that arrive while the current item is not playing are ignored.
            if (mMediaPlayer != null && ((RecorderModle) dataList.get(playPosition)).isPlay) {
                float currentPosition = (float) mMediaPlayer
                        .getCurrentPosition();
                float totalDutation = (float) mMediaPlayer
                        .getDuration();
                // Converts position to a percent for the progress view. Example: 4500 of 9000 ms
                // gives 50. The result is stored in the model and the list is redrawn from it.
                ((RecorderModle) dataList.get(playPosition)).currentProgress = (int) (currentPosition * 100 / totalDutation);
                VoiceAdapter.this.notifyDataSetChanged();
            }
        }
    }


    public class DelayThread extends Thread {
        EventListener playOnClickListener;

        int milliseconds;

        public DelayThread(int i) {
            milliseconds = i;
        }

        @Override
        public void run() {
            while (true) {
                // The flag is read once per pass, so the thread stops within about one period
                // after it is cleared.
                if (!threadIsOpen) {
                    return;
                }
                try {
                    sleep(milliseconds);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                playOnClickListener.sendEmptyMessage(0);
            }
        }

    }

    public void setThreadIsOpen(boolean threadIsOpen) {
        this.threadIsOpen = threadIsOpen;
    }
}
