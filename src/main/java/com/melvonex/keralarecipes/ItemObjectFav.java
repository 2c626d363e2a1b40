/*
 * Holds three strings fixed at construction; the video adapter puts the id into the watch URL,
 * shows the name as title and loads the photo.
 */
package com.melvonex.keralarecipes;

/**
 * One tile: an id shown as its label, a name used to navigate, and a photo URL.
 */
public class ItemObjectFav {
    private String id;
    private String name;
    private String photo;

    public ItemObjectFav(String id, String name, String photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }
}
