/*
 * Collects a name, email and comment text, checks that none is blank, and posts them as a new
 * comment through ApiInterface.addComment on an asynchronous Retrofit call. The post id and parent
 * comment id arrive as intent extras in onCreate and are held in fields until the send button
 * fires. On success the activity closes. On a refusal or a network failure it stays open and shows
 * the reason in a toast, so the user can edit and resend.
 */
package com.peldatra.jobvacanciesfinder;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peldatra.jobvacanciesfinder.models.comment.Comment;
import com.peldatra.jobvacanciesfinder.network.ApiClient;
import com.peldatra.jobvacanciesfinder.network.ApiInterface;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a new comment on the post in comment_post, under the comment in "arg_parent".
 */
public class AddCommentActivity extends AppCompatActivity
{
    private int post, parent;
    private EditText name, email, comment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        // Both ids default to 0 when the extra is missing, and a parent of 0 posts a top-level
        // comment.
        post = getIntent().getIntExtra(CommentActivity.ARG_POST, 0);
        parent = getIntent().getIntExtra("arg_parent", 0);
        name = findViewById(R.id.commentName);
        email = findViewById(R.id.commentEmail);
        comment = findViewById(R.id.commentText);
        findViewById(R.id.sendCommentBtn).setOnClickListener(view -> send());
    }

    private void send()
    {
        String nameText = name.getText().toString().trim();
        String emailText = email.getText().toString().trim();
        String commentText = comment.getText().toString().trim();
        // Each field is trimmed first, so a comment of only spaces counts as empty and no request
        // is sent.
        if (nameText.isEmpty() || emailText.isEmpty() || commentText.isEmpty())
        {
            Toast.makeText(getApplicationContext(), "Please fill in your name, email and comment", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiClient.getClient().create(ApiInterface.class).addComment(post, parent, nameText, emailText, commentText)
                .enqueue(new Callback<Comment>()
                {
                    @Override
                    public void onResponse(Call<Comment> call, Response<Comment> response)
                    {
                        if (response.isSuccessful())
                        {
                            Toast.makeText(getApplicationContext(), "Comment sent", Toast.LENGTH_SHORT).show();
                            // Closing the form returns to the screen that opened it; the new
                            // comment is not added to any list here.
                            finish();
                            return;
                        }
                        // The site explains a refusal in the message of its JSON answer.
                        String message = "Comment not sent (" + response.code() + ")";
                        try
                        {
                            // errorBody() may be null or hold non-JSON text, and the JSON may lack
                            // a message key. Each of these throws inside the try, so a 500 answer
                            // with an HTML page still shows "Comment not sent (500)".
                            JsonObject error = new Gson().fromJson(response.errorBody().string(), JsonObject.class);
                            message = error.get("message").getAsString();
                        }
                        catch (Exception e)
                        {
                            // Not the site's JSON: the status stands.
                        }
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Call<Comment> call, Throwable t)
                    {
                        Toast.makeText(getApplicationContext(), "Comment not sent: " + t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
