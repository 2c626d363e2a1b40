/*
 * Supplies five fixed pages to a ViewPager, each with an image loaded through Glide and a caption
 * from `content`. Pages are built in `instantiateItem` and keyed by their own root view, which
 * `isViewFromObject` compares and `destroyItem` removes. Tapping a page's image adds a different
 * fragment to `R.id.frame_container` of the host activity on the back stack, chosen by page
 * position; pages 2 and 3 pass their `contentlink` entry as the category.
 */
package com.melvonex.keralarecipes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CustomAdapterImageslider extends PagerAdapter {
    // Array of images
    String[] mimageurl;

    // Host activity
    FragmentActivity activity;
    /**
     * These fields are overwritten each time a page is built, so they refer to the most recently
     * built page, not a particular one.
     */
    private ImageView imageView;
    TextView textView1,textView2;
    String []contentlink,content;
    int i=1;
    // Viewpager Constructor
    public CustomAdapterImageslider(FragmentActivity activity, String []content,String []contentlink,String [] mimageurl) {
            // The arrays are stored as given. `mimageurl` and `content` need at least five entries
            // and `contentlink` at least four, because pages 0 to 4 index them directly.
            this.activity = activity;
            this.mimageurl=mimageurl;
        this.content=content;
        this.contentlink=contentlink;
    }

    @Override
    public int getCount() {
        // Fixed at 5 regardless of array lengths; a shorter array throws
        // ArrayIndexOutOfBoundsException when its page is built.
        return 5; // return the number of images
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // `instantiateItem` returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // `attachToRoot` is false so that inflate returns the item view rather than the container;
        // the view is then added by hand.
        final View view = activity.getLayoutInflater().inflate(R.layout.slider_image_item, container, false);

        // referencing the image view from the slider_image_item layout
        imageView = (ImageView) view.findViewById(R.id.imageView);

        // The loading drawable shows until the image arrives, centerCrop fills the view, and
        // `DiskCacheStrategy.ALL` keeps both the source and the transformed image on disk.
        Glide.with(activity).load(mimageurl[position]).crossFade().centerCrop().placeholder(R.drawable.loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

            textView1 = (TextView) view.findViewById(R.id.textView1);
        textView1.setText(content[position]);
       textView2 = (TextView) view.findViewById(R.id.textView2);

        // Adding the View
        container.addView(view);
        // `position` is captured as final, so each page's listener routes to its own destination.
        // Tapping page 2, for example, opens `SubCategoriesFragment` with `contentlink[2]`.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position==1)
                {
                    Fragment fragment = new VideosGridFragment();
                    FragmentManager fm = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    // The four arguments are enter, exit, popEnter and popExit. The incoming and
                    // outgoing fragments both use `enter_from_right`, and both use `exit_to_right`
                    // on Back.
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.enter_from_right, R.anim.exit_to_right, R.anim.exit_to_right);

                    // `add` keeps the current fragment underneath, and `addToBackStack` lets Back
                    // pop the new one off again.
                    transaction.add(R.id.frame_container, fragment,"videosgrid").addToBackStack("videosgrid").commit();
               }
                else if(position==0) {
                    Fragment fragment = new GridNotification();
                    FragmentManager fm = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.enter_from_right, R.anim.exit_to_right, R.anim.exit_to_right);

                    transaction.add(R.id.frame_container, fragment,"notification").addToBackStack("notification").commit();
                }
                else if(position==2) {
                    SubCategoriesFragment fragment = new SubCategoriesFragment();
                    Bundle args = new Bundle();
                    // Passes this page's link under the key "category" in the new fragment's
                    // arguments.
                    args.putString("category", contentlink[2]);
                    fragment.setArguments(args);
                    FragmentManager fm = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.enter_from_right, R.anim.exit_to_right, R.anim.exit_to_right);

                    transaction.add(R.id.frame_container, fragment,"subcategory").addToBackStack("subcategory").commit();
                }
                else if(position==3) {
                    SubCategoriesFragment fragment = new SubCategoriesFragment();
                    Bundle args = new Bundle();
                    args.putString("category", contentlink[3]);
                    fragment.setArguments(args);
                    FragmentManager fm = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.enter_from_right, R.anim.exit_to_right, R.anim.exit_to_right);

                    transaction.add(R.id.frame_container, fragment,"subcategory").addToBackStack("subcategory").commit();
                }
                else if(position==4) {
                    NewArrivals fragment = new NewArrivals();
                    FragmentManager fm = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.enter_from_right, R.anim.exit_to_right, R.anim.exit_to_right);

                    // Page 4 uses the same tag and back-stack name, "videosgrid", as page 1.
                    transaction.add(R.id.frame_container, fragment,"videosgrid").addToBackStack("videosgrid").commit();
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that `instantiateItem` returned as this page's key.
        container.removeView((View) object);
    }
}
