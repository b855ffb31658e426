/*
 * Shows a spinner of topics and a message field. Sending opens the form address with the topic and
 * message added as query parameters, and a second button starts the given activity for the defect
 * report. newInstance packs everything into the fragment arguments and resolves the address string
 * at that point. Both click paths read back from the arguments, so the fragment needs nothing from
 * its host after creation. openBugReport passes the defects and file path on as intent extras
 * under BugReportFragment's keys.
 */
package com.fenvatia.report;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenvatia.common.R;

import java.util.ArrayList;

/**
 * Report form: a topic and a message, sent to the form address by opening it with the two as query
 * parameters. A second button opens the defect report in the given activity.
 */
public class ReportFormFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument keys used only inside this fragment. The bug report's own extra keys come from
     * BugReportFragment.
     */
    private static final String ARG_BUG_REPORT_CLASS = "bug_report_class";
    private static final String ARG_URL = "url";
    private static final String ARG_FILE_PATH = "file_path";
    private static final String ARG_TOPICS = "topics";
    private static final String ARG_DEFECTS = "defects";

    /**
     * Query parameter names of the form address.
     */
    public static final String PARAM_TOPIC = "topic";
    /**
     * The names of the two query parameters the form address receives: the topic and the message.
     */
    public static final String PARAM_MESSAGE = "message";

    private Spinner topicSpinner;
    private EditText messageEdit;

    /**
     * The form address is read from urlRes here, with the given context.
     */
    public static ReportFormFragment newInstance(Context context, Class bugReportClass, int urlRes,
                                                 String filePath, ArrayList<String> topics,
                                                 ArrayList<String> defects) {
        Bundle args = new Bundle();
        // A Class object is Serializable, so it can travel in the Bundle and is cast back in
        // openBugReport.
        args.putSerializable(ARG_BUG_REPORT_CLASS, bugReportClass);
        // The address is resolved to a string here, so the arguments carry text rather than a
        // resource id.
        args.putString(ARG_URL, context.getString(urlRes));
        args.putString(ARG_FILE_PATH, filePath);
        args.putStringArrayList(ARG_TOPICS, topics);
        args.putStringArrayList(ARG_DEFECTS, defects);
        ReportFormFragment fragment = new ReportFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, getArguments().getStringArrayList(ARG_TOPICS));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        topicSpinner = view.findViewById(R.id.report_topic_spinner);
        topicSpinner.setAdapter(adapter);

        messageEdit = view.findViewById(R.id.report_message_edit);

        Button sendButton = view.findViewById(R.id.report_send_button);
        sendButton.setOnClickListener(this);
        Button defectButton = view.findViewById(R.id.report_defect_button);
        defectButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id; any other id does
        // nothing.
        if (v.getId() == R.id.report_send_button) {
            sendReport();
        } else if (v.getId() == R.id.report_defect_button) {
            openBugReport();
        }
    }

    private void sendReport() {
        final Bundle args = getArguments();
        final String topic = (String) topicSpinner.getSelectedItem();
        final String message = messageEdit.getText().toString();
        // appendQueryParameter encodes each value and keeps any query the address already has. For
        // example, topic "Bug" and message "a b" add topic=Bug&message=a%20b after it.
        Uri uri = Uri.parse(args.getString(ARG_URL)).buildUpon()
                .appendQueryParameter(PARAM_TOPIC, topic)
                .appendQueryParameter(PARAM_MESSAGE, message)
                .build();
        // ACTION_VIEW leaves the choice of handler for the built address to the system.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * The defect report gets the defects and the file path as extras; BugReportFragment.newInstance
     * reads them back.
     */
    private void openBugReport() {
        final Bundle args = getArguments();
        // Starts the activity class stored by newInstance, so which screen shows the defect report
        // is up to the caller.
        Intent intent = new Intent(getContext(), (Class) args.getSerializable(ARG_BUG_REPORT_CLASS));
        intent.putStringArrayListExtra(BugReportFragment.EXTRA_DEFECTS, args.getStringArrayList(ARG_DEFECTS));
        intent.putExtra(BugReportFragment.EXTRA_FILE_PATH, args.getString(ARG_FILE_PATH));
        startActivity(intent);
    }
}
