/*
 * Shows a list of Recipe items in a RecyclerView, one inflated recipeadapter row per item with its
 * name and an image loaded by Picasso from ApiUrls.categoryImageUrl. Tapping a row starts
 * NextActivity with the recipe's id and name as extras. The adapter keeps the caller's list
 * reference, so item count and binding follow that list as it stands.
 */
package com.brararix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.brararix.Activity.NextActivity;
import com.brararix.R;
import com.brararix.data.ApiUrls;
import com.brararix.data.Recipe;

import java.util.ArrayList;

public class RecipeAdapter extends RecyclerView.Adapter {
    ArrayList<Recipe> recipes;
    Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a RecipeViewHolder for every viewType.
        bindRecipeViewHolder((RecipeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecipeViewHolder(parent, viewType);
    }

    public RecipeAdapter(ArrayList<Recipe> recipes, Activity activity) {
        this.recipes = recipes;
        this.activity = activity;
    }

    public RecipeViewHolder createRecipeViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recipeadapter, parent, false);
        return new RecipeViewHolder(view);
    }

    public void bindRecipeViewHolder(RecipeViewHolder holder, int position) {
        // Captured as final so the click listener opens the recipe bound here; each rebind of a
        // recycled holder replaces the listener.
        final Recipe recipe = recipes.get(position);

        holder.titleView.setText(recipe.getName());

        // The image URL is categoryImageUrl directly followed by the recipe's image name, with no
        // separator added.
        Picasso.with(activity).load(ApiUrls.categoryImageUrl + recipe.getImage()).into(holder.imageView);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in=new Intent(activity,NextActivity.class);
                in.putExtra("id",recipe.getId());
                in.putExtra("name",recipe.getName());

                activity.startActivity(in);

            }
        });


    }


    @Override
    public int getItemCount() {
        return recipes.size();
    }


    class RecipeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView imageView;
        LinearLayout container;


        public RecipeViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.textview1);
            imageView = (ImageView) itemView.findViewById(R.id.imageView1);
            container=(LinearLayout)itemView.findViewById(R.id.lnrMovie1);
        }
    }

}
