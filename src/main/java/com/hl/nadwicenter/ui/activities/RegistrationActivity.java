/*
 * Collects a registration form and posts it through ApiService.registerUser with Retrofit. The
 * submit click reads each field into a string map, shows a progress dialog and enqueues the call.
 * The response callback closes the dialog, then either swaps the form for the confirmation view on
 * an HTTP success or shows the message from the server's error body.
 */
package com.hl.nadwicenter.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.belteza.localemanager.activities.RtlAwareActivity;
import com.belteza.common.util.CommonApp;
import com.belteza.networks.download.HttpHelper;
import com.belteza.networks.models.Response;
import com.hbb20.CountryCodePicker;
import com.hl.nadwicenter.R;
import com.hl.nadwicenter.api.ApiService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;

public class RegistrationActivity extends RtlAwareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Inside the anonymous listeners below, this means the listener, so the activity is
        // captured here for ProgressDialog.show, which needs an activity context.
        RegistrationActivity activity = this;
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFormValid()){
                    final EditText name = (EditText) findViewById(R.id.yourname);
                    final EditText email = (EditText) findViewById(R.id.email);
                    final EditText address = (EditText) findViewById(R.id.address);
                    final EditText city = (EditText) findViewById(R.id.city);
                    final EditText state = (EditText) findViewById(R.id.state);
                    final EditText pincode = (EditText) findViewById(R.id.pincode);
                    final CountryCodePicker country = (CountryCodePicker) findViewById(R.id.country_address_ccp);
                    final EditText phone = (EditText) findViewById(R.id.phone);
                    final EditText description = (EditText) findViewById(R.id.description);
                    RadioGroup radioGroup = (RadioGroup) findViewById(R.id.gender);
                    // getCheckedRadioButtonId returns -1 when no option is chosen, and
                    // findViewById(-1) returns null, which the Gender entry handles.
                    int radioButtonID = radioGroup.getCheckedRadioButtonId();
                    final RadioButton gender = (RadioButton) findViewById(radioButtonID);
                    final CheckBox alerts = (CheckBox) findViewById(R.id.alerts_on_mobile);

                    // ConcurrentHashMap rejects null values, so each put needs a non-null string;
                    // gender therefore falls back to "-".
                    Map<String, String> map = new ConcurrentHashMap<>();
                    map.put("formid", "form1");
                    map.put("name", name.getText().toString());
                    map.put("email", email.getText().toString());
                    map.put("address", address.getText().toString());
                    map.put("city", city.getText().toString());
                    map.put("state", state.getText().toString());
                    map.put("pincode", pincode.getText().toString());
                    map.put("country", country.getSelectedCountryName());
                    map.put("phone", phone.getText().toString());
                    map.put("description", description.getText().toString());
                    map.put("Gender", gender != null ? gender.getText().toString() : "-");
                    // The checkbox is sent as the text Yes or No rather than as a boolean.
                    map.put("Alert", alerts.isChecked() ? "Yes" : "No");

                    // Indeterminate and cancelable: the user can dismiss it with back, which is
                    // why both callbacks check isShowing before dismissing.
                    final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "Loading...", true, true);
                    retrofit2.Retrofit httpHelper = HttpHelper.getRetrofit();
                    ApiService apiService = httpHelper.create(ApiService.class);
                    Call<Response> call = apiService.registerUser(map);
                    // enqueue runs the request off the main thread and, on Android, delivers the
                    // callbacks on the main thread, so they may change views directly.
                    call.enqueue(new Callback<Response>() {
                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> res) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // isSuccessful covers HTTP statuses 200 to 299; any other status also
                            // arrives here, not in onFailure.
                            if(res.isSuccessful()) {
                                // Hiding the form and showing the confirmation view within the
                                // same layout replaces the screen contents without starting
                                // another activity.
                                findViewById(R.id.registration_form).setVisibility(View.GONE);
                                findViewById(R.id.registration_response).setVisibility(View.VISIBLE);
                            } else {
                                // A non-2xx reply is read as the same JSON shape as Response; Gson
                                // parses the error body stream into it, and its message is shown
                                // as a long toast.
                                Toast.makeText(getApplicationContext(), CommonApp.getGson().fromJson(res.errorBody().charStream(), Response.class).getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable t) {
                            // This callback closes the dialog and says the form was not sent; the
                            // form keeps its values for another submit.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), R.string.form_not_sent, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    private boolean isFormValid() {
        boolean valid = true;

        return valid;
    }
}
