/*
 * Fetches a JSON list of big and small video URLs, downloads each small clip to external storage,
 * then shows one muted, looping VideoView per clip. The work runs in a fixed order, fetch, save
 * and inflate, through nested AsyncTasks. The static videos list and count are shared across these
 * steps: count is reset to 0 before saving and again before inflating, so file names and view tags
 * start from the same index. Tapping a clip's image sends its big URL to the peers and downloads
 * that big video while the waiting screen shows progress.
 */
package testing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.garleren.utilities.HTTPUtilities;
import com.ixreto.android.addit.DeviceDetailFragment;
import com.ixreto.android.addit.R;
import com.ixreto.android.addit.waitingForvideo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import types.videosURLs;

public class fromdropbox extends Activity {
    /**
     * Static, so it outlives this activity; a video whose placeindevice is non-null already has a
     * local file and skips the download step.
     */
    public static ArrayList<videosURLs> videos = new ArrayList<videosURLs>();
    public static int count = 0;
    /**
     * Becomes true when any video still lacks a local path, which sends onCreate down the download
     * branch.
     */
    boolean canIloadOnotherSection = false;

    LinearLayout llforinflate;
    ImageView imgtopboob1, imgtopboob2;
    /**
     * The tapped image's tag holds the big URL. Slot 9 set here matches the slot passed to
     * changefragmenttovideo once the big download ends.
     */
    View.OnClickListener clickonside = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            DeviceDetailFragment.isitfile = false;
            DeviceDetailFragment.forstart = false;
            DeviceDetailFragment.numberofdevices = DeviceDetailFragment.inetadresarr.size();
            DeviceDetailFragment.numberInArray = 9;
            Intent i = new Intent(fromdropbox.this, waitingForvideo.class);
            startActivity(i);
            DeviceDetailFragment.sendvideofromdropbox(v.getTag().toString());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // On Honeycomb and later, plain execute() runs AsyncTasks one at a time, so the
                // pool lets this download run alongside the clip downloads.
                new YouTubePageStreamUriGetter().executeOnExecutor(threadPoolExecutor, v.getTag().toString());
            } else {
                new YouTubePageStreamUriGetter().execute(v.getTag().toString());
            }
        }
    };
    RelativeLayout rlofloader;
    public static AnimationDrawable progressAnimation;
    ImageView waitingmovieindetail;

    static double total = 0;
    public static Context ctx = null;
    static TextView percentwithhowmanny;

    int corePoolSize = 60;
    int maximumPoolSize = 80;
    int keepAliveTime = 10;
    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(maximumPoolSize);
    /**
     * Up to 60 core threads, growing to 80 once the 80-slot queue fills; idle extra threads end
     * after 10 seconds. If 80 tasks are queued and 80 threads are busy, the executor's default
     * policy rejects the task with an exception.
     */
    Executor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dropboxmain);
        llforinflate = (LinearLayout) findViewById(R.id.llforinflate);
        ctx = this;
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getPlaceindevice() == null) {
                canIloadOnotherSection = true;
            }
        }
        percentwithhowmanny = (TextView) findViewById(R.id.percentwithhowmanny);

        rlofloader = (RelativeLayout) findViewById(R.id.rlofloaderdropbox);
        rlofloader.setVisibility(View.VISIBLE);
        waitingmovieindetail = (ImageView) findViewById(R.id.waitingmovieindetail2dropbox);
        waitingmovieindetail.setBackgroundResource(R.drawable.waiting_gif);
        progressAnimation = (AnimationDrawable) waitingmovieindetail.getBackground();
        progressAnimation.start();
        // Any exception from hiding the other screen's loader is ignored, so opening this screen
        // goes on regardless.
        try {
            DeviceDetailFragment.rlofloader.setVisibility(View.GONE);
        } catch (Exception e) {

        }
        // There are three paths: the list is loaded and all clips are local, so inflate at once;
        // the list is loaded but some clips are missing, so save and then inflate; or the list is
        // empty, so fetch, save and inflate.
        if (videos != null && videos.size() > 0) {
            if (canIloadOnotherSection) {
                new AsyncTask<Void, Void, Boolean>() {

                    @Override
                    protected Boolean doInBackground(Void... params) {
                        count = 0;
                        saveallvideos();
                        return true;
                    }

                    protected void onPostExecute(Boolean result) {
                        count = 0;
                        initviewsfromDROPBOX();
                        rlofloader.setVisibility(View.GONE);
                    }
                }.execute();
            } else {
                rlofloader.setVisibility(View.GONE);
                count = 0;
                initviewsfromDROPBOX();
            }

        } else {
            new AsyncTask<Void, Void, Boolean>() {

                @Override
                protected Boolean doInBackground(Void... params) {
                    geturlfromdropbox();
                    return true;
                }

                protected void onPostExecute(Boolean result) {
                    new AsyncTask<Void, Void, Boolean>() {

                        @Override
                        protected Boolean doInBackground(Void... params) {
                            count = 0;
                            saveallvideos();
                            return true;
                        }

                        protected void onPostExecute(Boolean result) {
                            count = 0;
                            initviewsfromDROPBOX();
                            rlofloader.setVisibility(View.GONE);
                        }
                    }.execute();
                }
            }.execute();
        }

    }

    /**
     * Runs on the calling background thread and downloads clips one after another. Each local path
     * comes from count, so the third clip becomes addit2.mp4 under ADD-IT.
     */
    public void saveallvideos() {

        for (final videosURLs vuleft : videos) {
            DownloadFromUrl(vuleft.getSmall(), "addit" + count + ".mp4", fromdropbox.this, count);

            File root = Environment.getExternalStorageDirectory();
            vuleft.setPlaceindevice("file://" + root.getAbsolutePath() + "/ADD-IT/" + "addit" + count + ".mp4");
            count++;
        }
    }


    public void initviewsfromDROPBOX() {
        LayoutInflater inflater = getLayoutInflater();
        for (final videosURLs vuleft : videos) {
            // Inflated with a null parent; the item joins llforinflate only after its video has a
            // path and has been started.
            final View item = inflater.inflate(R.layout.inflate_video_for_dropbox, null);

            imgtopboob1 = (ImageView) item.findViewById(R.id.imgtopboob1);
            final VideoView VVleft = (VideoView) item.findViewById(R.id.VVleft);
            // The tag is the current count, taken before any increment in this pass.
            VVleft.setTag("" + count);
            imgtopboob1.setTag(vuleft.getBig());

            imgtopboob1.setOnClickListener(clickonside);
            if (vuleft.getPlaceindevice() != null) {
                VVleft.setVideoPath(vuleft.getPlaceindevice());

                count++;
                VVleft.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {

                        // Returning true marks the error as handled, so VideoView shows no error
                        // dialog and does not report completion.
                        return true;
                    }
                });
                VVleft.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setLooping(true);
                        // Each clip plays silently on a loop.
                        mediaPlayer.setVolume(0, 0);

                    }
                });
                VVleft.start();
                llforinflate.addView(item);
            } else {
                canIloadOnotherSection = true;
                // A clip without a local file is downloaded here and added when the download ends,
                // so it can appear after clips that follow it in the list.
                new AsyncTask<Void, Void, Boolean>() {

                    @Override
                    protected Boolean doInBackground(Void... params) {
                        return DownloadFromUrl(vuleft.getSmall(), "addit" + count + ".mp4", fromdropbox.this, count);
                    }

                    protected void onPostExecute(Boolean result) {
                        if (result) {
                            File root = Environment.getExternalStorageDirectory();
                            VVleft.setVideoPath("file://" + root.getAbsolutePath() + "/ADD-IT/" + "addit" + count + ".mp4");
                            count++;
                            VVleft.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {

                                    return true;
                                }
                            });
                            VVleft.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.setLooping(true);
                                    mediaPlayer.setVolume(0, 0);

                                }
                            });
                            VVleft.start();
                            llforinflate.addView(item);
                        } else {
                            Toast.makeText(fromdropbox.this, "There is a problam", Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();

            }
        }
    }

    public void geturlfromdropbox() {
        // The static list is replaced before the request, so a failed fetch leaves it empty and
        // the save and inflate steps do nothing.
        videos = new ArrayList<videosURLs>();
        try {

            // The system property addit.videolist points the list at another server, such as stubs/.
            String res = HTTPUtilities.HttpGetResponse(System.getProperty("addit.videolist", "https://www.dropbox.com/s/placeholder/videos.json?dl=1"));

            // Parse the results.
            JSONObject resObj = new JSONObject(res);

            // Each top-level value must be an object holding both "big" and "small"; entries that
            // lack either are skipped by the inner catch.
            Iterator<String> iter = resObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                try {
                    JSONObject value = resObj.getJSONObject(key);
                    String big = value.getString("big");
                    String small = value.getString("small");
                    videos.add(new videosURLs(big, small));
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes into ADD-IT under external storage, replacing any file of the same name. It returns
     * true once the stream ends and false on an IOException. Progress goes into the static total,
     * so concurrent downloads share one counter.
     */
    public static boolean DownloadFromUrl(String DownloadUrl, String fileName, final Context ctx, final int count) {
        total = 0;
        try {

            File root = Environment.getExternalStorageDirectory();
            File dir = new File(root.getAbsolutePath() + "/ADD-IT");
            if (dir.exists() == false) {
                dir.mkdirs();
            }

            URL url = new URL(DownloadUrl);

            File file = new File(dir, fileName);

            Log.d("DownloadManager", "download begining");
            Log.d("DownloadManager", "download url:" + url);
            Log.d("DownloadManager", "downloaded file name:" + fileName);

             /* Open a connection to that URL. */
            URLConnection ucon = url.openConnection();

             /*
             * Define InputStreams to read from the URLConnection.
             */
            final int fileLength = ucon.getContentLength();

            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is, 1024);

             /*
             * Read bytes to the Buffer until there is nothing more to read(-1).
             */
            FileOutputStream fos = new FileOutputStream(file);
            // The percentage is total / fileLength * 100 in double arithmetic: 512000 of 1024000
            // bytes shows 50%.
            byte[] baf = new byte[1024];
            int actual = 0;
            // actual starts at 0, so the first pass writes nothing and only reads; when read
            // returns -1 the loop exits before that value reaches write.
            while (actual > -1) {
                total = total + actual;
                Log.e("afaf", "" + (int) ((total / fileLength) * 100));
                try {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                // Each label is set in its own try, so a missing waiting screen
                                // does not block this screen's label.
                                waitingForvideo.tvpercent.setText((int) ((total / fileLength) * 100) + "%");
                            } catch (Exception e) {

                            }
                            try {
                                // Shows text such as "50% \nfile:2 of 5", with count taken from
                                // the parameter and not from the static field.
                                percentwithhowmanny.setText((int) ((total / fileLength) * 100) + "%" + " " + "\nfile:" + count + " of " + videos.size());
                            } catch (Exception e) {

                            }
                            ;

                        }
                    });
                } catch (Exception e) {

                }
                fos.write(baf, 0, actual);
                actual = bis.read(baf, 0, 1024);
            }

            fos.close();
            bis.close();
            return true;
        } catch (IOException e) {
            Log.d("DownloadManager", "Error: " + e);
            return false;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // lets the pool's idle threads end; a download still running finishes first
        ((ThreadPoolExecutor) threadPoolExecutor).shutdown();
    }

    @Override
    public void onBackPressed() {
        // Tells the peers the video has ended, clears the address list, turns off the device count
        // and share image, then closes.
        super.onBackPressed();
        DeviceDetailFragment.sendbackfromvideo(ctx);
        DeviceDetailFragment.inetadresarr = new ArrayList<>();
        DeviceDetailFragment.makenumberofdevices(false);
        DeviceDetailFragment.makeimageofshareenabled(false);
        finish();
    }


    /**
     * Downloads the tapped big video, then moves the waiting screen to the video at slot 9. If the
     * download failed, it says so and leaves the session as the player's back does.
     */
    public class YouTubePageStreamUriGetter extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            // The big video always lands in additbig.mp4, so each tap replaces the previous one;
            // count 0 makes this screen's label read "file:0".
            String st = params[0];
            // null tells onPostExecute that the download failed
            if (!DownloadFromUrl(st, "additbig.mp4", fromdropbox.this, 0))
                return null;

            return st;
        }

        @Override
        protected void onPostExecute(String streamingUrl) {
            if (streamingUrl == null) {
                Toast.makeText(fromdropbox.this, "There is a problam", Toast.LENGTH_SHORT).show();
                waitingForvideo.makeback();
                return;
            }
            File root = Environment.getExternalStorageDirectory();

            // The count is refreshed before the switch, because CustomLinearLayout reads it when
            // it measures.
            DeviceDetailFragment.numberofdevices = DeviceDetailFragment.inetadresarr.size();
            waitingForvideo.changefragmenttovideo(9, "file://" + root.getAbsolutePath() + "/ADD-IT/" + "additbig.mp4");

        }

    }

}
