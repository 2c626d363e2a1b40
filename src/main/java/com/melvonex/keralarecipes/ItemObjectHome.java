/*
 * Carries seven string arrays, kept as the very arrays passed in, and offers no getters, so code
 * handling an instance can tell it apart only by its type.
 */
package com.melvonex.keralarecipes;

/**
 * The home grid's header: the top and personal rows split from the response. The adapter shows an
 * empty placeholder at its position.
 */
public class ItemObjectHome {
    private String[] tphotos, tqphotos, theadings, pphotos, pqphotos, pheadings, pduration;

    public ItemObjectHome(String[] tphotos, String[] tqphotos, String[] theadings, String[] pphotos, String[] pqphotos, String[] pheadings, String[] pduration) {
        this.tphotos = tphotos;
        this.tqphotos = tqphotos;
        this.theadings = theadings;
        this.pphotos = pphotos;
        this.pqphotos = pqphotos;
        this.pheadings = pheadings;
        this.pduration = pduration;
    }
}
