/*
 * Fragment offering four video entries. A click saves the chosen URL under "url_video" in the
 * PREFS preferences and replaces content_frame with VideoReproducaoFragment, which reads that key
 * when its own view is created. The transaction is added to the back stack, so Back returns to
 * this list.
 */
package com.fenvono.pme;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;

public class VideosFragment extends FenvonoFragment implements OnClickListener, AsynkInterface,OnItemSelectedListener 
{
    private static final String NOME_PREFS = "PREFS";
    private String action = "";
    private String msg = "";
	private final String host = "http://www.servidor.example";
	private Context ctx;
	private SharedPreferences prefs;
    private static final String TAG = "PME-VideosFragment";
    private View view;

	public VideosFragment()
    {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_videos, container, false);

        try
        {
            ctx = getActivity();
            // prefs must be set here before any click, since onClick writes the chosen URL through
            // it.
            prefs = ctx.getSharedPreferences(NOME_PREFS, Context.MODE_PRIVATE);

            view.findViewById(R.id.ln_video_01).setOnClickListener(this);
            view.findViewById(R.id.ln_video_02).setOnClickListener(this);
            view.findViewById(R.id.ln_video_03).setOnClickListener(this);
            view.findViewById(R.id.ln_video_04).setOnClickListener(this);

            getActivity().getActionBar().setTitle("Videos Fragment");
        }
        catch (Exception e)
        {
            Log.e(TAG,"onCreateView: "+e.toString());
        }

        return view;
    }

	@Override
	public void AsynkThread() throws Exception 
	{
		
	}


	@Override
	public void AsynkUI() 
	{

	}


	@Override
	public void onClick(View v) 
	{
		String mUrl = null;
        SharedPreferences.Editor editor = prefs.edit();

        HomeActivity.setAlphaView(v);

        try
        {
            // An id other than the four entries leaves mUrl null; putString with null removes the
            // key, so the player then reads its "" default.
            switch (v.getId())
            {
                case R.id.ln_video_01:
                    mUrl = "http://videos.example/videos/video%201.mp4";
                    break;

                case R.id.ln_video_02:
                    mUrl = "http://videos.example/videos/video2.mp4";
                    break;

                case R.id.ln_video_03:
                    mUrl = "http://videos.example/videos/video3.mp4";
                    break;

                case R.id.ln_video_04:
                    mUrl = "http://videos.example/videos/video4.mp4";
                    break;
            }

            // commit() only schedules the replacement, so VideoReproducaoFragment's onCreateView
            // runs after this method returns and finds the url_video value that the synchronous
            // editor commit below has already written.
            FragmentManager fm = getFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            VideoReproducaoFragment f = new VideoReproducaoFragment();
            trans.replace(R.id.content_frame, f);
            trans.addToBackStack(null);
            trans.commit();

            editor.putString("url_video", mUrl);
            editor.commit();

        }
        catch (Exception e)
        {
            Log.e(TAG,"onClick: "+e.toString());

        }
	}

	@Override
	public void onItemSelected(AdapterView<?> adpt, View v, int position,long id) 
	{

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{		

	}
}
