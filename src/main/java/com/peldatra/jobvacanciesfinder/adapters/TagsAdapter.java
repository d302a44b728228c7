/*
 * Lists tags in a RecyclerView, each row showing the tag name as plain text and its count, and
 * tapping a row's card opens PostListActivity for that tag. Rows arrive through addTagsList, which
 * appends to the adapter's own list and then redraws everything. The ViewHolder's views are looked
 * up once when the row is created, and each bind fills them for the current position.
 */
package com.peldatra.jobvacanciesfinder.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldatra.jobvacanciesfinder.PostListActivity;
import com.peldatra.jobvacanciesfinder.R;
import com.peldatra.jobvacanciesfinder.models.tag.Tag;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

public class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty and only grows, because addTagsList appends; passing the same tags twice shows
     * each tag twice.
     */
    List<Tag> tagsList = new ArrayList<>();
    Context context;

    public TagsAdapter(Context context){
        this.context = context;
    }

    /**
     * notifyDataSetChanged makes the RecyclerView rebind every visible row, not just the new ones.
     */
    public void addTagsList(List<Tag> list){
        tagsList.addAll(list);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout params of tags_item apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tags_item,parent,false);
        return new TagsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TagsViewHolder tagHolder = (TagsViewHolder)holder;
        // Names may hold HTML markup or entities. Jsoup turns them into plain text, so "A &amp; B"
        // becomes "A & B".
        tagHolder.title.setText( Jsoup.parse(tagsList.get(position).getName()).text());
        // The count is turned into text first, since TextView.setText with an int looks up a
        // string resource instead of showing the number.
        tagHolder.count.setText(String.valueOf(tagsList.get(position).getCount()));
        tagHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PostListActivity.class);
                // Only the tag id is sent, under the key "tag".
                intent.putExtra("tag",tagsList.get(position).getId());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        if(tagsList!=null)
        return tagsList.size();
        else return 0;
    }

    public class TagsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView title;
        TextView count;
        CardView cardView;
        public TagsViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.mainTagsCard);
            title = itemView.findViewById(R.id.tag_name);
            count = itemView.findViewById(R.id.count);


            // The holder's own onClick is empty, so taps on the row are handled only by the card
            // listener set in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
