/*
 * Fills the navigation drawer list and reacts to taps on its rows. onBindViewHolder chooses the
 * row layout and click behaviour from the item's class. Action rows open the add or modify
 * screens, and city rows post a SetCurrentViewPagerItem event and track the highlighted row in
 * selectedItemPositions. The drop-down row splices the extra cities held in locationsItems into
 * items or takes them out, while subheader and app-link rows open settings, sharing, legal or
 * store pages. A city row sits CURRENT_LOCATION_ITEM_INDEX rows after its view pager page. Warning
 * flags arrive through setWarningForCities and setCurrentWarningLevel, which mark city items and
 * rebind their rows.
 */
package it.zalravex.realmeteo.ui.adapter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import it.zalravex.realmeteo.AddLocationActivity;
import it.zalravex.realmeteo.BaseActivity;
import it.zalravex.realmeteo.ChangeCitiesActivity;
import it.zalravex.realmeteo.LegalNoteActivity;
import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.SettingsActivity;
import it.zalravex.realmeteo.datamodel.events.SetCurrentViewPagerItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuActionItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuAppLinkItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuCityItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuDropDownItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuItemImpl;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuSubheaderItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuSubheaderTitle;
import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.NavigationMenuItem;
import it.zalravex.realmeteo.datamodel.network.PreferredCity;
import it.zalravex.realmeteo.persistence.RealmManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * This is the adapter for the NavigationDrawer RecyclerView
 */
public class NavMenuRecyclerAdapter extends RecyclerView.Adapter<NavMenuRecyclerAdapter.NavMenuViewHolder> {

    public static final String TAG = NavMenuRecyclerAdapter.class.getSimpleName();
    /**
     * Row of the current-location city, and also the offset from a view pager page to its city
     * row: page 0 is row 2 and page 3 is row 5.
     */
    private static final int CURRENT_LOCATION_ITEM_INDEX = 2;
    /**
     * Adapter position of the highlighted city row. It starts at 0 and is updated on click, when
     * the row for the pager's current page is bound, and in notifyViewpagerPageSelected.
     */
    public int selectedItemPositions;
    /**
     * True while locationsItems are spliced into items. createLocationItems resets it to false
     * because it builds a fresh list.
     */
    public boolean isItemlistExpanded;
    /**
     * Extra city rows that are inserted into items only while the drop-down is expanded.
     */
    public List<NavigationMenuCityItem> locationsItems;
    private final Context context;
    /**
     * Backing list of the adapter. handleDropDownClick inserts into it and removes from it in
     * place, so it must be a mutable list.
     */
    private List<NavigationMenuItem> items;
    /**
     * Cities last passed to setWarningForCities. It is null until that call and is read by
     * createLocationItems.
     */
    private List<PreferredCity> preferredCitiesWithWarning;
    /**
     * Last value given to setCurrentWarningLevel, which setWarningForCities applies again to the
     * current-location row.
     */
    private boolean currentHasWarning = false;

    public NavMenuRecyclerAdapter(Context context, List<NavigationMenuItem> items) {
        this.context = context;
        this.items = items;
        selectedItemPositions = 0;
        isItemlistExpanded = false;
        // Builds locationsItems at once, so RealmManager must already be usable when the adapter
        // is constructed.
        createLocationItems();
    }

