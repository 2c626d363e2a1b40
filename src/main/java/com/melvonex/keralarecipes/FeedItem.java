package com.melvonex.keralarecipes;

/**
 * Named only by a list of RecyclerViewAdapterHome that nothing fills.
 */
public class FeedItem {
}
