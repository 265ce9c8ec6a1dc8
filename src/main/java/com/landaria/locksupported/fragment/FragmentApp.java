package com.landaria.locksupported.fragment;

import android.annotation.SuppressLint;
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
 * A non-default constructor is used, so the lint check that asks for a no-argument one is
 * suppressed here and on the constructor.
 */
@SuppressLint("ValidFragment")
public class FragmentApp extends Fragment {

    private ExpandableHeightListView lvgen, lvadvan;
    private ScrollView svapp;
    private ArrayList<ItemApp> arrAppge, arrAppad;
    private AdapterBaseApp mAdapterApp;
    private SharedPreMng mSharedMng;
    private EditText edtSearch;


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
            // The adapter only exists once the app list has been loaded
            if (mAdapterApp != null) {
                // Both load tasks assign mAdapterApp, so the filter acts on whichever list
                // finished loading last.
                mAdapterApp.filter(text);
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
        lvgen = (ExpandableHeightListView) mView.findViewById(R.id.lv_gen);
        lvadvan = (ExpandableHeightListView) mView.findViewById(R.id.lv_advan);
        svapp = (ScrollView) mView.findViewById(R.id.sv_app);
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
            arrApp.addAll(ApplicationMethor.getAppSys(getActivity(), checkApp));
            return arrApp;
        }

        @Override
        protected void onPostExecute(ArrayList<ItemApp> itemApps) {
            super.onPostExecute(itemApps);
            mAdapterApp = new AdapterBaseApp(getActivity(), mSharedMng, itemApps);
            mHeightListView.setAdapter(mAdapterApp);
            // Expanded mode makes the list take the height of all its rows inside the scroll view.
            mHeightListView.setExpanded(true);
            load.dismiss();
        }
    }
}
