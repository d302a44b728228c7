/*
 * Shows the list of posts handed to the constructor, one row per post with its title, first
 * category name and a thumbnail loaded through Glide. getItemViewType reports type 0 for each
 * position, and onCreateViewHolder passes that type to VHolder so it knows which views to look up.
 * onBindViewHolder then fills those views from the post at that position.
 */
package com.peldatra.jobvacanciesfinder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldatra.jobvacanciesfinder.R;
import com.peldatra.jobvacanciesfinder.models.post.Post;

import java.util.ArrayList;
import java.util.List;

public class VerticalPostsAdapter extends RecyclerView.Adapter<VerticalPostsAdapter.VHolder> {
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * list directly and changes made to it elsewhere appear only after a notify call.
     */
    List<Post> postList = new ArrayList<>();
    Context context;

    public VerticalPostsAdapter(List<Post> postList,Context context){
        this.postList = postList;
        this.context = context;
    }
    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates the post row layout; any other type inflates ad_layout, both with the
        // adapter's context.
        if(viewType == 0){
            View view= LayoutInflater.from(context).inflate(R.layout.post_list_2,parent,false);
            return new VHolder(view,viewType);

        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.ad_layout,parent,false);
            return new VHolder(view,viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Every position reports type 0, so each row uses post_list_2 and VHolder looks up its
        // three views.
        return 0;

    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
            // The rendered title is shown as it is, with no markup stripped.
            holder.titleView.setText(postList.get(position).getTitle().getRendered());
            // Only the first category is shown, so a post with categories Jobs and Remote shows
            // "Jobs". A null or empty category list shows "Undefined".
            if (postList.get(position).getCategoriesDetail() != null && postList.get(position).getCategoriesDetail().size() > 0) {
                holder.categoryView.setText(postList.get(position).getCategoriesDetail().get(0).getName());
            } else {
                holder.categoryView.setText("Undefined");
            }

            // Both the image object and its thumbnail must be present. Otherwise a fixed stock
            // photo is loaded, so a reused row never keeps the previous post's picture.
            if (postList.get(position).getBetterFeaturedImage() != null && postList.get(position).getBetterFeaturedImage().getPostThumbnail() != null) {
                Glide.with(context)
                        .load(postList.get(position).getBetterFeaturedImage().getPostThumbnail())
                        .into(holder.imageView);
            } else {
                Glide.with(context)
                        .load("https://images.pexels.com/photos/891674/pexels-photo-891674.jpeg?auto=compress&cs=tinysrgb&h=350")
                        .into(holder.imageView);
            }
    }

    @Override
    public int getItemCount() {
        // Has no null check, so the list given to the constructor must not be null.
        return postList.size();
    }

    public class VHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        TextView categoryView;
        ImageView imageView;
        /**
         * Only type 0 looks up the views, and the ids must exist in post_list_2.
         */
        public VHolder(@NonNull View itemView, int type) {
            super(itemView);
            if(type == 0) {
                titleView = itemView.findViewById(R.id.vl_title);
                categoryView = itemView.findViewById(R.id.vl_category);
                imageView = itemView.findViewById(R.id.featImg)
                ;
            }
        }
    }
}
