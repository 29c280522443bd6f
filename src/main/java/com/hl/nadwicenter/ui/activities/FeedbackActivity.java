/*
 * Collects a feedback form (contact details, fax, city, pincode, country, a mobile-alert choice
 * and a free-text suggestion) and sends it as a flat string map through the ApiService
 * sendFeedback call. Each submit click reads the fields, builds the map, shows a cancelable
 * progress dialog and enqueues the request. The callback dismisses the dialog, then either hides
 * the form and shows the response panel or shows a toast with the server's error message or a
 * fixed failure text.
 */
package com.hl.nadwicenter.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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

public class FeedbackActivity extends RtlAwareActivity {
    /**
     * Returns true unconditionally, so every click on submit sends the form.
     */
    private boolean canSubmit() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Init back button
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Kept in a local so the anonymous listener can pass the activity as the dialog's context.
        Activity activity = this;

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(canSubmit()) {
                    // Views are looked up on each click, so the request carries the field contents
                    // at the moment of submission.
                    EditText nameView = findViewById(R.id.yourname);
                    EditText emailView = findViewById(R.id.email);
                    EditText phoneView = findViewById(R.id.phone);
                    EditText faxView = findViewById(R.id.fax);
                    EditText cityView = findViewById(R.id.city);
                    EditText pincodeView = findViewById(R.id.pincode);
                    CountryCodePicker countryView = findViewById(R.id.country_address_ccp);
                    CheckBox alertonmobileView = findViewById(R.id.alerts_on_mobile);
                    EditText descView = findViewById(R.id.suggestion);

                    // These keys are the field names the server receives; "formid" is always sent
                    // as "form1".
                    Map<String, String> feedbackFormParams = new ConcurrentHashMap<>();
                    feedbackFormParams.put("formid", "form1");

                    feedbackFormParams.put("name", nameView.getText().toString());
                    feedbackFormParams.put("email", emailView.getText().toString());
                    feedbackFormParams.put("phone", phoneView.getText().toString());
                    feedbackFormParams.put("fax", faxView.getText().toString());
                    feedbackFormParams.put("city", cityView.getText().toString());
                    feedbackFormParams.put("pincode", pincodeView.getText().toString());
                    feedbackFormParams.put("country", countryView.getSelectedCountryName());

                    // The checkbox is sent as the text "Yes" or "No".
                    feedbackFormParams.put("Alert", (alertonmobileView.isChecked())? "Yes" : "No");

                    feedbackFormParams.put("description", descView.getText().toString());

                    // The user can cancel the dialog with back while the call keeps running, so
                    // both callbacks check isShowing before dismissing.
                    ProgressDialog progressDialog = ProgressDialog.show(activity, "", "Loading...", true, true);
                    HttpHelper.getRetrofit().create(ApiService.class)
                            .sendFeedback(feedbackFormParams)
                            .enqueue(new Callback<Response>() {
                                @Override
                                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                                    if(progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                    // A 2xx reply hides the form and shows the response panel;
                                    // nothing is cleared.
                                    if(response.isSuccessful()) {
                                        findViewById(R.id.feedback_form).setVisibility(View.GONE);
                                        findViewById(R.id.feedback_response).setVisibility(View.VISIBLE);
                                    } else {
                                        // A non-2xx reply's error body is parsed as JSON into
                                        // Response, and its message becomes the toast text.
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
                                    // Network or parsing failures have no server message, so a
                                    // fixed localized text is shown.
                                    Toast.makeText(getApplicationContext(), R.string.form_not_sent, Toast.LENGTH_LONG).show();
                                }
                            });
                }
            }
        });
    }
}
