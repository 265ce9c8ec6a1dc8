package com.landaria.locksupported.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.landaria.locksupported.R;
import com.landaria.locksupported.adapter.AdapterBaseApp;
import com.landaria.locksupported.dialog.DialogLoad;
import com.landaria.locksupported.item.ItemApp;
import com.landaria.locksupported.methor.ApplicationMethor;
import com.landaria.locksupported.methor.SharedPreMng;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A non-default constructor is used, so the lint check that warns against one is suppressed here
 * and on the constructor.
 */
@SuppressLint("ValidFragment")
public class FragmentApp extends Fragment {

    private ExpandableHeightListView lvgen, lvadvan;
    private ScrollView svapp;
    private ArrayList<ItemApp> arrAppge, arrAppad;
    private AdapterBaseApp mAdapterApp, mAdapterAppAd;
    private SharedPreMng mSharedMng;
    private EditText edtSearch;

    /**
     * For the system, which recreates fragments with no arguments after a rotation or restart;
     * MainActivity then shows a FragmentApp with the search field in place of this one.
     */
    public FragmentApp() {
    }

    @SuppressLint("ValidFragment")
    public FragmentApp(EditText edtSearch) {
        this.edtSearch =edtSearch;
    // The listener is attached once, when the fragment is built and before any view exists, so
    // typing can arrive before the lists load.
    this.edtSearch.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The query is lowercased with the device locale before being passed to the adapter.
            String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
            // Each adapter only exists once its app list has been loaded
            if (mAdapterApp != null) {
                mAdapterApp.filter(text);
            }
            if (mAdapterAppAd != null) {
                mAdapterAppAd.filter(text);
            }
        }
    });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Method init View
     */
    private void initView(View mView) {
        lvgen = mView.findViewById(R.id.lv_gen);
        lvadvan = mView.findViewById(R.id.lv_advan);
        svapp = mView.findViewById(R.id.sv_app);
        arrAppge = new ArrayList<>();
        arrAppad = new ArrayList<>();
        mSharedMng = new SharedPreMng(getActivity());
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the fragment, and the tasks append to these lists, so
        // they are emptied first to avoid duplicate rows.
        arrAppge.clear();
        arrAppad.clear();
        // true loads user apps into lv_gen, false loads system apps into lv_advan; both tasks run
        // at the same time.
        LoadApp loadApp = new LoadApp(true, lvgen, arrAppge);
        loadApp.execute();
        LoadApp loadAppAd = new LoadApp(false, lvadvan, arrAppad);
        loadAppAd.execute();
    }

    class LoadApp extends AsyncTask<Void, Void, ArrayList<ItemApp>> {

        private ExpandableHeightListView mHeightListView;
        private ArrayList<ItemApp> arrApp;
        private Boolean checkApp;
        DialogLoad load;
        // Taken at the start: a rotation while loading detaches the fragment from its activity.
        private final Context mContext = getActivity();

        public LoadApp(Boolean checkApp, ExpandableHeightListView mHeightListView, ArrayList<ItemApp> arrApp) {
            this.checkApp = checkApp;
            this.mHeightListView = mHeightListView;
            this.arrApp = arrApp;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each task shows its own loading dialog, so two can be open at once.
            load = new DialogLoad(getActivity());
            load.show();
        }

        @Override
        protected ArrayList<ItemApp> doInBackground(Void... params) {
            // Runs off the main thread and appends to the list owned by the fragment; it relies on
            // onStart having cleared it.
            arrApp.addAll(ApplicationMethor.getAppSys(mContext, checkApp));
            return arrApp;
        }

        @Override
        protected void onPostExecute(ArrayList<ItemApp> itemApps) {
            super.onPostExecute(itemApps);
            // A detached fragment's activity and its loading dialog are gone, so there is nothing
            // left to show.
            if (!isAdded()) {
                return;
            }
            AdapterBaseApp adapter = new AdapterBaseApp(getActivity(), mSharedMng, itemApps);
            // Each list keeps its own adapter, so the search filters both.
            if (checkApp) {
                mAdapterApp = adapter;
            } else {
                mAdapterAppAd = adapter;
            }
            mHeightListView.setAdapter(adapter);
            // Expanded mode makes the list take the height of all its rows inside the scroll view.
            mHeightListView.setExpanded(true);
            load.dismiss();
        }
    }
}
