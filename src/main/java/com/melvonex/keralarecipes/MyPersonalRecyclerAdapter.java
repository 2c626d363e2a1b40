package com.melvonex.keralarecipes;

/**
 * Named only by a field of RecyclerViewAdapterHome that nothing sets.
 */
public class MyPersonalRecyclerAdapter {
}
