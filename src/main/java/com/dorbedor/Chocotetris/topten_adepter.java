/*
 * Binds two parallel arrays of names and scores to leaderboard rows, one row per name. The first
 * ten positions each get their own image and every later row shares one image. The row whose
 * 1-based position equals Topten.rank is recoloured, enlarged and set to blink.
 */
package com.dorbedor.Chocotetris;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class topten_adepter  extends ArrayAdapter<String> {
    private final Activity context;
    

    private final String[] name;
    private final String[] score;
    TextView txtname,txtscore;
    ImageView img;
    Animation animblink;
    CardView cv;
    public topten_adepter(Activity context,
                          String[] name, String[] score) {
        // The ArrayAdapter takes its item count from name, so getView is only asked for positions
        // below name.length. score is indexed with the same position.
        super(context, R.layout.toptenlist, name);
        this.context = context;

        this.name = name;

        this.score = score;


    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call and the passed-in view is not reused, so highlight
        // styling never carries over to another position.
        View rowView = inflater.inflate(R.layout.toptenlist, null, true);


        int[] intimg = { R.drawable.first,R.drawable.second,R.drawable.third,R.drawable.forth,R.drawable.fifth,R.drawable.six,R.drawable.seven,R.drawable.eight,
                R.drawable.nine,R.drawable.ten};

        animblink=AnimationUtils.loadAnimation(getContext(),R.anim.blink);
        cv=(CardView)rowView.findViewById(R.id.card_view);
        txtname=(TextView)rowView.findViewById(R.id.txtname);
        txtscore=(TextView)rowView.findViewById(R.id.txtscore);
        img=(ImageView)rowView.findViewById(R.id.img);



        txtname.setText(name[position]);
        // Positions 0 to 9 map to the ten images in intimg. Position 10 onward, the eleventh row
        // and later, all use R.drawable.more.
        if(position<10) {
            img.setImageResource(intimg[position]);
        }
        else{
            img.setImageResource(R.drawable.more);
        }
        // highlight the row of the current user's rank
        if(Integer.parseInt(Topten.rank) ==(position+1)){
            // Reached when rank parses to position+1; for example, rank "3" highlights position 2,
            // the third row. rank must be a non-null decimal string here, or parseInt throws.
            cv.setCardBackgroundColor(Color.parseColor("#7a2816"));
            txtname.setTextColor(Color.parseColor("#FFFFFF"));
            txtscore.setTextColor(Color.parseColor("#FFFFFF"));
            txtname.setTextSize(25);
            txtscore.setTextSize(25);
            txtname.setAnimation(animblink);
            txtscore.setAnimation(animblink);


        }



        txtscore.setText(score[position]);



        return rowView;
    }


}
