/*
 * Holds one of several unrelated record shapes in a single class, grouped by field suffix: recipe
 * fields with no suffix, an id/name/ingredients group (2), a url/response pair (3),
 * set-time/ring-time/note fields (4), story fields (5) and a search string (6). Each constructor
 * fills exactly one group and leaves every other field at its default of null or 0. Groups 3 and 4
 * also carry int ids, and group 2 an int `_sid2`, that no constructor sets. Those, and all of
 * group 4, are reachable only through setters.
 */
package com.melvonex.keralarecipes;

public class Contact {

    //private variables
    int _id;
    /**
     * No constructor assigns these, so they read 0 until `setID3` or `setID4` is called.
     */
    int _id3,_id4;
    String _name;
    String _imageurl;
    String _duration;
    String _ingrediants;
    String _directions;
    String _servings;
    String _calory;
    String _nutfacts;
    /**
     * Only the single-String constructor or `setSearches` fills this field.
     */
    String _search6;
    String _url3;
    String _response3;
    /**
     * The group 2 id is held as a String, separate from the int `_id` and from `_sid2`.
     */
    String _id2;
    String _name2;
    String _ingrediants2;
    /**
     * These are filled only by the six-String constructor or the story setters.
     */
    String _storyurl5,_storyimgurl5,_auther5,_autherimg5,_storytitle5,_storydesc5;
    /**
     * No constructor touches group 4, so these stay null until their setters run.
     */
    String _settime4,_ringtime4,_note4;

    // Empty constructor
    public Contact(){

    }
    // constructor
    public Contact(int id, String name, String imageurl, String duration, String ingrediants, String directions, String servings, String calory, String nutfacts){
        // Fills the recipe group only; all suffixed fields stay null or 0.
        this._id = id;
        this._name = name;
        this._imageurl = imageurl;
        this._duration = duration;
        this._ingrediants = ingrediants;
        this._directions = directions;
        this._servings = servings;
        this._calory = calory;
        this._nutfacts = nutfacts;
    }

    // constructor
    public Contact(String name, String imageurl, String duration, String ingrediants, String directions, String servings, String calory, String nutfacts){
        // Same as the nine-argument constructor but without an id, so `_id` stays 0 until `setID`
        // is called.
        this._name = name;
        this._imageurl = imageurl;
        this._duration = duration;
        this._ingrediants = ingrediants;
        this._directions = directions;
        this._servings = servings;
        this._calory = calory;
        this._nutfacts = nutfacts;
    }
    // getting ID
    public int getID(){
        return this._id;
    }

    // setting id
    public void setID(int id){
        this._id = id;
    }

    // getting name
    public String getName(){
        return this._name;
    }

    // setting name
    public void setName(String name){
        this._name = name;
    }

    // getting image url
    public String getImageurl(){
        return this._imageurl;
    }

    // setting image url
    public void setImageurl(String imageurl){
        this._imageurl = imageurl;
    }

    // getting duration
    public String getDuration(){
        return this._duration;
    }

    // setting duration
    public void setDuration(String duration){
        this._duration = duration;
    }
    // getting ingredients
    public String getIngrediants(){
        return this._ingrediants;
    }

    // setting ingredients
    public void setIngrediants(String ingrediants){
        this._ingrediants = ingrediants;
    }
    // getting directions
    public String getDirections(){
        return this._directions;
    }

    // setting directions
    public void setDirections(String directions){
        this._directions = directions;
    }
    // getting servings
    public String getServings(){
        return this._servings;
    }

    // setting servings
    public void setServings(String servings){
        this._servings = servings;
    }
    // getting calories
    public String getCalory(){
        return this._calory;
    }

    // setting calories
    public void setCalory(String calory){
        this._calory = calory;
    }

    // getting nutrition facts
    public String getNutfacts(){
        return this._nutfacts;
    }

    // setting nutrition facts
    public void setNutfacts(String nutfacts){
        this._nutfacts = nutfacts;
    }






