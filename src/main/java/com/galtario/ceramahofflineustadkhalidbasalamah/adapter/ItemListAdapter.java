/*
 * Shows a list of MusicItem rows and opens PlayerActivity when one is tapped. onCreateViewHolder
 * inflates a custom_list row and onBindViewHolder fills it with the title, the description, a
 * count stored in PreferenceStore under the item's file and a picture loaded by Picasso. Binding
 * also attaches a ClickDispatcher of kind 1, whose click reaches handleItemClick and then
 * startPlayer; startPlayer launches the player and then asks MainActivity's AdManager for an
 * interstitial. getFilter hands the adapter to an ItemFilter, and getItemCount reads itemList, so
 * the rows shown follow whatever list itemList currently holds.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.galtario.ceramahofflineustadkhalidbasalamah.activity.MainActivity;
import com.galtario.ceramahofflineustadkhalidbasalamah.activity.PlayerActivity;
import com.galtario.ceramahofflineustadkhalidbasalamah.ads.AdManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import model.MusicItem;
import data.PreferenceStore;
import com.galtario.ceramahofflineustadkhalidbasalamah.R;

public final class ItemListAdapter extends RecyclerView.Adapter<ItemViewHolder> implements Filterable {
    List<MusicItem> itemList;
    private Context context;
    /**
     * The constructor sets this and itemList to the same list object, so until itemList is
     * reassigned, a change made through either name shows in both.
     */
    final List<MusicItem> originalData;
    private final PreferenceStore variables;

    public static void handleItemClick(ItemListAdapter itemListAdapter, int position, View view) {
        startPlayer(itemListAdapter, position, view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        holder.getName().setText(itemList.get(position).getTitle());
        holder.getDescription().setText(itemList.get(position).getDescription());
        // The count is the integer PreferenceStore holds under the item's file string, turned into
        // text; it is read again on every bind.
        holder.getViewCount().setText(String.valueOf(variables.getInteger(itemList.get(position).getFile(), this.context)));

        // A new listener is made on each bind, so a recycled row drops the listener, and the
        // index, of the item it showed before.
        holder.getLinearLayout().setOnClickListener(new ClickDispatcher(this, position, 1));

        // The noImages preference wins over any URL: when it is set, every row gets the
        // placeholder, even an item whose type holds a link.
        if(variables.getBoolean("noImages", context)) {
            RequestCreator requestBuilder4 = Picasso.get().load(R.drawable.round_image_search_24);
            requestBuilder4.error(R.drawable.round_image_search_24);
            requestBuilder4.into(holder.getIvPicture());
        }  else if (itemList.get(position).getType().contains("https://")) {
            RequestCreator requestBuilder = Picasso.get().load(itemList.get(position).getType());
            // A URL that fails to load falls back to the same placeholder, so the row never keeps
            // an empty or stale picture.
            requestBuilder.error(R.drawable.round_image_search_24);
            requestBuilder.into(holder.getIvPicture());
        } else {
            // A reused row drops the picture of the item it showed before.
            Picasso.get().load(R.drawable.round_image_search_24).into(holder.getIvPicture());
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(this.context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself; parent is
        // still passed so the row's layout params resolve against it.
        View view = from.inflate(R.layout.custom_list, parent, false);
        Intrinsics.checkNotNull(view);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public ItemListAdapter(Context context, List<MusicItem> itemList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        this.context = context;
        this.itemList = itemList;
        this.originalData = itemList;
        this.variables = new PreferenceStore();
    }

    /**
     * Sends the player the tapped index and the item's file, title, description and type as
     * extras; the type goes under ID_IMAGE, the same value binding uses as the picture URL. It
     * reads itemList at call time, so position must still be valid in that list.
     */
    private static final void startPlayer(ItemListAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intent intent = new Intent(adapter.context, PlayerActivity.class);
        intent.putExtra("POSITION", position);
        intent.putExtra("ID_AUDIO", adapter.itemList.get(position).getFile());

        intent.putExtra("ID_NAME", adapter.itemList.get(position).getTitle());
        intent.putExtra("ID_DESCRIPTION", adapter.itemList.get(position).getDescription());
        intent.putExtra("ID_IMAGE", adapter.itemList.get(position).getType());
        // The activity is started first, and any interstitial is requested afterwards.
        adapter.context.startActivity(intent);
        Context context = adapter.context;
        // The ad step runs only when the adapter's context is a MainActivity with a non-null
        // AdManager; with any other context, or no manager, the player opens without an ad.
        MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
        if (mainActivity != null) {
            AdManager admobAds = mainActivity.getAdmobAds();
            if (admobAds != null) {
                admobAds.showInterstitialAd();
            }
        }
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new ItemFilter on this adapter instead of reusing one.
        return new ItemFilter(this);
    }
}
