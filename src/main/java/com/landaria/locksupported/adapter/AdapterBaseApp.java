/*
 * Binds a list of apps to rows that show an icon, a name and a lock button, and stores each app's
 * lock flag in SharedPreMng keyed by package id. getView reads that flag to pick the locked or
 * unlocked image, and the button flips it. filter narrows the visible list by a case-insensitive
 * name match against the full copy taken in the first constructor.
 */
package com.landaria.locksupported.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landaria.locksupported.R;
import com.landaria.locksupported.item.ItemApp;
import com.landaria.locksupported.methor.SharedPreMng;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists installed apps with a lock toggle per row. arrApp is the visible list and arrAppAll holds
 * every app, so filter can rebuild the visible list from it.
 */
public class AdapterBaseApp extends BaseAdapter {
    private ArrayList<ItemApp> arrApp;
    private ArrayList<ItemApp> arrAppAll;
    private Context mContext;
    private SharedPreMng mSharedMng;
    private LayoutInflater mInflater;

    public  AdapterBaseApp(Context context, SharedPreMng mShared, ArrayList<ItemApp> arr){
        mContext = context;
        mSharedMng = mShared;
        // The caller's list is kept by reference, not copied, so the clear and add calls in filter
        // change that same list for the caller too.
        arrApp = arr;
        mInflater = LayoutInflater.from(mContext);
        // The snapshot is taken once, here. Apps added to the caller's list later are not in
        // arrAppAll, so the next filter call drops them.
        arrAppAll = new ArrayList<>();
        arrAppAll.addAll(arrApp);
    }
    public  AdapterBaseApp(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return arrApp.size();
    }

    @Override
    public ItemApp getItem(int i) {
        return arrApp.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Rows are recycled. A new row inflates the layout once and caches its views in a
        // ViewHolder set as the tag. A recycled row reads the holder back, so each bind only
        // resets the content.
        ViewHolder mHolder;
        if (view==null){
            mHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_app,null);

            mHolder.imviconapp = view.findViewById(R.id.imv_icon_app);
            mHolder.txtnameapp = view.findViewById(R.id.txt_name_app);
            mHolder.ibtnlock = view.findViewById(R.id.ibtn_lock);
            view.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) view.getTag();
        }
        mHolder.imviconapp.setImageDrawable(arrApp.get(position).getIcon());
        mHolder.txtnameapp.setText(arrApp.get(position).getAppName());

        // The listener is replaced on every bind so that a recycled button acts on the current
        // position, not the row it first showed. It reads the stored flag rather than the image,
        // flips it, and then sets the image and toast to match.
        mHolder.ibtnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView check = (ImageView) view;
                if (mSharedMng.getLockPackage(arrApp.get(position).getPackageid())){
                    check.setImageResource(R.drawable.apps_unlocked);
                    mSharedMng.setLockPackage(arrApp.get(position).getPackageid(),false);
                    mShowToast("Unlocked: " + arrApp.get(position).getAppName());
                }else {
                    check.setImageResource(R.drawable.apps_locked);
                    mSharedMng.setLockPackage(arrApp.get(position).getPackageid(),true);
                    mShowToast("Locked: " + arrApp.get(position).getAppName());
                }
            }
        });

        // The image is set from the stored flag on every bind, because a recycled button still
        // shows the previous row's image.
        if (mSharedMng.getLockPackage(arrApp.get(position).getPackageid())){
            mHolder.ibtnlock.setImageResource(R.drawable.apps_locked);
        }else {
            mHolder.ibtnlock.setImageResource(R.drawable.apps_unlocked);
        }
        return view;
    }

    private  void mShowToast(String text){
        Toast.makeText(mContext,text,Toast.LENGTH_SHORT).show();
    }

    class ViewHolder{
        ImageView imviconapp;
        TextView txtnameapp;
        ImageButton ibtnlock;
    }

    /**
     * Matching is a substring test after lowercasing with the default locale. For example, "MAP"
     * becomes "map", which keeps "Maps" and "Google Maps" but drops "Camera". An empty string
     * restores every app from arrAppAll.
     */
    public void filter(String charText) {
        arrApp.clear();
        charText = charText.toLowerCase(Locale.getDefault());
        if (charText.length() == 0) {
            arrApp.addAll(arrAppAll);
        } else {
            for (ItemApp app : arrAppAll) {
                if (app.getAppName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrApp.add(app);
                }
            }
        }
        notifyDataSetChanged();// thông báo dữ liệu đã thay đổi.
    }

}
