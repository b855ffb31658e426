/*
 * Shows a spinner of defects and a message field, then hands the system a mail-style send intent.
 * The subject is built from the chosen defect, the body is the typed message, and the file named
 * in the arguments is attached. newInstance copies the starting intent's extras into the fragment
 * arguments. onViewCreated fills the spinner from those arguments, and the send button's click
 * runs sendReport, which reads them again.
 */
package com.fenvatia.report;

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

import java.io.File;

/**
 * Defect report: a defect and a message, handed to the system as an ACTION_SEND with the database
 * file attached.
 */
public class BugReportFragment extends Fragment implements View.OnClickListener {

    /**
     * Extras of the intent that starts the defect report; ReportFormFragment writes them.
     */
    public static final String EXTRA_DEFECTS = "defects";
    /**
     * Holds the path of the file to attach, not its contents.
     */
    public static final String EXTRA_FILE_PATH = "file_path";

    private Spinner defectSpinner;
    private EditText messageEdit;

    /**
     * Takes the defects and the file path from the starting intent's extras.
     */
    public static BugReportFragment newInstance(Intent intent) {
        // Copying the extras into arguments keeps them across recreation, because the framework
        // restores a fragment's arguments.
        Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_DEFECTS, intent.getStringArrayListExtra(EXTRA_DEFECTS));
        args.putString(EXTRA_FILE_PATH, intent.getStringExtra(EXTRA_FILE_PATH));
        BugReportFragment fragment = new BugReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bug_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, getArguments().getStringArrayList(EXTRA_DEFECTS));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        defectSpinner = view.findViewById(R.id.bug_report_defect_spinner);
        defectSpinner.setAdapter(adapter);

        messageEdit = view.findViewById(R.id.bug_report_message_edit);

        Button sendButton = view.findViewById(R.id.bug_report_send_button);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the send button is registered with this listener, so other ids are ignored.
        if (v.getId() == R.id.bug_report_send_button) {
            sendReport();
        }
    }

    private void sendReport() {
        final String defect = (String) defectSpinner.getSelectedItem();
        final String message = messageEdit.getText().toString();
        // A missing file path extra leaves this argument null, and new File then throws
        // NullPointerException.
        final File attachment = new File(getArguments().getString(EXTRA_FILE_PATH));

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The chosen defect is placed into the subject through the string resource's format
        // argument.
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bug_report_subject, defect));
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
        // This MIME type marks the intent as mail, so the chooser offers apps that handle mail.
        intent.setType("message/rfc822");
        // The chooser lists the matching apps each time, under the bug_report_send title.
        startActivity(Intent.createChooser(intent, getString(R.string.bug_report_send)));
    }
}
