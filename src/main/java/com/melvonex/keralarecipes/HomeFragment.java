/*
 * Shows the home screen: a grid of recipes with a header row, a persistent search box with history
 * and server predictions, and a banner ad. On start it renders any JSON response already stored in
 * the local database for the recipes URL, then fetches the same URL in the background with
 * GetData. A fresh response is parsed and shown only when nothing was cached; otherwise it
 * replaces the stored copy for the next visit. asyncprocess fills allItems from the JSON, and
 * resultcode then puts a header item at index 0 and binds the list to a grid adapter. Search terms
 * are saved to the database history and open a SearchResults fragment on top of this one, while
 * GetData2 adds server predictions as the user types.
 */
package com.melvonex.keralarecipes;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment{
    //vars
    View rootView;
    /**
     * Static, so it is shared by every instance and loaded at most once per process by
     * initTypeFace; it stays null if the asset cannot be read.
     */
    private static Typeface typeFace;
    private static Typeface regularTypeFace;
    /**
     * Items bound to the grid adapter: after resultcode, index 0 is the ItemObjectHome header and
     * the rest are ItemObjectFav recipes taken from the response's data array.
     */
    List<Object> allItems = new ArrayList<>();
    List<String> searches = new ArrayList<>();
    RecyclerView list;
    RecyclerViewAdapterHome adapter;
    ProgressBar loadprogress;
    /**
     * Header arrays that resultcode fills by splitting the matching t* and p* strings on the
     * xstream separator.
     */
    String[] tmStrings;
    String[] tmqphotos;
    String[] tmheadings;
    String[] pmStrings;
    String[] pmqphotos;
    String[] pmheadings;
    String[] pmduration;
    private GridLayoutManager lLayout;
    DatabaseHandler db;
    String android_id;
    String photos;
    String qphotos;
    String headings;
    String tphotos;
    String tqphotos;
    String theadings;
    String pphotos;
    String pqphotos;
    String pheadings;
    String pduration;
    /**
     * Kept so onDestroy can cancel the fetches. A task object runs only once, so each retry or new
     * prefix builds a new one.
     */
    GetData dataTask;
    GetData2 predictionTask;
    private FirebaseAnalytics mFirebaseAnalytics;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Only inflates the layout; all view wiring waits for onActivityCreated, which looks up
     * children in rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTypeFace(getActivity());
        initRegularTypeFace(getActivity());
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        //log page
        Bundle bundle = new Bundle();
        bundle.putString("home", "home");
        mFirebaseAnalytics.logEvent("home_page", bundle);
        android_id = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        db = new DatabaseHandler(getActivity());

        loadprogress = (ProgressBar)rootView.findViewById(R.id.progressBarCircularIndetermininatehome);

        final AdView adView = (AdView) rootView.findViewById(R.id.adView);
        // The ad stays hidden until the listener reports a load, so a failed request leaves no
        // empty box on screen.
        adView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        //initializing search
        MainActivity.search.setVisibility(View.VISIBLE);
        // The search box and drawer are static members of MainActivity that other screens also
        // use, so earlier suggestions are cleared before this page's history is added.
        MainActivity.search.clearSearchable();
        List<Contact> contacts = db.getallsearches();
        for (Contact cn : contacts) {
            SearchResult option = new SearchResult(cn.getSearches(),getResources().getDrawable(R.drawable.ic_history));
            MainActivity.search.addSearchable(option);
        }
        MainActivity.search.setLogoText(getActivity().getString(R.string.search_for_recipes));
        MainActivity.search.setHint(getActivity().getString(R.string.search_for_recipes));
        MainActivity.search.enableVoiceRecognition(this);
        MainActivity.search.setMenuListener(new SearchBox.MenuListener() {

            @Override
            public void onMenuClick() {
                MainActivity.result.openDrawer();
            }

        });
        MainActivity.result.setSelection(1,false);
        MainActivity.search.setSearchListener(new SearchBox.SearchListener() {

            @Override
            public void onSearchOpened() {
                MainActivity.search.clearSearchable();
                List<Contact> contacts = db.getallsearches();
                for (Contact cn : contacts) {
                    SearchResult option = new SearchResult(cn.getSearches(),getResources().getDrawable(R.drawable.ic_history));
                    MainActivity.search.addSearchable(option);
                }
            }

            @Override
            public void onSearchClosed() {
                // The name of the top back stack entry tells which screen is showing; closing
                // hides the box unless the home entry is on top.
                String currentFragment = getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount()-1).getName();
                if(!currentFragment.equals("home")) {
                    MainActivity.search.hideCircularly(getActivity());
                }
            }

            @Override
            public void onSearchTermChanged(String searchsuggestion) {
                //React to the search term changing
                if (searchsuggestion.length()==3){
                    MainActivity.search.clearSearchable();
                    List<Contact> contacts = db.getallsearches();
                    for (Contact cn : contacts) {
                        SearchResult option = new SearchResult(cn.getSearches(),getResources().getDrawable(R.drawable.ic_history));
                        MainActivity.search.addSearchable(option);
                    }
                    //fetch search predictions
                    // An earlier task still running is cancelled, so its predictions are not added
                    // after this term's history.
                    if(predictionTask!=null) {
                        predictionTask.cancel(true);
                    }
                    predictionTask = new GetData2();
                    searches.clear();
                    // The server base comes from preferences with a default. Uri.encode escapes
                    // the term, so "egg roast" is sent as egg%20roast.
                    String s = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("server", "http://203.0.113.10")+"/~recipesapp/recipes2/searchprediction.php?query="+Uri.encode(searchsuggestion);
                    predictionTask.execute(s);
                }
            }

            @Override
            public void onSearch(String searchTerm) {
                // A failure while saving the history entry is ignored, so the search still opens.
                try {
                    db.addsearches(searchTerm);
                } catch (Exception e){

                }
                Fragment fragment = new SearchResults();
                Bundle args = new Bundle();
                args.putString("searchquery", searchTerm);
                fragment.setArguments(args);

                // show the search results on top of the current content
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,R.anim.enter_from_right,R.anim.exit_to_right,R.anim.exit_to_right);
                // add keeps this fragment under the results, and the "search" back stack entry
                // lets Back return here. commitAllowingStateLoss commits even after the activity
                // has saved its state.
                fragmentTransaction.add(R.id.frame_container, fragment,"search").addToBackStack("search").commitAllowingStateLoss();
            }

            @Override
            public void onResultClick(final SearchResult result) {
                //React to a result being clicked
                try {
                    // The chosen suggestion's text is saved to history, used as the toolbar title
                    // and passed on as the query; a failure in saving or titling is ignored.
                    db.addsearches(result.toString());
                    MainActivity.toolbar.setTitle(result.toString());

                } catch (Exception e) {

                }
                Fragment fragment = new SearchResults();
                Bundle args = new Bundle();
                args.putString("searchquery", result.toString());
                fragment.setArguments(args);

                // show the search results on top of the current content
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,R.anim.enter_from_right,R.anim.exit_to_right,R.anim.exit_to_right);
                // Same navigation as onSearch, but with plain commit instead of
                // commitAllowingStateLoss.
                fragmentTransaction.add(R.id.frame_container, fragment,"search").addToBackStack("search").commit();

            }

            @Override
            public void onSearchCleared() {
                //Called when the clear button is clicked
            }

        });

        //initialize
        loadingPopup();
    }

    /**
     * Renders the cached response at once if the database holds one for the recipes URL, then
     * always starts a network fetch. GetData decides whether the fresh response is shown or only
     * stored.
     */
    private void loadingPopup() {
        dataTask = new GetData();
        SharedPreferences preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        String lang=preferences.getString("lang", "");
        String region=preferences.getString("region", "");

        String s = preferences.getString("server", "http://203.0.113.10")+"/~recipesapp/recipesvideos/keralarecipes.php";
        // Stored responses are keyed by the full URL, so each server preference has its own cache
        // entry.
        int offlinecount = db.getResponseCount(s);
        // The fragment outlives its view on the back stack, so a rebuilt view starts from an empty list.
        allItems.clear();
        if(offlinecount>0){
            String jsonopti = db.getResponse(s);
            asyncprocess(jsonopti);
            resultcode();
        }
        dataTask.execute(s);

    }

    /**
     * Appends one ItemObjectFav per element of the data array, in server order, reading source,
     * qsource and lang as strings. The keys data, topdata and personaldata must all exist. A
     * missing key throws before any item is added, and a non-string field throws partway through.
     * Either exception is swallowed, and only the items added before it stay in the list.
     */
    public void asyncprocess(String jsonop) {
        try {
            JSONObject json = new JSONObject(jsonop);
            JSONArray arraydata = (JSONArray) json.get("data");
            JSONArray arraytopdata = (JSONArray) json.get("topdata");
            JSONArray arraypersdata = (JSONArray) json.get("personaldata");
            photos = "";
            qphotos = "";
            headings = "";

            for (int i = 0; i < arraydata.length(); i++) {
                JSONObject objectall = (JSONObject) arraydata.get(i);

                photos = (String) objectall.get("source");
                qphotos = (String) objectall.get("qsource");
                headings = (String) objectall.get("lang");

                //here, we add our object to our list
                allItems.add(new ItemObjectFav(headings,qphotos,photos));

            }

            // topdata and personaldata are not read into these strings. They are reset to empty,
            // so each header array that resultcode builds holds a single empty string.
            tphotos = "";
            tqphotos = "";
            theadings = "";

            pphotos = "";
            pqphotos = "";
            pheadings = "";
            pduration = "";

        } catch (Exception e) {

        }
    }

    /**
     * Builds the header, picks the column count and binds allItems to a new adapter. It must run
     * after asyncprocess has set the t* and p* strings. Any exception deletes the cached response
     * for the recipes URL, so a cache that cannot be shown is not reused on the next visit.
     */
    public void resultcode() {
        try {
            //set visibilities
            loadprogress.setVisibility(View.GONE);
            list = (RecyclerView) rootView.findViewById(R.id.list);

            // Each string is split on the xstream separator into parallel arrays: "axstreamb"
            // gives {"a","b"}, and an empty string gives {""}.
            tmStrings = tphotos.split("xstream");
            tmqphotos = tqphotos.split("xstream");
            tmheadings = theadings.split("xstream");
            pmStrings = pphotos.split("xstream");
            pmqphotos = pqphotos.split("xstream");
            pmheadings = pheadings.split("xstream");
            pmduration = pduration.split("xstream");

            // Inserting at index 0 puts the header before every recipe already in the list.
            allItems.add(0,new ItemObjectHome(tmStrings,tmqphotos,tmheadings,pmStrings,pmqphotos,pmheadings,pmduration));
            int screensize = getResources().getInteger(R.integer.screen_size_finder);
            // A resource value of 2 gives one column and any other value gives two; for example, 1
            // gives a two-column grid.
            if(screensize==2) {
                screensize = 1;
            } else {
                screensize = 2;
            }

            lLayout = new GridLayoutManager(getActivity(),screensize);
            int finalScreensize = screensize;
            // the header item spans the full row
            lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Returning the full column count for position 0 makes the header fill its
                    // row. With two columns every other item takes one of the two spans, so
                    // recipes sit two per row.
                    if (position == 0){
                        return finalScreensize;
                    } else {
                        return 1;
                    }
                }
            });

            list = (RecyclerView) rootView.findViewById(R.id.list);
            list.setHasFixedSize(true);
            list.setLayoutManager(lLayout);

            // A new adapter is built on each call, over the same allItems list.
            adapter = new RecyclerViewAdapterHome(getActivity(), allItems);
            list.setAdapter(adapter);
        } catch (Exception e) {
            SharedPreferences preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            String lang = preferences.getString("lang", "");
            String region = preferences.getString("region", "");
            String s = preferences.getString("server", "http://203.0.113.10")+"/~recipesapp/recipesvideos/keralarecipes.php";
            int offlinecount = db.getResponseCount(s);
            if (offlinecount > 0) {
                db.deleteResponse(s);
            }
        }
    }

    /**
     * Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so no late result
     * reaches the views or the activity after destruction. The adapter is then detached and
     * allItems emptied.
     */
    @Override
    public void onDestroy() {
        //calling all asynctasks cancels here
        if(dataTask!=null) {
            dataTask.cancel(true);
        }
        if(predictionTask!=null) {
            predictionTask.cancel(true);
        }
        loadprogress.setVisibility(View.GONE);
        if(adapter!=null){
            list.setAdapter(null);
        }
        allItems.clear();
        super.onDestroy();
    }

    /**
     * Downloads the recipes JSON as one string off the main thread. Back on the main thread it
     * renders or stores the response, or offers a connection error dialog when there is neither a
     * response nor a cache.
     */
    public class GetData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // The reader stays null if the connection fails to open. The close in finally then
            // throws, and that exception is ignored.
            BufferedReader reader = null;
            try {
                URL url = new URL(params[0]);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                BufferedInputStream buf = new BufferedInputStream(conn.getInputStream());
                reader = new BufferedReader(new InputStreamReader(buf, "UTF-8"));
                // readLine strips line breaks and the loop appends lines with no separator, so a
                // body split over several lines arrives as one JSON string.
                StringBuffer sb = new StringBuffer("");
                String line = "";

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }

                reader.close();
                //closing the reader

                return sb.toString();

            } catch (IOException e) {
                e.printStackTrace();

            } catch (Exception e) {

            } finally {
                try {
                    reader.close();
                } catch (Exception e) {

                }
            }

            // Reached only after an exception. Any failure yields null, which onPostExecute treats
            // as a connection error.
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            // Three outcomes follow. Null with no cache shows the error dialog. Null with a cache
            // only hides the progress bar, leaving the cached items visible. A response replaces
            // the stored copy, and it is parsed and shown only when nothing was cached, because a
            // cached page is already on screen.
            super.onPostExecute(response);
            try {
                if (response == null) {
                    loadprogress.setVisibility(View.GONE);
                    SharedPreferences preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String lang = preferences.getString("lang", "");
                    String region = preferences.getString("region", "");
                    String s = preferences.getString("server", "http://203.0.113.10")+"/~recipesapp/recipesvideos/keralarecipes.php";
                    // The count is read again here rather than reused from loadingPopup. A cache
                    // that resultcode deleted after failing to show it therefore counts as none.
                    int offlinecount = db.getResponseCount(s);
                    if (offlinecount == 0) {
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        //log connection_error
                        Bundle bundler = new Bundle();
                        bundler.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_home", bundler);

                        LayoutInflater factory = LayoutInflater.from(getActivity());
                        final View alertDialogView = factory.inflate(R.layout.custom_offline_alertbox, null);
                        TextView item9 = (TextView) alertDialogView.findViewById(R.id.item9);
                        TextView item10 = (TextView) alertDialogView.findViewById(R.id.item10);
                        // The dialog cannot be cancelled, so the user must pick retry, exit or
                        // cancel, or one of the two links inside its layout.
                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity()).setTitle(getActivity().getString(R.string.connection_error)).setCancelable(false).setView(alertDialogView).setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Retry builds a new GetData, because an AsyncTask instance can
                                // execute only once, and shows the progress bar again.
                                dataTask = new GetData();
                                SharedPreferences preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                String lang = preferences.getString("lang", "");
                                String region = preferences.getString("region", "");
                                loadprogress.setVisibility(View.VISIBLE);
                                String s = preferences.getString("server", "http://203.0.113.10")+"/~recipesapp/recipesvideos/keralarecipes.php";
                                dataTask.execute(s);
                            }
                        }).setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                getActivity().finish();
                            }
                        }).setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel acts like the Back key, leaving this screen without
                                // loading.
                                getActivity().onBackPressed();
                            }
                        }).create();

                        conDialog.show();

                        item9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Fragment fragment = new FindPeopleFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                                // popBackStack only queues a pop, so the count does not change
                                // during the loop. One pop is queued per entry, which empties the
                                // back stack before the replace.
                                for (int j = 0; j < fragmentManager.getBackStackEntryCount(); j++) {
                                    fragmentManager.popBackStack();

                                }
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.enter_from_right, R.anim.exit_to_right, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frame_container, fragment, "favorites").addToBackStack("favorites").commit();

                                try {
                                    conDialog.dismiss();
                                } catch (final Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });

                        item10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Same steps as the item9 link, but it opens the shopping list
                                // under the "shoppinglist" tag.
                                Fragment fragment = new ShoppinglistFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                                for (int j = 0; j < fragmentManager.getBackStackEntryCount(); j++) {
                                    fragmentManager.popBackStack();

                                }
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.enter_from_right, R.anim.exit_to_right, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frame_container, fragment, "shoppinglist").addToBackStack("shoppinglist").commit();

                                try {
                                    conDialog.dismiss();
                                } catch (final Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                    }

                } else {
                    SharedPreferences preferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String lang = preferences.getString("lang", "");
                    String region = preferences.getString("region", "");
                    String s = preferences.getString("server", "http://203.0.113.10")+"/~recipesapp/recipesvideos/keralarecipes.php";

                    int offlinecount = db.getResponseCount(s);
                    if (offlinecount > 0) {
                        // With a cache present, the cached page is already shown, so the fresh
                        // response is not rendered now and only becomes the stored copy.
                        db.deleteResponse(s);
                    } else if (offlinecount == 0) {
                        asyncprocess(response);
                        resultcode();
                    }
                    // Runs in both branches, so the newest response becomes the cache for the next
                    // visit.
                    db.addoffline(new Contact(s, response));
                }
            } catch (Exception e){
                // Any failure while handling the result shows a toast and logs an event. It then
                // opens an email chooser prefilled with the exception, the line of its first stack
                // frame, the class name and the raw response.
                Toast.makeText(getActivity(),"Oops! Something went wrong, Try again later!",Toast.LENGTH_LONG).show();
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                //log exception
                Bundle bundle = new Bundle();
                bundle.putString("exception","exception");
                mFirebaseAnalytics.logEvent("exception_page", bundle);
                Intent feedIntent = new Intent(Intent.ACTION_SENDTO);
                feedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                feedIntent.setData(Uri.parse("mailto:"));
                feedIntent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                feedIntent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                feedIntent.putExtra(Intent.EXTRA_TEXT, "_________________\nException : "+e.toString()+"\nLine no : "+e.getStackTrace()[0].getLineNumber()+"\nClassname : "+getClass().getName()+"\n\nResponse Data : "+response+"\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
                getActivity().startActivity(Intent.createChooser(feedIntent, "Drop us a mail to resolve this issue and improve the app!"));

            }

        }
    }

    /**
     * Fetches search predictions. Parsing happens in the background and fills the task's own
     * searches list, which no other thread touches. It returns null on any failure, and null adds
     * nothing.
     */
    public class GetData2 extends AsyncTask<String, Void, String> {
        List<String> searches = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {

            BufferedReader reader = null;
            try {
                URL url = new URL(params[0]);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                BufferedInputStream buf = new BufferedInputStream(conn.getInputStream());
                reader = new BufferedReader(new InputStreamReader(buf, "UTF-8"));
                StringBuffer sb = new StringBuffer("");
                String line = "";

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }
                reader.close();
                //closing the reader

                String response = sb.toString();
                // Predictions are the qsource strings of the data array, in order. If parsing
                // fails partway, the items already collected stay in the list but are never shown,
                // because the task returns null.
                JSONObject json = new JSONObject(response);
                JSONArray arraydata = (JSONArray) json.get("data");

                for (int i = 0; i < arraydata.length(); i++) {
                    JSONObject objectall = (JSONObject) arraydata.get(i);
                    String readitem = (String) objectall.get("qsource");
                    searches.add(readitem);
                }
                return response;

            } catch (IOException e) {
                e.printStackTrace();

            } catch (Exception e) {

            } finally {
                try {
                    reader.close();
                } catch (Exception e) {

                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                //add the predictions to the search box
                try {
                    for(int i=0;i<searches.size();i++){
                        // Predictions get the search icon, which sets them apart from history
                        // entries with the history icon. They are appended after the history list
                        // that was built when the term reached three characters.
                        SearchResult option = new SearchResult(searches.get(i), getResources().getDrawable(R.drawable.ic_search));
                        MainActivity.search.addSearchable(option);
                    }
                } catch (Exception e){
                    Toast.makeText(getActivity(),"Oops! Something went wrong, Try again later!",Toast.LENGTH_LONG).show();
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    //log exception
                    Bundle bundle = new Bundle();
                    bundle.putString("exception","exception");
                    mFirebaseAnalytics.logEvent("exception_page", bundle);
                    Intent feedIntent = new Intent(Intent.ACTION_SENDTO);
                    feedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    feedIntent.setData(Uri.parse("mailto:"));
                    feedIntent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                    feedIntent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                    feedIntent.putExtra(Intent.EXTRA_TEXT, "_________________\nException : "+e.toString()+"\nLine no : "+e.getStackTrace()[0].getLineNumber()+"\nClassname : "+getClass().getName()+"\n\nResponse Data : "+response+"\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
                    getActivity().startActivity(Intent.createChooser(feedIntent, "Drop us a mail to resolve this issue and improve the app!"));

                }

            }
        }
    }


    /**
     * Lazily loads the Roboto font into a static field once per process. On failure the field
     * stays null, and the next call tries again.
     */
    public static void initRegularTypeFace(Context con) {
        if (regularTypeFace == null) {
            try {
                regularTypeFace = Typeface.createFromAsset(con.getAssets(),
                        "Roboto-Regular.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same lazy pattern as initRegularTypeFace, for the script font kept in typeFace.
     */
    public static void initTypeFace(Context con) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(con.getAssets(),
                        "GreatVibes-Regular.otf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For request code 100 with an OK result and non-null data, the first entry in
     * RecognizerIntent's EXTRA_RESULTS list (the recognizer's most likely match) opens
     * SearchResults the same way a typed search does. Unlike a typed search, it is not saved to
     * history.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100: {
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    Fragment fragment = new SearchResults();
                    Bundle args = new Bundle();
                    args.putString("searchquery", result.get(0));
                    fragment.setArguments(args);

                    // show the search results on top of the current content
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,R.anim.enter_from_right,R.anim.exit_to_right,R.anim.exit_to_right);
                    fragmentTransaction.add(R.id.frame_container, fragment,"search").addToBackStack("search").commitAllowingStateLoss();
                }
                break;
            }

        }
    }

    /**
     * EXTRA_EMAIL takes an array of addresses, so the single feedback address is wrapped in a
     * one-element array.
     */
    private static String[] getFeedbackEmailAddress() {
        return new String[]{"feedback@recipes.example"};
    }
}
