/*
 * Wraps one Comment as a FastAdapter row and supplies a click hook that opens that comment's
 * replies. getViewHolder looks up the three text views once per view, and bindView fills them from
 * the held Comment. Once the hook is added to the FastAdapter, it turns a tap into a
 * CommentActivity intent for the same post, with the tapped comment as the parent.
 */
package com.peldatra.jobvacanciesfinder.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.peldatra.jobvacanciesfinder.CommentActivity;
import com.peldatra.jobvacanciesfinder.R;
import com.peldatra.jobvacanciesfinder.models.comment.Comment;

import java.util.List;

import org.jsoup.Jsoup;

/**
 * A comment row: author, date and the text as plain text.
 */
public class CommentItemAdapter extends AbstractItem<CommentItemAdapter, CommentItemAdapter.ViewHolder> {
    Comment comment;

    public CommentItemAdapter(Context context, Comment comment){
        this.comment = comment;
    }

    @Override
    public int getType() {
        return R.id.commentContent;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.comment_item;
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(@NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        super.bindView(holder, payloads);
        holder.author.setText(comment.getAuthorName());
        // The date is shown as the site sends it, without formatting.
        holder.date.setText(comment.getDate());
        // Jsoup drops the tags and decodes entities, so "<p>Hi &amp; bye</p>" becomes "Hi & bye".
        holder.content.setText(Jsoup.parse(comment.getContent().getRendered()).text());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView author;
        TextView date;
        TextView content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            author = itemView.findViewById(R.id.commentAuthor);
            date = itemView.findViewById(R.id.commentDate);
            content = itemView.findViewById(R.id.commentContent);
        }
    }

    /**
     * A tap on a comment row opens that comment's replies, handing on whether comments are allowed.
     */
    public static class CommentItemClickEvent extends ClickEventHook<CommentItemAdapter> {
        boolean allowComments;

        public CommentItemClickEvent(boolean allowComments){
            this.allowComments = allowComments;
        }

        @Override
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            // Returning the row's whole view makes the entire row the tap target. Returning null
            // means no listener goes on holders of other item kinds.
            return viewHolder instanceof ViewHolder ? viewHolder.itemView : null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<CommentItemAdapter> fastAdapter, CommentItemAdapter item) {
            Intent intent = new Intent(v.getContext(), CommentActivity.class);
            intent.putExtra(CommentActivity.ARG_POST, item.comment.getPost());
            // The tapped comment's id becomes the parent, so tapping comment 12 on post 4 opens
            // the replies to 12 on post 4.
            intent.putExtra(CommentActivity.ARG_PARENT, item.comment.getId());
            intent.putExtra(CommentActivity.ARG_ALLOW_COMMENTS, allowComments);
            v.getContext().startActivity(intent);
        }
    }
}
