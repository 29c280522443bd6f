/*
 * Collects a question form (subject, question text, contact and address fields, country, gender
 * and a mobile-alert choice) and posts it as a flat string map through the ApiService askUs call.
 * onCreate wires the toolbar, a back button and the submit button. Each submit click reads every
 * field afresh, builds the map, shows a progress dialog and enqueues the request. The Retrofit
 * callback dismisses the dialog, then either swaps the form for the response panel or shows a
 * toast with the server's error message or a fixed failure text.
 */
package com.hl.nadwicenter.ui.activities;

import android.app.Activity;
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

public class AskusActivity extends RtlAwareActivity {
    
    /**
     * Checked before each submission; it returns true unconditionally, so every click on submit
     * sends the form.
     */
    private boolean canSubmit() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_askus);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    // Works only because the previous line installed the toolbar as the support action bar; before
    // that, getSupportActionBar has nothing to return.
    actionBar.setDisplayHomeAsUpEnabled(true);

    // Init back button
    findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    });

        // Kept in a local so the anonymous click listener can pass the activity, not itself, as
        // the progress dialog's context.
        Activity activity = this;

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(canSubmit()) {

                    // Views are looked up on each click, not cached, so the values sent are
                    // whatever the fields hold at the moment of submission.
                    EditText subjectView = findViewById(R.id.question_subject);
                    EditText questionView = findViewById(R.id.islamic_question);
                    EditText nameView = findViewById(R.id.yourname);
                    EditText emailView = findViewById(R.id.email);
                    EditText addressView = findViewById(R.id.address);
                    EditText cityView = findViewById(R.id.city);
                    EditText stateView = findViewById(R.id.state);
                    EditText pincodeView = findViewById(R.id.pincode);
                    CountryCodePicker countryView = findViewById(R.id.country_address_ccp);
                    EditText phoneView = findViewById(R.id.phone);

                    RadioGroup rGroup = findViewById(R.id.gender);
                    // getCheckedRadioButtonId yields -1 when no gender is selected,
                    // findViewById(-1) then gives null, and the "Gender" entry below turns that
                    // into "-".
                    int checkedRadioButtonId = rGroup.getCheckedRadioButtonId();
                    RadioButton radioButton = findViewById(checkedRadioButtonId);

                    CheckBox alertonmobileView = findViewById(R.id.alerts_on_mobile);

                    // These keys are the exact field names the request carries, including the
                    // spaced ones such as "Subject of question"; renaming one changes what the
                    // server receives.
                    Map<String, String> askUsFormParams = new ConcurrentHashMap<>();
                    askUsFormParams.put("formid", "form1");

                    askUsFormParams.put("name", nameView.getText().toString());
                    askUsFormParams.put("email", emailView.getText().toString());
                    askUsFormParams.put("address", addressView.getText().toString());
                    askUsFormParams.put("city", cityView.getText().toString());
                    askUsFormParams.put("state", stateView.getText().toString());
                    askUsFormParams.put("pincode", pincodeView.getText().toString());
                    askUsFormParams.put("country", countryView.getSelectedCountryName());

                    askUsFormParams.put("phone", phoneView.getText().toString());

                    askUsFormParams.put("Gender", (radioButton != null) ? radioButton.getText().toString(): "-");

                    // The checkbox is sent as the literal text "Yes" or "No", not as a boolean.
                    askUsFormParams.put("Alert", (alertonmobileView.isChecked())? "Yes" : "No");

                    askUsFormParams.put("Subject of question", subjectView.getText().toString());
                    askUsFormParams.put("Islamic Question", questionView.getText().toString());

                    // The dialog is indeterminate and cancelable, so the user can dismiss it with
                    // back while the call keeps running; that is why both callbacks check
                    // isShowing before dismissing.
                    ProgressDialog progressDialog = ProgressDialog.show(activity, "", "Loading...", true, true);
                    // enqueue runs the call in the background and delivers onResponse or onFailure
                    // on Android's main thread, which is what allows the view changes inside them.
                    HttpHelper.getRetrofit().create(ApiService.class)
                            .askUs(askUsFormParams)
                            .enqueue(new Callback<Response>() {
                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                            if(progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // Any 2xx reply hides the whole form and shows the response panel; the
                            // filled-in fields stay in place behind it.
                            if(response.isSuccessful()) {
                                findViewById(R.id.askus_form).setVisibility(View.GONE);
                                findViewById(R.id.askus_response).setVisibility(View.VISIBLE);
                            } else {
                                // For non-2xx replies, the error body is parsed as JSON into the
                                // same Response model and its message becomes the toast text, so
                                // the server must send a JSON error body for a message to appear.
                                Toast toast = Toast.makeText(getApplicationContext(),
                                        CommonApp.getGson().fromJson(response.errorBody().charStream(), Response.class).getMessage(),
                                        Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable throwable) {
                            if(progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Reached when no HTTP reply could be used, for example on a network
                            // error, so a fixed localized message is shown instead of a server
                            // message.
                            Toast.makeText(getApplicationContext(), R.string.form_not_sent, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }
}
