/*
 * Bundles a list's title, recipe id and ingredients; getIngs hands back the very list passed in,
 * so changes made through it are seen by every holder of this object.
 */
package com.melvonex.keralarecipes;

import java.util.ArrayList;

/**
 * One shopping list: its title as the id, the recipe id as the name ("1" is the personal list), and
 * its ingredients.
 */
public class ItemObjectShoppingList {
    private String id;
    private String name;
    private ArrayList<String> ings;

    public ItemObjectShoppingList(String id, String name, ArrayList<String> ings) {
        this.id = id;
        this.name = name;
        this.ings = ings;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getIngs() {
        return ings;
    }
}
