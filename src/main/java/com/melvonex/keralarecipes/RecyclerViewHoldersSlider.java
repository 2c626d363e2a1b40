/*
 * Holds direct references to the views of one list row. The row combines a ViewPager carousel and
 * its CircleIndicator, four top buttons, three text views, an image, a nested RecyclerView and a
 * bottom spacer view. An adapter binding this row can then set them without looking each one up
 * again.
 */
package com.melvonex.keralarecipes;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.relex.circleindicator.CircleIndicator;

public class RecyclerViewHoldersSlider extends RecyclerView.ViewHolder{
    public RelativeLayout relslider;
    public ViewPager viewPager;
    public CircleIndicator indicator_default;
    public Button topbutton1,topbutton2,topbutton3,topbutton4;
    public LinearLayout linrow3;
    public TextView textrecom,textmore,textallrecipe;
    public ImageView personalimg;
    public RecyclerView personal_view;
    public View bottommargin;

    /**
     * Looks up every view once, when the holder is created. The row layout must contain each of
     * these ids: a missing id leaves its field null until the field is used, and a view of a
     * different type throws ClassCastException right here.
     */
    public RecyclerViewHoldersSlider(View itemView) {
        super(itemView);
        relslider = (RelativeLayout)itemView.findViewById(R.id.relslider);
        viewPager = (ViewPager)itemView.findViewById(R.id.viewPager);
        indicator_default = (CircleIndicator)itemView.findViewById(R.id.indicator_default);
        topbutton1  = (Button)itemView.findViewById(R.id.topbutton1);
        topbutton2  = (Button)itemView.findViewById(R.id.topbutton2);
        topbutton3  = (Button)itemView.findViewById(R.id.topbutton3);
        topbutton4  = (Button)itemView.findViewById(R.id.topbutton4);
        linrow3  = (LinearLayout) itemView.findViewById(R.id.linrow3);
        textrecom  = (TextView) itemView.findViewById(R.id.textrecom);
        textmore  = (TextView) itemView.findViewById(R.id.textmore);
        textallrecipe  = (TextView) itemView.findViewById(R.id.textallrecipe);
        personalimg = (ImageView) itemView.findViewById(R.id.personalimg);
        personal_view = (RecyclerView) itemView.findViewById(R.id.personal_view);
        bottommargin = itemView.findViewById(R.id.bottommargin);
    }
}
