/*
 * Supplies a grid of theme previews. Glide loads each image from ItemTheme.getSoundImg, sized from
 * the width passed to the constructor. The list is created empty in the constructor.
 */
package com.landaria.locksupported.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.landaria.locksupported.R;
import com.landaria.locksupported.item.ItemTheme;

import java.util.ArrayList;

public class AdapterTheme extends BaseAdapter {
    private Context mContext;
    private ArrayList<ItemTheme> arrTheme;
    private LayoutInflater mInflater;
    private int width;
    public AdapterTheme(Context context, int width){
        mContext =context;
        this.width=width;
        mInflater = LayoutInflater.from(context);
        arrTheme = new ArrayList<>();
    }
    @Override
    public int getCount() {return arrTheme.size();}
    @Override
    public ItemTheme getItem(int i) {return arrTheme.get(i);}
    @Override
    public long getItemId(int i) {return i;}
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view ==null){
            view = mInflater.inflate(R.layout.item_theme,null);
        }
        // For example, a width of 1080 gives cells at least 540 by 720 pixels, and Glide decodes
        // the image to that same size so it fills the cell.
        view.setMinimumWidth(width/2);
        view.setMinimumHeight(width*2/3);
        ImageView imvtheme = view.findViewById(R.id.imv_theme);
        Glide.with(mContext).load(arrTheme.get(i).getSoundImg()).override(width/2,width*2/3).into(imvtheme);
        return view;
    }
}
