/*
 * Collects user feedback: an optional email, four toggleable problem options and a free-text
 * message are joined into one "&"-separated string. When a network is available, the string is
 * sent through AnalyticsTracker.sendFeedback under the key "problem", followed by a thank-you
 * toast and a jump to MainActivity. Tapping the support link instead opens a mail app with a
 * preset subject. The toolbar's up arrow and the Home menu item both leave the screen, and finish
 * adds a slide animation on KitKat and later.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.zalvilor.commonlibrary.utils.NetUtils;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.snap.vpn.free.proxy.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener{
    private EditText emailInput;
    private CheckedTextView problemOption1;
    private CheckedTextView problemOption2;
    private CheckedTextView problemOption3;
    private CheckedTextView problemOption4;
    private EditText messageInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed);
        initToolbar();
        initViews();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.feed_toolbar);
        // up button
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // click listener for back button
        toolbar.setNavigationOnClickListener(new FeedbackClickListener(this));
    }

    private void initViews() {
        problemOption1 = (CheckedTextView) findViewById(R.id.feed_problem_group_q1);
        problemOption2 = (CheckedTextView) findViewById(R.id.feed_problem_group_q2);
        problemOption3 = (CheckedTextView) findViewById(R.id.feed_problem_group_q3);
        problemOption4 = (CheckedTextView) findViewById(R.id.feed_problem_group_q4);
        emailInput = (EditText) findViewById(R.id.feed_user_email);

        problemOption1.setOnClickListener(this);
        problemOption2.setOnClickListener(this);
        problemOption3.setOnClickListener(this);
        problemOption4.setOnClickListener(this);


        TextView emailLink = (TextView) findViewById(R.id.feed_snap_email);
        emailLink.setOnClickListener(this);
        // setFlags replaces the paint's flags, so anti-aliasing is set again together with the
        // underline.
        emailLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        messageInput = (EditText) findViewById(R.id.feed_problem_message);
        // These three calls together let the message box wrap and grow over several lines instead
        // of scrolling sideways on one line.
        messageInput.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageInput.setHorizontallyScrolling(false);
        messageInput.setSingleLine(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            if (menu != null) {
                menu.findItem(R.id.feedback_submit);
                return true;
            }
        } catch (Exception e) {
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and Submit are consumed and return true; any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            // click on the Up button in menu
            finish();
        } else if (item.getItemId() == R.id.feedback_submit) {
            // click on the Submit button in menu
            submitFeedback();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    final void openMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String buildFeedbackText() {
        StringBuilder stringBuilder = new StringBuilder();
        String email = emailInput.getText().toString();

        // An email that fails isValidEmail is left out silently, with no message to the user.
        if (!TextUtils.isEmpty(email) && isValidEmail(email)) {
            stringBuilder.append("email:").append(email).append("&");
        }
        if (problemOption1.isChecked()) {
            // Each part ends with "&", so the email, the options and the message stay apart.
            stringBuilder.append(problemOption1.getText().toString()).append("&");
        }
        if (problemOption2.isChecked()) {
            stringBuilder.append(problemOption2.getText().toString()).append("&");
        }
        if (problemOption3.isChecked()) {
            stringBuilder.append(problemOption3.getText().toString()).append("&");
        }
        if (problemOption4.isChecked()) {
            stringBuilder.append(problemOption4.getText().toString()).append("&");
        }

        String message = messageInput.getText().toString();
        if (!TextUtils.isEmpty(message)) {
            stringBuilder.append("others:").append(message);
        }

        String result = stringBuilder.toString();
        // A leading "#" is stripped from the joined text.
        if (result.startsWith("#")) {
            result = result.substring(1, result.length());
        }
        // With no message, the last part still ends in "&", so that separator is cut off here.
        if (result.endsWith("&")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    private void submitFeedback() {
        // The text is built before either check. No network takes priority over empty text in
        // choosing which toast to show.
        String feedback = buildFeedbackText();
        if (!NetUtils.isNetworkAvailable(getBaseContext())) {
            Toast.makeText(getApplicationContext(), "Network required", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(feedback)) {
            Toast.makeText(getApplicationContext(), "No feedback message", Toast.LENGTH_SHORT).show();
        } else {
                Bundle bundle = new Bundle();
                bundle.putString("problem", feedback);

                logFeedback(bundle);
            Toast.makeText(getApplicationContext(), "Thank for your feedback", Toast.LENGTH_SHORT).show();
            openMainActivity();
        }
    }

    /**
     * A null bundle sends nothing.
     */
    public void logFeedback(Bundle bundle) {
        if (bundle != null) {
            AnalyticsTracker.getInstance(BaseApplication.getInstance()).sendFeedback(bundle);
        }
    }

    private void sendFeedbackEmail() {
        try {
            // ACTION_SENDTO with a mailto URI limits the choice to email apps. If no app can take
            // it, startActivity throws and the exception is caught and printed.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:" + "support@feedback.example"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Speedy VPN");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(emailIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // CheckedTextView does not toggle itself on click, so each option flips its own checked
        // state here.
        switch (view.getId()) {
            case R.id.feed_problem_group_q1:
                problemOption1.setChecked(!problemOption1.isChecked());
                break;
            case R.id.feed_problem_group_q2:
                problemOption2.setChecked(!problemOption2.isChecked());
                break;
            case R.id.feed_problem_group_q3:
                problemOption3.setChecked(!problemOption3.isChecked());
                break;
            case R.id.feed_problem_group_q4:
                problemOption4.setChecked(!problemOption4.isChecked());
                break;
            case R.id.feed_snap_email:
                sendFeedbackEmail();
                break;
        }
    }

    private boolean isValidEmail(String email) {
        boolean isValid = false;
        try {
            String expression = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
            Pattern inputStr = Pattern.compile(expression);
            Matcher matcher = inputStr.matcher(email);
            isValid = matcher.matches();
        } catch (Exception e) {
        }

        return isValid;
    }
    @Override
    public void finish() {
        super.finish();
        // The left-to-right exit animation is applied only on API 19 and newer; older versions
        // keep the default transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
}
