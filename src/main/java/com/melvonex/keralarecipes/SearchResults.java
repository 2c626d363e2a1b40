/*
 * Searches YouTube's Data API for videos matching a query passed in the fragment arguments, and
 * shows the results in a grid. onActivityCreated prepares the query, the banner ad and the
 * spinners, then calls loadingPopup. loadingPopup shows any response cached in DatabaseHandler
 * under the request URL, then starts GetData3 to download a fresh one off the main thread.
 * GetData3.onPostExecute either parses and shows that response or only replaces the cached row,
 * and always stores it. Parsing and layout errors are swallowed, while a failure in onPostExecute
 * opens an email chooser with the details; onDestroy cancels the download.
 */
package com.melvonex.keralarecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResults extends Fragment {
    View rootView;
    private GridLayoutManager lLayout;
    RecyclerView list;
    int lastVisibleItem, totalItemCount;
    ProgressBar loadprogress, loadprogress1;
    LinearLayout progressbacklin;
    String land, photos, searchquery, qphotos, pid;
    List<Object> allItems = new ArrayList<>();
    List<Object> allItems2 = new ArrayList<>();
    private FirebaseAnalytics mFirebaseAnalytics;
    int pageno = 1;
    boolean loading = false;
    int visibleThreshold = 4;
    DatabaseHandler db;
    /**
     * Kept public and empty because the system recreates fragments through this constructor; the
     * query must arrive instead as the "searchquery" argument.
     */
    public SearchResults() {
    }

    RecyclerView videolist;
    RecyclerViewAdapterVideoSearch adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_searchrecyclerwithvideo, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        params.putString("search_results", "search_results");
        mFirebaseAnalytics.logEvent("search_results", params);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        db = new DatabaseHandler(getActivity());
        // The fragment must be created with an arguments bundle. Without one this line throws, and
        // a missing key yields null, which the concatenation below turns into "null malayalam".
        searchquery=getArguments().getString("searchquery");
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(searchquery);
        // The title keeps the raw query, and only the request text gets the suffix, loses its
        // slashes and is URL-encoded; for example "fish curry" becomes "fish curry malayalam",
        // then "fish+curry+malayalam".
        searchquery = searchquery + " malayalam";
        MainActivity.search.setVisibility(View.GONE);
        searchquery = searchquery.replaceAll("/", "");
        // If encoding fails, the query is sent unencoded rather than aborting the search.
        try {
            searchquery = URLEncoder.encode(searchquery, "utf-8");
        }catch (Exception e){
        }
        final AdView adView = (AdView) rootView.findViewById(R.id.adViewsearch);
        // The banner stays gone, taking no space, until an ad actually loads.
        adView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        progressbacklin = (LinearLayout) rootView.findViewById(R.id.progressbacklin);
        loadprogress = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininate);
        loadprogress1 = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatesearch);
        // Only loadprogress1 is left showing while results load; both resultcode3 and
        // onPostExecute hide it.
        progressbacklin.setVisibility(View.GONE);
        loadprogress.setVisibility(View.GONE);
        loadingPopup();
    }

    private void loadingPopup() {
        SharedPreferences myPrefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        final String language = myPrefs.getString("lang", "");
        final String region = myPrefs.getString("region", "");
        land = "";
        if (language.equals("en")) {
            if (region.equals("IN") || region.equals("AS")) {
                land = "IN";
            }
            else if (region.equals("NA")) {
                land = "US";
            }
            else if (region.equals("SA")) {
                land = "BR";
            }
            else if (region.equals("AF")) {
                land = "ZA";
            }
            else if (region.equals("OC")) {
                land = "AU";
            }
            else {
                land = "US";
            }
        }
        else if (language.equals("pt-BR")) {
            land = "br";
        }
        else
        {
            land = language;
        }
        // A new task is made on each call because an AsyncTask can execute only once; keeping it
        // in dataTask lets onDestroy cancel it.
        dataTask = new GetData3();
        // The full request URL is also the cache key in DatabaseHandler, so it must match the URL
        // rebuilt in onPostExecute character for character.
        String url=myPrefs.getString("videoserver", "https://www.googleapis.com")+"/youtube/v3/search?part=id,snippet&maxResults=50&q=" + searchquery + "&safeSearch=strict&regionCode=IN&type=video&key=YOUR_YOUTUBE_API_KEY";
        // show the cached response first, the task then refreshes it
        allItems.clear();
        // With a cached copy the grid is filled at once; the network request below runs either
        // way.
        if(db.getResponseCount(url)>0){
            String res = db.getResponse(url);
            asyncprocess2(res);
            resultcode3();
        }
        dataTask.execute(url);
    }

    /**
     * Appends one ItemObjectFav per search item, with the thumbnail URL built from the video id.
     * The list is not cleared here but in loadingPopup, each time the view is built. A malformed item
     * stops the loop but keeps the items already added, and unparsable JSON adds nothing.
     */
    public void asyncprocess2(String result) {
        try {
            JSONObject jsonResponse = new JSONObject(result);
            JSONArray jsonMainNode = (JSONArray)jsonResponse.get("items");
            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = (JSONObject)jsonMainNode.get(i);
                JSONObject idnode = (JSONObject)jsonChildNode.get("id");
                String vid = (String)idnode.get("videoId");
                JSONObject snippetnode = (JSONObject)jsonChildNode.get("snippet");
                String title = (String)snippetnode.get("title");
                // The video id is placed between "/vi/" and "/hqdefault.jpg" after the imageserver
                // preference, which is reread for every item.
                String thumbnail=getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("imageserver", "https://i.ytimg.com")+"/vi/"+vid+"/hqdefault.jpg";
                allItems.add(new ItemObjectFav(vid, title, thumbnail));
            }
        }catch (Exception e){
        }
    }

    /**
     * Creates a new grid layout and a new adapter over allItems on every call, taking the column
     * count from the screen_size_finder integer resource so it can differ by configuration. Any
     * exception is swallowed and leaves the grid as it was.
     */
    public void resultcode3() {
        try {
            loadprogress1.setVisibility(View.GONE);
            lLayout = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder));
            list = (RecyclerView) rootView.findViewById(R.id.list);
            list.setHasFixedSize(true);
            list.setLayoutManager(lLayout);
            adapter = new RecyclerViewAdapterVideoSearch(getActivity(), allItems);
            list.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    GetData3 dataTask;
    /**
     * Downloads the response on a background thread and hands the raw text to onPostExecute, which
     * runs on the main thread.
     */
    public class GetData3 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            BufferedReader reader = null;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                // Lines are joined without their line breaks, which the JSON parser does not need.
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
                // null marks any failure; onPostExecute then only hides the spinner and leaves the
                // list and the cache untouched.
                return null;
            } catch (Exception e) {
                return null;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {}
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                loadprogress1.setVisibility(View.GONE);
                if (result != null) {
                    SharedPreferences myPrefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    final String language = myPrefs.getString("lang", "");
                    final String region = myPrefs.getString("region", "");
                    // Rebuilt exactly as in loadingPopup so the count, delete and insert below all
                    // address the same cache row.
                    String url=myPrefs.getString("videoserver", "https://www.googleapis.com")+"/youtube/v3/search?part=id,snippet&maxResults=50&q=" + searchquery + "&safeSearch=strict&regionCode=IN&type=video&key=YOUR_YOUTUBE_API_KEY";
                    int currRow = db.getResponseCount(url);
                    // A cached copy is already on screen, so here the fresh response only replaces
                    // the stored row and appears the next time this view is built. With no cached
                    // copy it is parsed and shown now.
                    if (currRow > 0) {
                        db.deleteResponse(url);
                    }
                    else if (currRow == 0) {
                        asyncprocess2(result);
                        resultcode3();
                    }
                    // Stored in both cases, after any old row for this URL was deleted above.
                    db.addoffline(new Contact(url, result));
                }
            } catch (Exception e) {
                // Any exception while handling the result shows a toast, logs an analytics event
                // and opens an email chooser. The email is prefilled with the exception, its top
                // stack frame, this class name and the raw response.
                Toast.makeText(getActivity(), "Oops! Something went wrong, Try again later!", Toast.LENGTH_LONG).show();
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle params = new Bundle();
                params.putString("exception", "exception");
                mFirebaseAnalytics.logEvent("exception_page", params);
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("mailto:"));   // only email apps should handle this
                intent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                String appVersion = null;
                try {
                    appVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                }
                catch (PackageManager.NameNotFoundException pnfe) {
                    // Used as the version label when the package info cannot be read.
                    appVersion = "vX.XX";
                }
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes) + " v" + appVersion);
                intent.putExtra(Intent.EXTRA_TEXT, "_________________\n" + "Exception : " + e.toString() + "\nLine no : " + e.getStackTrace()[0].getLineNumber() + "\nClassname : " + getClass().getName() + "\n\nResponse Data : " + result + "\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
                getActivity().startActivity(Intent.createChooser(intent, "Drop us a mail to resolve this issue and improve the app!"));
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (dataTask != null) {
                // cancel(true) interrupts the download, and a cancelled AsyncTask does not call
                // onPostExecute, so no result reaches this destroyed fragment.
                dataTask.cancel(true);
            }
        }
        catch (Exception e) {
            Log.e(e.getClass().getName(), e.getMessage(), e);
        }
        loadprogress1.setVisibility(View.GONE);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        // resultcode3 assigns list before adapter, so a non-null adapter means list is set and can
        // be detached.
        if (adapter != null) {
            list.setAdapter(null);
        }
        super.onDestroy();
    }

    private static String[] getFeedbackEmailAddress()
    {
        return new String[]{"support@mail.example"};
    }
}
