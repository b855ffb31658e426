/*
 * Adds a user profile. The registration button reads the typed name, stores it on a new
 * UserProfile and inserts it through TummyDataDao, then a toast reports whether the insert
 * succeeded. The DAO is created in onCreate before the button listener is attached, so it exists
 * by the time a click arrives.
 */
package com.fenvatia.condition.tummydiary.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.base.activity.BaseActivity;
import com.fenvatia.condition.tummydiary.database.TummyDataDao;
import com.fenvatia.condition.tummydiary.model.UserProfile;

public final class PremiumAddUserOptionActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameEdit;
    private TummyDataDao userRegistrar;

    private void initUserRegistrar() {
        userRegistrar = new TummyDataDao(getApplicationContext());
    }

    private void setupViews() {
        nameEdit = findViewById(R.id.name_edit);
        final Button registrationButton = findViewById(R.id.registration_button);
        registrationButton.setOnClickListener(this);
    }

    private void registerUser() {
        String name = nameEdit.getText().toString();
        UserProfile user = new UserProfile(getApplicationContext());
        user.setName(name);
        // The boolean from insertUser decides which toast is shown.
        if(userRegistrar.insertUser(getApplicationContext(), user)) {
            Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getApplicationContext(), "失敗", Toast.LENGTH_SHORT).show();
        }
        // Result code 200 is set after every attempt, success or failure, and each click repeats
        // the insert. PremiumOptionsActivity forwards 200 to its own caller.
        setResult(200);
    }

    @Override
    public void onClick(final View v) {
        registerUser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_add_user_options);
        setTitle(R.string.premium_option);
        setupToolbar();
        initUserRegistrar();
        setupViews();
    }
}
