/*
 * Shows a list of licenses and opens the tapped one's license URL. newInstance stores the
 * LicenseList in the arguments bundle under "license_list", and onViewCreated reads it back under
 * the same key. It wraps the list in a LicenseAdapter and wires the list's taps to onItemClick,
 * which starts a VIEW intent for that entry's URL from the host activity. The fragment must be
 * created through newInstance, or getArguments returns null.
 */
package com.fenvatia.license;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvatia.license.adapter.LicenseAdapter;
import com.fenvatia.license.data.LicenseList;

public class LicenseListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Set in onViewCreated and used by onItemClick to look up the tapped entry.
     */
    private LicenseAdapter adapter;

    public static LicenseListFragment newInstance(LicenseList licenses) {
        LicenseListFragment fragment = new LicenseListFragment();
        Bundle args = new Bundle();
        args.putParcelable("license_list", licenses);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_license_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        LicenseList licenses = args.getParcelable("license_list");

        adapter = new LicenseAdapter(getActivity(), licenses);

        ListView listView = view.findViewById(R.id.license_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Uri uri = Uri.parse(adapter.getLicense(position).getLicenseUrl());
        // ACTION_VIEW with a URI lets the system choose an activity that can open it.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getActivity().startActivity(intent);
    }
}
