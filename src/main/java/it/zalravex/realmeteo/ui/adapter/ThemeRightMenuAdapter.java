/*
 * Feeds a RecyclerView with the theme menu: header rows, theme rows, a restore row and
 * picture-entry rows, each with its own holder and layout. menuItems is the shared state, and the
 * holders are inner classes that read and change its selection and activation flags, while
 * lastSelectedItemId keeps the chosen theme's id. A tap on a theme row selects it, sets the
 * custom-theme flag in SharedPreferencesManager, logs to Flurry and posts a ChangedThemeEvent on
 * EventBus. The restore row falls back to the default theme and hands the stored photo path to
 * AppFoldersManager, and picture rows post a CustomThemeEvent. Each handled tap ends with
 * notifyDataSetChanged, so rows are redrawn from the updated items.
 */
package it.zalravex.realmeteo.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;

import it.zalravex.realmeteo.R;
import it.zalravex.realmeteo.datamodel.events.ChangedThemeEvent;
import it.zalravex.realmeteo.datamodel.events.CustomThemeEvent;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationMenuSubheaderTitle;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationThemeItemMenu;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationThemeItemPersonal;
import it.zalravex.realmeteo.datamodel.navigationmenu.NavigationThemeSettingsItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.PersonalBackgroundMenuItem;
import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.CustomizableText;
import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.Identifiable;
import it.zalravex.realmeteo.datamodel.navigationmenu.interfaces.NavigationMenuItem;
import it.zalravex.realmeteo.persistence.AppFoldersManager;
import it.zalravex.realmeteo.persistence.SharedPreferencesManager;
import it.zalravex.realmeteo.utils.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ThemeRightMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = ThemeRightMenuAdapter.class.getSimpleName();

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; header rows share THEME with theme rows.
     */
    private final int THEME = 0;
    private final int SETTINGS = 1;
    private final int PICTURES = 2;

    /**
     * Position 0 is always styled as a header in configureThemeViewHolder, whatever item it holds.
     */
    private static final int LIST_INDEX = 0;

    private List<NavigationMenuItem> menuItems = new ArrayList<>();
    /**
     * Used as a list index, not an id: it is the fallback row in setLastSelectedItemId. The
     * deselect loops in the click handlers also start at 1 and skip index 0.
     */
    private static final int THEME_ID = 1;
    /**
     * Theme id, not a position, of the selected theme; ThemeViewHolder.onClick compares against it
     * to ignore taps on the theme already chosen.
     */
    private int lastSelectedItemId;
    private Context context;


    /**
     * Starts with the empty list from the field initialiser, so rows appear only once addMenuItems
     * is called.
     */
    public ThemeRightMenuAdapter(Context context) {
        this.context = context;

    }


    /**
     * Keeps the caller's list object itself, so a later addMenuItems clears and refills that same
     * list.
     */
    public ThemeRightMenuAdapter(Context context, List<NavigationMenuItem> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }


    public void addMenuItems(List<NavigationMenuItem> menuItems) {

        // The list must be filled before the selection is restored, since setLastSelectedItemId
        // searches it and reads index 1.
        this.menuItems.clear();
        this.menuItems.addAll(menuItems);
        // Restores the saved theme id, which also becomes lastSelectedItemId unless it is -1.
        setLastSelectedItemId(SharedPreferencesManager.getSelectedThemeId());
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {

        boolean isSubheader = menuItems.get(position) instanceof NavigationMenuSubheaderTitle;

        // Header, NavigationThemeItemMenu and NavigationThemeItemPersonal items all map to THEME.
        // Of the rest, PersonalBackgroundMenuItem gives PICTURES and anything else gives SETTINGS.
        // For example, a NavigationThemeSettingsItem fails all three THEME tests and is not a
        // picture item, so it gets SETTINGS.
        return !isSubheader && !isThemeItem(position) && !isPersonalThemeItem(position) ? menuItems.get(position) instanceof PersonalBackgroundMenuItem ? PICTURES : SETTINGS : THEME;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {


        RecyclerView.ViewHolder holder;


        // An unknown view type falls through to the theme row layout.
        switch (viewType) {

            case SETTINGS:
                View settingsView = LayoutInflater.from(context).inflate(R.layout.theme_menu_settings_item, parent, false);
                holder = new RestoreViewHolder(settingsView);

                break;

            case PICTURES:

                View picturesView = LayoutInflater.from(context).inflate(R.layout.theme_layout_menu_pictures, parent, false);
                holder = new PersonalBackgroundViewHolder(picturesView);
                break;

            case THEME:
            default:
                View themeView = LayoutInflater.from(context).inflate(R.layout.theme_menu_item, parent, false);
                holder = new ThemeViewHolder(themeView);

                break;

        }


        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        ThemeViewHolder holderTheme;
        RestoreViewHolder holderSettings;
        PersonalBackgroundViewHolder holderPictures;

        // Each case casts the holder to the class that onCreateViewHolder built for the same type
        // code.
        switch (getItemViewType(position)) {

            case THEME:
                holderTheme = (ThemeViewHolder) holder;
                configureThemeViewHolder(holder, holderTheme);
                break;

            case SETTINGS:
                holderSettings = (RestoreViewHolder) holder;

                configureSettingsViewHolder(holderSettings);

                break;
            case PICTURES:
                holderPictures = (PersonalBackgroundViewHolder) holder;

                configurePictureEntryViewHolder(holderPictures);

                break;
            default:
                break;

        }

    }

    private void configurePictureEntryViewHolder(PersonalBackgroundViewHolder holder) {
        // Reads the item through the holder's adapter position, not the position passed to
        // onBindViewHolder.
        NavigationMenuItem navigationMenuItem = menuItems.get(holder.getAdapterPosition());
        holder.iconItem.setImageResource(navigationMenuItem.getIconRes());
        holder.themeName.setText(navigationMenuItem.getTitle());
        // Picture items must implement CustomizableText, or this cast throws ClassCastException.
        holder.themeName.setTextColor(((CustomizableText)navigationMenuItem).getTextColor());
    }

    private void configureSettingsViewHolder(RestoreViewHolder holderSettings) {
        // Every SETTINGS-type item must be a NavigationThemeSettingsItem for this cast to pass.
        NavigationThemeSettingsItem navigationMenuItem = (NavigationThemeSettingsItem) menuItems.get(holderSettings.getAdapterPosition());
                holderSettings.iconItem.setImageResource(navigationMenuItem.getIconRes());
                holderSettings.themeName.setText(navigationMenuItem.getTitle());
                // An inactive restore row has its container, text and icon disabled and its text
                // in the restore color; an active one uses the item's own text color.
                holderSettings.container.setEnabled(navigationMenuItem.isActivated());
                holderSettings.themeName.setEnabled(navigationMenuItem.isActivated());

                holderSettings.iconItem.setEnabled(navigationMenuItem.isActivated());
                holderSettings.themeName.setTextColor(navigationMenuItem.isActivated() ? navigationMenuItem.getTextColor() : context.getResources().getColor(R.color.theme_settings_restore_color));

    }

    private void configureThemeViewHolder(RecyclerView.ViewHolder holder, ThemeViewHolder holderTheme) {

        // Copies the current layout params so the margins can be set on a new object and applied
        // back.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(holderTheme.container.getLayoutParams());
        NavigationMenuItem navigationMenuItem = menuItems.get(holderTheme.getAdapterPosition());

        // Holders are recycled, so both branches set visibility, text size, margins, color and the
        // row's click listener every time. Otherwise a header's styling would leak into a theme
        // row, or the reverse.
        if (holderTheme.getAdapterPosition() != LIST_INDEX && !(navigationMenuItem instanceof NavigationMenuSubheaderTitle)) {

            // Any item past position 0 that is not a header lands here, so
            // NavigationThemeItemPersonal items must also be NavigationThemeItemMenu for this cast
            // to pass.
            NavigationThemeItemMenu navigationThemeItemMenu = (NavigationThemeItemMenu) navigationMenuItem;

            // Selected themes get the accent color, others the primary text color.
            if (navigationThemeItemMenu.isSelected())
                holderTheme.themeName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            else holderTheme.themeName.setTextColor(context.getResources().getColor(R.color.textColorPrimary));


            holder.itemView.setOnClickListener(holderTheme);
            holderTheme.checkBox.setVisibility(View.VISIBLE);
            holderTheme.checkBox.setEnabled(true);
            holderTheme.checkBox.setChecked(navigationThemeItemMenu.isSelected());
            holderTheme.themeName.setTextSize(18);
            // setMargins takes pixels, while setTextSize above takes scaled pixels.
            layoutParams.setMargins(8, 8, 8, 8);
            holderTheme.container.setLayoutParams(layoutParams);

            holderTheme.themeName.setText(navigationThemeItemMenu.getTranslatedTitle());

            // Personal items override the settings above: the text color and the check box's
            // enabled state follow isActivated rather than isSelected, and getTitle replaces
            // getTranslatedTitle.
            if (navigationMenuItem instanceof NavigationThemeItemPersonal) {
                holderTheme.themeName.setTextColor(((NavigationThemeItemPersonal) navigationMenuItem).isActivated() ? context.getResources().getColor(R.color.textColorPrimary) : context.getResources().getColor(R.color.theme_settings_restore_color));
                holderTheme.checkBox.setEnabled(((NavigationThemeItemPersonal) navigationMenuItem).isActivated());
                holderTheme.themeName.setText(navigationMenuItem.getTitle());
            }


        } else {

            // Header rows are position 0 or any subheader. The check box is hidden and the row's
            // click listener removed, so tapping a header does nothing, and the title is always
            // accent colored.
            holderTheme.checkBox.setVisibility(View.GONE);
            holderTheme.themeName.setTextSize(16);
            holderTheme.themeName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            layoutParams.setMargins(16, 16, 16, 0);
            holderTheme.container.setLayoutParams(layoutParams);
            holder.itemView.setOnClickListener(null);

            holderTheme.themeName.setText(navigationMenuItem.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }


    /**
     * Marks the theme with the given id as selected. With an empty list or an id of -1, it looks
     * for the default theme instead and leaves the stored id unchanged. Either way, index 1 must
     * hold a NavigationThemeItemMenu, because it is the fallback when nothing matches.
     */
    public void setLastSelectedItemId(final int lastSelectedItemId) {

        int themeIdIndex = THEME_ID;
        boolean found = false;

        // Index 1 is read after the search, so an empty list ends in IndexOutOfBoundsException.
        if (menuItems.size() == 0 || lastSelectedItemId == -1) {

            for (NavigationMenuItem nmi : menuItems) {
                // Only Identifiable is tested before the cast, so every Identifiable item in the
                // list must be a NavigationThemeItemMenu.
                if (nmi instanceof Identifiable && ((NavigationThemeItemMenu) nmi).isDefault()) {
                    // indexOf matches by equals; it gives the loop's own position unless an
                    // earlier item is equal to this one.
                    themeIdIndex = menuItems.indexOf(nmi);
                    found = true;
                    break;
                }
            }
        } else {

            this.lastSelectedItemId = lastSelectedItemId;

            for (NavigationMenuItem nmi : menuItems) {

                // Example: for [header, theme id 1, theme id 5] and id 5, themeIdIndex becomes 2
                // and that theme is marked. For id 7 nothing matches, so index 1, the theme with
                // id 1, is marked.
                if (nmi instanceof Identifiable && ((NavigationThemeItemMenu) nmi).getId() == lastSelectedItemId) {

                    themeIdIndex = menuItems.indexOf(nmi);
                    found = true;

                    break;
                }
            }
        }

        // When neither the id nor a default theme matched, the item at index 1 is marked, which
        // themeIdIndex then still points to. No other item is deselected here.
        if (found)
            ((NavigationThemeItemMenu) menuItems.get(themeIdIndex)).setSelected(true);
        else
            ((NavigationThemeItemMenu) menuItems.get(THEME_ID)).setSelected(true);


        ((NavigationThemeItemMenu) menuItems.get(themeIdIndex)).setSelected(true);

        notifyDataSetChanged();
    }


    /**
     * This is 0, the int default, until a click or setLastSelectedItemId stores an id.
     */
    public int getLastSelectedItemId() {
        return lastSelectedItemId;
    }


    public int getLastSelectedItemThemeId() {
        // lastSelectedItemId already holds the theme id, not a list position.
        return lastSelectedItemId;
    }


    /**
     * Throws ClassCastException for any position whose item is not a NavigationThemeItemMenu.
     */
    public NavigationThemeItemMenu getThemeItem(int position) {
        return (NavigationThemeItemMenu) menuItems.get(position);
    }

    private boolean isPersonalThemeItem(int position) {
        return menuItems.get(position) instanceof NavigationThemeItemPersonal;
    }


    private boolean isRestoreItem(int position) {
        return menuItems.get(position) instanceof NavigationThemeSettingsItem;
    }


    private boolean isThemeItem(int position) {
        return menuItems.get(position) instanceof NavigationThemeItemMenu;
    }


    /**
     * Returns the first default theme's position, or -1 when there is none.
     * RestoreViewHolder.onClick indexes with the result directly, so a default theme must exist
     * there.
     */
    private int getDefaultThemeIdIndex() {
        for (NavigationMenuItem nmi : menuItems) {
            if (nmi instanceof NavigationThemeItemMenu) {
                if (((NavigationThemeItemMenu) nmi).isDefault()) {
                    return menuItems.indexOf(nmi);
                }
            }
        }
        return -1;
    }


    /**
     * An inner, non-static class, so its click handler reads the adapter's menuItems directly.
     */
    public class PersonalBackgroundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @Bind(R.id.theme_menu_picture_item_container)
        LinearLayout container;

        @Bind(R.id.theme_menu_picture_item_icon)
        ImageView iconItem;

        @Bind(R.id.theme_menu_picture_item_text)
        TextView themeName;


        public PersonalBackgroundViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            int position = getLayoutPosition();
            int indexOfPersonalTheme = -1;
            // The tapped row must hold a PersonalBackgroundMenuItem, which is the case for rows
            // built with the PICTURES type.
            PersonalBackgroundMenuItem nmi = (PersonalBackgroundMenuItem) menuItems.get(position);

            // There is no break, so with several personal items the last one's index wins. With
            // none, the index stays -1 and the event carries -1.
            for (NavigationMenuItem item : menuItems) {
                if (item instanceof NavigationThemeItemPersonal) {
                    indexOfPersonalTheme = menuItems.indexOf(item);
                }
            }

            // The icon resource picks the source: the gallery icon posts GALLERY, the photo icon
            // posts PHOTO, and any other icon posts nothing.
            switch (nmi.getIconRes()) {
                case R.drawable.theme_gallery:
                    EventBus.getDefault().post(new CustomThemeEvent(indexOfPersonalTheme, CustomThemeEvent.CustomThemeType.GALLERY));
                    break;
                case R.drawable.theme_photo:
                    EventBus.getDefault().post(new CustomThemeEvent(indexOfPersonalTheme, CustomThemeEvent.CustomThemeType.PHOTO));
                    break;
            }
            notifyDataSetChanged();

        }
    }


    public class RestoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @Bind(R.id.theme_menu_settings_item_container)
        LinearLayout container;

        @Bind(R.id.theme_menu_settings_item_icon)
        ImageView iconItem;

        @Bind(R.id.theme_menu_settings_item_text)
        TextView themeName;


        public RestoreViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {

            int position = getLayoutPosition();
            int indexOfPersonalTheme = -1;

            // Taps on an inactive restore row do nothing; configureSettingsViewHolder also draws
            // that row as disabled.
            if (((NavigationThemeSettingsItem) menuItems.get(position)).isActivated()) {
                if (menuItems.get(position) instanceof NavigationThemeSettingsItem) {


                    // Starts at 1, so index 0 keeps its selected flag. The same pass records the
                    // last personal item's index.
                    for (int i = 1; i < menuItems.size(); i++) {
                        if (isThemeItem(i)) {
                            ((NavigationThemeItemMenu) menuItems.get(i)).setSelected(false);
                        }
                        if (isPersonalThemeItem(i)) {
                            indexOfPersonalTheme = i;
                        }
                    }

                    // The default theme becomes the selection, and its id is stored as the current
                    // theme id.
                    int indexOfDefaultTheme = getDefaultThemeIdIndex();
                    ((NavigationThemeItemMenu) menuItems.get(indexOfDefaultTheme)).setSelected(true);
                    lastSelectedItemId = ((NavigationThemeItemMenu) menuItems.get(indexOfDefaultTheme)).getId();




                    // Cleanup runs when the custom-theme flag is set or the personal item is
                    // active. Example: with the flag false and the personal item inactive, it is
                    // skipped, and the photo file and restore row stay as they are.
                    if (SharedPreferencesManager.isCustomThemeEnabled() || (indexOfPersonalTheme != -1 && ((NavigationThemeItemPersonal)menuItems.get(indexOfPersonalTheme)).isActivated())) {
                        SharedPreferencesManager.setCustomThemeEnabled(false);
                        // Only when a personal item exists are it and this restore row
                        // deactivated; the flag is cleared and the photo path is deleted in both
                        // cases.
                        if (indexOfPersonalTheme != -1) {
                            ((NavigationThemeItemPersonal)menuItems.get(indexOfPersonalTheme)).setActivated(false);
                            ((NavigationThemeSettingsItem) menuItems.get(position)).setActivated(false);

                        }

                        AppFoldersManager.deleteSingleFileInDir(new File(SharedPreferencesManager.getPathForPhotoTheme()));
                    }

                    // Rows are redrawn before the events below are logged and posted.
                    notifyDataSetChanged();

                    Map<String, String> themeParamsForFlurry = new HashMap<>();
                    // Two Flurry events are logged: the restore event with no parameters, then the
                    // general theme event carrying the default theme's id.
                    FlurryAgent.logEvent(context.getResources().getString(R.string.flurry_theme_event_theme_restore));
                    themeParamsForFlurry.put(context.getString(R.string.flurry_theme_id_event_param_key), String.valueOf(lastSelectedItemId));
                    FlurryAgent.logEvent(context.getString(R.string.flurry_theme_event_key), themeParamsForFlurry);

                    // Subscribers receive the default theme's id as the new theme.
                    EventBus.getDefault().post(new ChangedThemeEvent(lastSelectedItemId));

                }
            }
        }
    }


    public class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @Bind(R.id.theme_menu_item_container)
        LinearLayout container;

        @Bind(R.id.theme_menu_item_check)
        CheckBox checkBox;

        @Bind(R.id.theme_menu_item_text)
        TextView themeName;


        public ThemeViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            // configureThemeViewHolder removes only the row listener on headers; the check box
            // keeps this one but is hidden there.
            checkBox.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {


            int position = getLayoutPosition();
            Map<String, String> themeParamsForFlurry = new HashMap<>();
            // A personal theme that is not activated ignores taps, so it cannot be chosen until it
            // is activated.
            if (isPersonalThemeItem(position) && !isActivated(position)) {

            } else {

                if (menuItems.get(position) instanceof Identifiable) {


                    // Tapping the theme already selected changes nothing except the redraw below.
                    if (((Identifiable) menuItems.get(position)).getId() != lastSelectedItemId) {

                        // Clears every Identifiable item from index 1 on, which again requires
                        // those items to be NavigationThemeItemMenu.
                        for (int i = 1; i < menuItems.size(); i++) {
                            if (menuItems.get(i) instanceof Identifiable) {
                                ((NavigationThemeItemMenu) menuItems.get(i)).setSelected(false);
                            }
                        }


                        if (menuItems.get(position) instanceof Identifiable) {
                            // The new id is stored first, because the flag, the log and the event
                            // below all use it.
                            lastSelectedItemId = ((Identifiable) menuItems.get(position)).getId();
                            ((NavigationThemeItemMenu) menuItems.get(position)).setSelected(true);
                            // id 99 marks the personal (custom) theme
                            SharedPreferencesManager.setCustomThemeEnabled(lastSelectedItemId == Constants.DEFAULT_THEME_ID_FOR_PERSONAL);
                            // The Flurry parameter under the theme-id key is the item's
                            // getTitleIta value, not the numeric id used in the restore path.
                            themeParamsForFlurry.put(context.getString(R.string.flurry_theme_id_event_param_key), ((NavigationThemeItemMenu) menuItems.get(position)).getTitleIta());
                            FlurryAgent.logEvent(context.getString(R.string.flurry_theme_event_key), themeParamsForFlurry);
                            EventBus.getDefault().post(new ChangedThemeEvent(lastSelectedItemId));
                        }
                    }
                    // Redraws after any tap on an Identifiable item, including one on the current
                    // theme.
                    notifyDataSetChanged();
                }

            }


        }

        /**
         * Returns false instead of failing when the item is not a NavigationThemeItemPersonal,
         * because the ClassCastException is caught and ignored.
         */
        private boolean isActivated(int position) {
            boolean activated = false;

            try {

                activated = ((NavigationThemeItemPersonal) menuItems.get(position)).isActivated();
            } catch (ClassCastException ex) {

            }

            return activated;
        }
    }


}