    @Override
    public NavMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, and the parent
        // is still needed for layout params.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_menu_item, parent, false);
        return new NavMenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final NavMenuViewHolder holder, final int position) {
        // Every branch below sets the visibility of all five optional views, because a recycled
        // holder may last have shown a different item type. The row background, which a subheader
        // title drops, is put back here for the same reason.
        final NavigationMenuItem actualItem = getItem(holder.getAdapterPosition());
        // Resolves the theme's selectable background through the context; the TypedArray is
        // recycled as soon as the drawable has been read.
        TypedArray rowBackground = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        holder.container.setBackground(rowBackground.getDrawable(0));
        rowBackground.recycle();
        if (actualItem instanceof NavigationMenuActionItem) {
            holder.itemIcon.setVisibility(View.VISIBLE);
            holder.itemTitle.setVisibility(View.VISIBLE);
            holder.itemButton.setVisibility(View.GONE);
            holder.itemRightImageView.setVisibility(View.GONE);
            holder.warningIcon.setVisibility(View.GONE);
            holder.itemIcon.setImageDrawable(context.getResources().getDrawable(actualItem.getIconRes()));
            holder.itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            holder.itemTitle.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.itemTitle.setText(actualItem.getTitle());
            holder.container.setSelected(false);
            holder.container.setFocusable(false);
            holder.container.setFocusableInTouchMode(false);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Actions are told apart by comparing the row title with the localized
                    // strings. A title matching neither string makes the click do nothing.
                    if (actualItem.getTitle().equals(context.getString(R.string.nav_menu_add_location))) {
                        // Once the stored cities reach MAX_NUMBER_OF_CITY_STORED, only an
                        // explanatory dialog opens; the add screen opens only below that count.
                        if (RealmManager.getNumberOfStoredCities() >= Constants.MAX_NUMBER_OF_CITY_STORED) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            alertDialog.setMessage(R.string.too_many_cities_message);
                            alertDialog.setPositiveButton(context.getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            alertDialog.show();
                        } else {
                            context.startActivity(new Intent(context, AddLocationActivity.class));
                        }
                    } else if (actualItem.getTitle().equals(context.getString(R.string.nav_menu_modify_location))) {
                        context.startActivity(new Intent(context, ChangeCitiesActivity.class));
                    }
                }
            });
        } else if (actualItem instanceof NavigationMenuCityItem) {
            holder.itemIcon.setVisibility(View.VISIBLE);
            holder.itemTitle.setVisibility(View.VISIBLE);
            holder.itemButton.setVisibility(View.GONE);
            holder.itemRightImageView.setVisibility(View.GONE);
            // The warning icon mirrors the item's flag, which setWarningForCities and
            // setCurrentWarningLevel set before they rebind the row.
            holder.warningIcon.setVisibility(((NavigationMenuCityItem) getItem(holder.getAdapterPosition())).hasWarning() ? View.VISIBLE : View.GONE);
            holder.itemIcon.setImageDrawable(context.getResources().getDrawable(actualItem.getIconRes()));
            holder.itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            holder.itemTitle.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.itemTitle.setText(actualItem.getTitle());
            holder.container.setSelected(false);
            holder.container.setFocusable(false);
            holder.container.setFocusableInTouchMode(false);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a tap on a row that is not already selected moves the highlight. It
                    // rebinds the previously selected row so that row is redrawn, then records
                    // this row's position.
                    if (holder.getAdapterPosition() != selectedItemPositions && !holder.container.isSelected()) {
                        holder.container.setSelected(true);
                        notifyItemChanged(selectedItemPositions);
                        selectedItemPositions = holder.getAdapterPosition();
                        holder.itemTitle.setTextColor(context.getResources().getColor(R.color.primary));
                    }
                    // Posted on every tap, including a tap on the row that is already selected.
                    // The first value is the pager page and the second the row, so row 5 posts
                    // page 3.
                    EventBus.getDefault().post(new SetCurrentViewPagerItem(holder.getAdapterPosition() - CURRENT_LOCATION_ITEM_INDEX, holder.getAdapterPosition()));
                }
            });
            // The context is cast to BaseActivity here. The row whose page matches the pager's
            // current page is highlighted and recorded as selected, which is how the highlight
            // follows swipes after notifyViewpagerPageSelected rebinds rows.
            ViewPager viewPager = ((BaseActivity) context).viewPager;
            if (viewPager != null) {
                if (viewPager.getCurrentItem() == position - CURRENT_LOCATION_ITEM_INDEX) {
                    holder.itemTitle.setTextColor(context.getResources().getColor(R.color.primary));
                    holder.container.setSelected(true);
                    selectedItemPositions = holder.getAdapterPosition();
                } else {
                    holder.itemTitle.setTextColor(context.getResources().getColor(android.R.color.white));
                }
            } else {
                holder.itemTitle.setTextColor(context.getResources().getColor(android.R.color.white));
            }
        } else if (actualItem instanceof NavigationMenuDropDownItem) {
            holder.itemIcon.setVisibility(View.VISIBLE);
            holder.itemTitle.setVisibility(View.VISIBLE);
            holder.itemButton.setVisibility(View.GONE);
            holder.itemRightImageView.setVisibility(View.VISIBLE);
            holder.warningIcon.setVisibility(View.GONE);
            final NavigationMenuDropDownItem item = (NavigationMenuDropDownItem) actualItem;
            // Expanded shows the hide text. Otherwise the count of hidden cities is filled into
            // nav_menu_shown_more, so three extra cities put 3 into that format. The item's own
            // title is used only when locationsItems is null.
            if (isItemlistExpanded) {
                holder.itemTitle.setText(R.string.nav_menu_drop_down_hide_text);
            } else if (locationsItems != null) {
                holder.itemTitle.setText(String.format(context.getResources().getString(R.string.nav_menu_shown_more), locationsItems.size()));
            } else {
                holder.itemTitle.setText(actualItem.getTitle());
            }
            holder.itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            holder.itemTitle.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.itemIcon.setImageDrawable(context.getResources().getDrawable(actualItem.getIconRes()));
            // The arrow direction tracks isItemlistExpanded, and handleDropDownClick swaps it
            // again on each tap.
            holder.itemRightImageView.setImageDrawable(isItemlistExpanded ? context.getResources().getDrawable(R.drawable.ic_dropdown_close_arrow) : context.getResources().getDrawable(R.drawable.ic_dropdown_disclose_arrow));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the holder so the title and arrow of this row can be changed at once,
                    // without waiting for a rebind.
                    handleDropDownClick(item, holder);
                }
            });
        } else if (actualItem instanceof NavigationMenuSubheaderTitle) {
            holder.itemIcon.setVisibility(View.GONE);
            holder.itemTitle.setVisibility(View.VISIBLE);
            holder.itemButton.setVisibility(View.GONE);
            holder.itemRightImageView.setVisibility(View.GONE);
            holder.warningIcon.setVisibility(View.GONE);
            // Subheader titles lose the background and the click. The other branches become
            // clickable again because setOnClickListener makes a view clickable.
            holder.container.setBackground(null);
            holder.container.setClickable(false);
            holder.container.setOnClickListener(null);
            holder.itemTitle.setTextColor(context.getResources().getColor(R.color.primary));
            // setTextSize with a plain float uses scaled sp units, so this gives 13sp.
            holder.itemTitle.setTextSize(13);
            holder.itemTitle.setText(actualItem.getTitle());
        } else if (actualItem instanceof NavigationMenuSubheaderItem) {
            holder.itemIcon.setVisibility(View.VISIBLE);
            holder.itemTitle.setVisibility(View.VISIBLE);
            holder.itemButton.setVisibility(View.GONE);
            holder.itemRightImageView.setVisibility(View.GONE);
            holder.warningIcon.setVisibility(View.GONE);
            holder.itemIcon.setImageDrawable(context.getResources().getDrawable(actualItem.getIconRes()));
            holder.itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            holder.itemTitle.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.itemTitle.setText(actualItem.getTitle());
            holder.container.setSelected(false);
            holder.container.setFocusable(false);
            holder.container.setFocusableInTouchMode(false);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chosen by title, as for action rows. A title that matches none of the four
                    // strings makes the click do nothing.
                    if (actualItem.getTitle().equals(context.getString(R.string.nav_menu_settings))) {
                        context.startActivity(new Intent(context, SettingsActivity.class));
                    } else if (actualItem.getTitle().equals(context.getString(R.string.nav_menu_share))) {
                        fireSharingIntent();
                    } else if (actualItem.getTitle().equals(context.getString(R.string.nav_menu_evaluation))) {
                        // Tries the market: URI first. If no installed app handles it, the
                        // ActivityNotFoundException switches to the https store page.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=it.example.realmeteo")));
                        } catch (ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=it.example.realmeteo")));
                        }
                    } else if (actualItem.getTitle().equals(context.getString(R.string.nav_menu_legal_notes))) {
                        context.startActivity(new Intent(context, LegalNoteActivity.class));
                    }
                }
            });
        } else if (actualItem instanceof NavigationMenuAppLinkItem) {
            holder.itemIcon.setVisibility(View.GONE);
            holder.itemTitle.setVisibility(View.VISIBLE);
            holder.itemButton.setVisibility(View.VISIBLE);
            holder.itemRightImageView.setVisibility(View.GONE);
            holder.warningIcon.setVisibility(View.GONE);
            holder.itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            holder.itemTitle.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.itemTitle.setText(actualItem.getTitle());
            // App-link rows respond only through their button, not through the row itself.
            holder.container.setClickable(false);
            holder.itemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String appName;
                    // Maps the row title to a package name for openPlayStore. Other titles do
                    // nothing.
                    if (actualItem.getTitle().equals(context.getString(R.string.nav_menu_liberomail))) {
                        appName = "it.example.mail";
                        openPlayStore(appName);
                    } else if (actualItem.getTitle().equals(context.getString(R.string.nav_menu_virgiliomail))) {
                        appName = "it.example.othermail";
                        openPlayStore(appName);
                    }
                }
            });
        }
    }

    /**
     * Receives a pager page index and converts it to a row, so page 1 becomes row 3. The old and
     * new rows are rebound only if they are city items. selectedItemPositions is updated before
     * the checks, so the new value is kept even when an index outside items falls back to
     * refreshing the whole list.
     */
    public void notifyViewpagerPageSelected(final int position) {
        int oldPosition = selectedItemPositions;
        selectedItemPositions = position + CURRENT_LOCATION_ITEM_INDEX;
        try {
            if (items.get(oldPosition) instanceof NavigationMenuCityItem) {
                notifyItemChanged(oldPosition);
            }
            if (items.get(selectedItemPositions) instanceof NavigationMenuCityItem) {
                notifyItemChanged(selectedItemPositions);
            }
        } catch (IndexOutOfBoundsException ex) {
            notifyDataSetChanged();
        }
    }

    private void fireSharingIntent() {
        // Shares a plain-text message through the system chooser with a localized title.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_intent_string));
        shareIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_intent_title)));
    }

    /**
     * Same fallback as the evaluation row: the market: URI first, then the https store page when
     * no app can handle it.
     */
    private void openPlayStore(String appName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException anfe) {
            // Fallback to the webbrowser
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    private void handleDropDownClick(NavigationMenuDropDownItem item, NavMenuViewHolder holder) {
        // The index is 5 when SharedPreferencesManager.isCurrentPositionEnable is true and 4
        // otherwise. The rows from that index for locationsItems.size() entries must be exactly
        // the extra cities.
        final boolean newExpandedState = true;

        int startingIndexOfDropDown = SharedPreferencesManager.isCurrentPositionEnable() ? 5 : 4;

        if (isItemlistExpanded) {
            holder.itemRightImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dropdown_disclose_arrow));
            // Collapsing removes the row at the same index size times, and i serves only as a
            // counter. With 3 cities and a start of 4, index 4 is removed three times, which takes
            // away rows 4, 5 and 6.
            for (int i = startingIndexOfDropDown; i < locationsItems.size() + startingIndexOfDropDown; i++) {
                items.remove(startingIndexOfDropDown);
                notifyItemRemoved(startingIndexOfDropDown);
            }
            holder.itemTitle.setText(String.format(context.getResources().getString(R.string.nav_menu_shown_more), locationsItems.size()));
        } else {
            holder.itemRightImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dropdown_close_arrow));
            // Expanding inserts the cities with a single range notification, so the RecyclerView
            // can animate them in as one block.
            items.addAll(startingIndexOfDropDown, locationsItems);
            holder.itemTitle.setText(R.string.nav_menu_drop_down_hide_text);
            notifyItemRangeInserted(startingIndexOfDropDown, locationsItems.size());
        }
        // A plain toggle: true becomes false and false becomes true.
        isItemlistExpanded = isItemlistExpanded ? false : newExpandedState;
    }

    private NavigationMenuItem getItem(int position) {
        // No bounds check is made; a position outside items throws IndexOutOfBoundsException.
        return items.get(position);
    }

    /**
     * Replaces the backing list, rebuilds the extra cities in the collapsed state and redraws
     * every row.
     */
    public void setMenuItems(List<NavigationMenuItem> items) {
        this.items = items;
        createLocationItems();
        notifyDataSetChanged();
    }

    private void createLocationItems() {
        // Rebuilt from scratch each time, so flags that setWarningForCities set on earlier copies
        // are recomputed from preferredCitiesWithWarning and the stored data.
        locationsItems = new ArrayList<>();
        List<NavigationMenuCityItem> allCitiesForMenu = RealmManager.getCitiesForMenu();
        // Starts at index 2, so only cities after the first two become extra rows. Five cities
        // from getCitiesForMenu give 3 entries, from indices 2 to 4.
        for (int i = 2; i < allCitiesForMenu.size(); i++) {
            // Each entry is a new item with the pin icon, the city's title and its code. Its sort
            // index is then looked up by title, and its station id and warning flag are copied
            // over.
            NavigationMenuCityItem navMenuTempItem = new NavigationMenuCityItem(new NavigationMenuItemImpl(R.drawable.city_pin, allCitiesForMenu.get(i).getTitle()), true, allCitiesForMenu.get(i).getItemCode());
            navMenuTempItem.setSortIndex(RealmManager.getActualSortIndexForCityName(navMenuTempItem.getTitle()));
            navMenuTempItem.setStationId(allCitiesForMenu.get(i).getStationId());
            navMenuTempItem.setHasWarning(allCitiesForMenu.get(i).hasWarning());
            // A remembered city with warnings marks a warning through cityHasWarning, as for the
            // visible rows. This list is set by setWarningForCities, so it is null until then.
            if (preferredCitiesWithWarning != null && !preferredCitiesWithWarning.isEmpty()) {
                for (PreferredCity preferredCity : preferredCitiesWithWarning) {
                    if (cityHasWarning(navMenuTempItem, preferredCity)) {
                        navMenuTempItem.setHasWarning(true);
                    }
                }
            }
            locationsItems.add(navMenuTempItem);
        }
        // The new list is not spliced into items yet, so the drop-down has to read as collapsed.
        isItemlistExpanded = false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setWarningForCities(List<PreferredCity> preferredCitiesWithWarning) {
        // Kept for later rebuilds of locationsItems. While the drop-down is collapsed those cities
        // are not in items, so the loop below does not reach them.
        this.preferredCitiesWithWarning = preferredCitiesWithWarning;
        for (int i = 0; i < items.size(); i++) {
            NavigationMenuItem actualNavigationMenuItem = items.get(i);
            if (actualNavigationMenuItem instanceof NavigationMenuCityItem) {
                // For each city row other than the current location, a match sets the warning and
                // rebinds that row. Flags are only ever set here, never cleared.
                if (isNotCurrentLocation(i)) {
                    for (PreferredCity preferredCity : preferredCitiesWithWarning) {
                        if (cityHasWarning(actualNavigationMenuItem, preferredCity)) {
                            ((NavigationMenuCityItem) items.get(i)).setHasWarning(true);
                            notifyItemChanged(i);
                        }
                    }
                } else if (currentHasWarning) {
                    ((NavigationMenuCityItem) items.get(CURRENT_LOCATION_ITEM_INDEX)).setHasWarning(true);
                    notifyItemChanged(CURRENT_LOCATION_ITEM_INDEX);
                }
            }
        }
    }

    private boolean isNotCurrentLocation(int i) {
        // A sort index of 0 marks the current-location city.
        return ((NavigationMenuCityItem) items.get(i)).getSortIndex() != 0;
    }

    private boolean cityHasWarning(NavigationMenuItem actualNavigationMenuItem, PreferredCity preferredCity) {
        // Matches on station id, ignoring case, and requires isWarnings to be true for the
        // preferred city. An item without a station id never matches.
        return ((NavigationMenuCityItem) actualNavigationMenuItem).getStationId() != null ? ((NavigationMenuCityItem) actualNavigationMenuItem).getStationId().equalsIgnoreCase(preferredCity.getStationId()) && preferredCity.isWarnings() : false;
    }

    public void setCurrentWarningLevel(boolean activated) {
        // Unlike setWarningForCities, this can clear the flag. The item at row 2 is assumed to be
        // a city item because of the cast.
        this.currentHasWarning = activated;
        ((NavigationMenuCityItem) items.get(CURRENT_LOCATION_ITEM_INDEX)).setHasWarning(activated);
        notifyItemChanged(CURRENT_LOCATION_ITEM_INDEX);
    }

    /**
     * Holds the views of one row. ButterKnife.bind fills the annotated fields in the constructor,
     * and onBindViewHolder sets all of them on each bind.
     */
    public class NavMenuViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.nav_menu_row_container)
        public LinearLayout container;
        @Bind(R.id.nav_item_icon)
        public ImageView itemIcon;
        @Bind(R.id.nav_item_title)
        public TextView itemTitle;
        @Bind(R.id.nav_item_warning_icon)
        public ImageView warningIcon;
        @Bind(R.id.nav_item_button)
        public AppCompatButton itemButton;
        @Bind(R.id.nav_item_right_image)
        public ImageView itemRightImageView;

        public NavMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
