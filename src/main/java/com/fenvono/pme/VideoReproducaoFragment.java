/*
 * Fragment that plays the video whose URL another screen saved under "url_video" in the PREFS
 * preferences, with a MediaController attached for playback controls. Playback starts as soon as
 * the view is created, and the activity is put back in portrait orientation when the fragment is
 * paused.
 */
package com.fenvono.pme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoReproducaoFragment extends FenvonoFragment
{
    private static final String NOME_PREFS = "PREFS";
    private String action = "";
    private String msg = "";
	private final String host = "http://www.servidor.example";
	private Context ctx;
	private SharedPreferences prefs;
    private static final String TAG = "PME-VideoReproducaoFragment";
    private VideoView video_view;
    private View view;

	public VideoReproducaoFragment()
    {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_video_reproducao, container, false);

        try
        {
            ctx = getActivity();
            prefs = ctx.getSharedPreferences(NOME_PREFS, Context.MODE_PRIVATE);

            // Defaults to the empty string when no URL was saved; VideosFragment writes this key
            // when a video is chosen.
            String url = prefs.getString("url_video","");

            video_view = (VideoView) view.findViewById(R.id.videoview_video);

            MediaController videoMediaController = new MediaController(ctx);

            video_view.setVideoPath(url);
            // The controller and the VideoView are bound to each other in both directions, so the
            // controller's buttons drive this player.
            videoMediaController.setMediaPlayer(video_view);
            video_view.setMediaController(videoMediaController);
            video_view.requestFocus();

            video_view.start();


            getActivity().getActionBar().setTitle("Ciclo de Palestra");
        }
        catch (Exception e)
        {
            Log.e(TAG,"onCreateView: "+e.toString());
        }

        return view;
    }


    @Override
    public void onPause()
    {
        super.onPause();
        // Forces portrait on leaving, whatever orientation was in use while the video played.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