    //private variables
    int _sid2;

    // constructor
    public Contact(String id,String name, String ingrediants){
        // Java picks among the all-String constructors by argument count (1, 2, 3, 6 or 8). A call
        // with three Strings therefore lands here and fills group 2, not the recipe or story
        // fields.
        this._id2 = id;
        this._name2 = name;
        this._ingrediants2 = ingrediants;
    }

    // getting ID
    public int getSID2(){
        // `_sid2` has no constructor argument, so this returns 0 unless `setSID2` was called.
        return this._sid2;
    }
    public String getID2(){
        return this._id2;
    }

    // getting name
    public String getName2(){
        return this._name2;
    }

    // getting ingredients
    public String getIng2(){
        return this._ingrediants2;
    }
    public void setSID2(int sid){
        this._sid2 = sid;
    }
    public void setID2(String id){
        this._id2 = id;
    }

    // setting name
    public void setName2(String name){
        this._name2 = name;
    }
    public void setIng2(String ing){
        this._ingrediants2 = ing;
    }


    // constructor
    public Contact(String url,String res){
        // Fills only the url/response pair; `_id3` is left at 0.
        this._url3 = url;
        this._response3 = res;
    }


    // getting ID
    public int getID3(){
        return this._id3;
    }
    public String getURL3(){
        return this._url3;
    }
    public String getRESPONSE3(){
        return this._response3;
    }

    public void setID3(int id3){
        this._id3 = id3;
    }
    public void setURL3(String url3){
        this._url3 = url3;
    }
    public void setRESPONSE3(String res3){
        this._response3 = res3;
    }

    // getting ID
    public int getID4(){
        return this._id4;
    }
    /**
     * All group 4 getters return null until the matching setter has been called.
     */
    public String getSETTIME4(){
        return this._settime4;
    }
    public String getRINGTIME4(){
        return this._ringtime4;
    }
    public String getNOTE4(){
        return this._note4;
    }

    public void setID4(int id){
        this._id4 = id;
    }
    public void setSETTIME4(String ti){
        this._settime4 = ti;
    }
    public void setRINGTIME4(String time){
        this._ringtime4 = time;
    }
    public void setNOTE4(String n){
        this._note4 = n;
    }

    // constructor
    public Contact(String storyurl,String storyimgurl, String auther,String autherimg,String storytitle,String storydesc){
        // Fills only the suffix-5 story fields.
        this._storyurl5 = storyurl;
        this._storyimgurl5 = storyimgurl;
        this._auther5 = auther;
        this._autherimg5 = autherimg;
        this._storytitle5 = storytitle;
        this._storydesc5 = storydesc;
    }


    /**
     * The story getters and setters drop the 5 suffix that the fields carry.
     */
    public String getStoryurl(){
        return this._storyurl5;
    }
    public String getStoryimgurl(){
        return this._storyimgurl5;
    }
    public String getAuther(){
        return this._auther5;
    }
    public String getAutherimg(){
        return this._autherimg5;
    }
    public String getStorytitle(){
        return this._storytitle5;
    }
    public String getStorydesc(){
        return this._storydesc5;
    }
    public void setStoryurl(String surl){
        this._storyurl5 = surl;
    }
    public void setStoryimgurl(String simgurl){
        this._storyimgurl5 = simgurl;
    }
    public void setAuther(String auther){
        this._auther5 = auther;
    }
    public void setAutherimg(String autherimg){
        this._autherimg5 = autherimg;
    }
    public void setStorytitle(String stitle){
        this._storytitle5 = stitle;
    }
    public void setStorydesc(String sd){
        this._storydesc5 = sd;
    }

    // constructor
    public Contact(String searches){
        // Single-String constructor; it fills only the search field.
        this._search6 = searches;
    }

    /**
     * The accessor name differs from the field it reads, `_search6`.
     */
    public String getSearches(){
        return this._search6;
    }
    public void setSearches(String s){
        this._search6 = s;
    }
}
