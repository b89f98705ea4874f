/*
 * Shows one menu item's size and addon choices, enforces per-group selection limits, and turns the
 * chosen options and quantity into a JSON cart entry. onCreateView reads the item identifiers from
 * the arguments, wires the buttons and hands itself to ProductOptionFragmentPresenter. setAdapters
 * then builds the expandable check lists from the item details and attaches the click listeners
 * that keep checked flags on the Prices objects, the addon_items list and the checked_group set in
 * step. On add-to-cart, onClick reads that shared state, appends an entry to
 * CartManager.cartarray, closes the fragment and asks the host activity to refresh.
 */
package com.selvivik.views.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.selvivik.R;
import com.selvivik.adapter.OptionAdapter;
import com.selvivik.adapter.SizeOptionAdapter;
import com.selvivik.adapter.newadapter.MultiCheckGenre;
import com.selvivik.adapter.newadapter.MultiCheckGenreAdapter;
import com.selvivik.adapter.newadapter.MultiCheckGenreAdapter2;
import com.selvivik.modal.pojo.Menu.ProductOption.Addon_item;
import com.selvivik.modal.pojo.Menu.ProductOption.Prices;
import com.selvivik.modal.pojo.Menu.ProductOption.ProductOptionMain;
import com.selvivik.modal.pojo.Menu.ProductOption.Sub_item;
import com.selvivik.presenter.ProductOptionFragmentPresenter;
import com.selvivik.utils.CartManager;
import com.selvivik.utils.Dialogs;
import com.selvivik.views.activity.CategoryMenu;
import com.selvivik.views.activity.RestaurantCategoryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the increase, decrease and add-to-cart views; the close
 * label uses a separate anonymous listener.
 */
public class ProductOptionFragment extends Fragment implements View.OnClickListener {
    /**
     * size_option shows either the addon groups or the plain "Size" group, and
     * choose_size_selector shows the "Choose Size" group built from the item's prices.
     */
    private RecyclerView option, size_option, choose_size_selector;
    /**
     * Holds the addon groups currently shown in size_option; setAdapters and the size listener may
     * each assign a new instance, so listeners must be attached to the instance that is on screen.
     */
    private MultiCheckGenreAdapter adapter;
    private MultiCheckGenreAdapter2 size_option_adapter;
    private SizeOptionAdapter sizeOptionAdapter;
    private OptionAdapter optionAdapter;
    private MultiCheckGenreAdapter2 choose_size_adapter;
    /**
     * Addons currently represented in size_option, matched to groups by subcat name; used for
     * selection limits and to build cart sub items, so it must mirror the groups in adapter.
     */
    private List<Addon_item> addon_items;
    private List<Addon_item> item = new ArrayList<>();
    /**
     * Same Prices objects as the item details; a true checked flag marks the chosen size, and both
     * cart paths read that flag.
     */
    private List<Prices> mainitem_price = new ArrayList<>();
    private List<Sub_item> option_item = new ArrayList<>();
    private ProductOptionMain productOptionMain = new ProductOptionMain();
    private String merchant_id, cat_id, itemid, item_name = "";
    private ProductOptionFragmentPresenter presenter;
    /**
     * Result of the last search for a price whose sub categories include the clicked addon group;
     * it is a field, so it carries over between clicks.
     */
    private boolean size_status = false;
    /**
     * Groups that currently have at least one checked child; onClick walks this set to collect
     * cart sub items, and it is cleared whenever a new size rebuilds the addon list.
     */
    private Set<CheckedExpandableGroup> checked_group = new HashSet<>();

    /**
     * Price strings captured while matching addons to sizes; an empty string means nothing has
     * been captured yet.
     */
    private String size_price = "", size_discounted_price = "";
    private ImageView increase, decrease;
    /**
     * Starts at 1 so a single item can be added without touching the counter.
     */
    private int counter_value = 1;
    private TextView counter, heading;
    private TextView textView;
    private Button productoption_addtocart;

    private String sub_cat_name;
    private String sub_cat_id;
    /**
     * Running sum of the chosen addon prices as whole numbers; onClick only ever adds to it.
     */
    private int sub_item_price = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated with a null root, so layout params from the XML root are not applied against
        // the container.
        View view = inflater.inflate(R.layout.productoptionfragment, null);
        // Requires an arguments Bundle with the keys "mid", "catid", "itemid" and "item_name";
        // getArguments() returns null when none was set, which would throw here.
        merchant_id = getArguments().getString("mid");
        cat_id = getArguments().getString("catid");
        itemid = getArguments().getString("itemid");
        item_name = getArguments().getString("item_name");
        productoption_addtocart = (Button) view.findViewById(R.id.productoption_addtocart);
        increase = (ImageView) view.findViewById(R.id.increase);
        decrease = (ImageView) view.findViewById(R.id.decrease);
        counter = (TextView) view.findViewById(R.id.integer_number);
        heading = (TextView) view.findViewById(R.id.heading);
        productoption_addtocart.setOnClickListener(this);
        increase.setOnClickListener(this);
        decrease.setOnClickListener(this);
        textView = (TextView) view.findViewById(R.id.textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without adding removes this fragment with the enter/exit animators and
                // pops the back stack.
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.animator.enter, R.animator.exit);
                fragmentTransaction.remove(ProductOptionFragment.this).commit();
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack,
                // not just this fragment's.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);


            }
        });
        size_option = (RecyclerView) view.findViewById(R.id.size_option);
        choose_size_selector = (RecyclerView) view.findViewById(R.id.choose_size_selector);
        option = (RecyclerView) view.findViewById(R.id.option);
        // Two managers are needed because a LayoutManager can be attached to only one RecyclerView
        // at a time.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        size_option.setLayoutManager(llm);
        choose_size_selector.setLayoutManager(llm1);
        size_option.setHasFixedSize(true);
        choose_size_selector.setHasFixedSize(true);
        // Must exist before the presenter call, because makeMultiCheckGenres and
        // makeSizeAddonGenres add to it.
        addon_items = new ArrayList<>();

        presenter = new ProductOptionFragmentPresenter();
        // Passes this fragment so the loaded ProductOptionMain can be delivered back; setAdapters
        // depends on the views found above, so it has to run after this method.
        presenter.callPresenter(this, merchant_id, cat_id, itemid);

        return view;
    }

    /**
     * Keeps the loaded details, then picks one of three list setups: size-dependent addons, addons
     * shared by every size, or sizes only. Each setup gets its own checked-child listener, and all
     * of them write to mainitem_price, addon_items and checked_group, which onClick later reads.
     */
    public void setAdapters(final ProductOptionMain items) {
        productOptionMain = items;
        heading.setText(items.getDetails().getItem_name());
        // Arrays.asList returns a fixed-size list view of the prices array, so prices and
        // mainitem_price hold the same Prices objects and checked flags set through either are
        // seen by both.
        final List<Prices> prices = Arrays.asList(items.getDetails().getPrices());
        mainitem_price = prices;
        // Addons depend on the size when the first price lists a non-empty first sub category id;
        // for example ids {"12","14"} take this branch, while {""} falls through to the
        // shared-addon branch.
        if (items.getDetails().getAddon_item_exists() && !items.getDetails().getPrices()[0].getSub_category_id()[0].equals("")) {

            // Only this branch sets visibility; in the others the size list shows or hides as the
            // layout defines.
            choose_size_selector.setVisibility(View.VISIBLE);
            choose_size_adapter = new MultiCheckGenreAdapter2(makeSizeGenres(items));
            choose_size_selector.setAdapter(choose_size_adapter);

        } else if (items.getDetails().getAddon_item_exists()) {
            // Every addon is shown at once, and makeMultiCheckGenres also fills addon_items so
            // limits and cart lookups work.
            adapter = new MultiCheckGenreAdapter(makeMultiCheckGenres(items));
            size_option.setAdapter(adapter);

        } else {
            // Without addons, size_option carries a single "Size" group of prices that behaves
            // like a radio group through the listener attached at the end of this method.
            size_option_adapter = new MultiCheckGenreAdapter2(makeMultiCheckGenres(items));
            size_option.setAdapter(size_option_adapter);

        }
        // Runs in every branch and replaces any adapter set above, so the size listener below is
        // always attached to the instance on screen.
        choose_size_adapter = new MultiCheckGenreAdapter2(makeSizeGenres(items));
        choose_size_selector.setAdapter(choose_size_adapter);

        // expand the size group
        choose_size_adapter.onGroupClick(0);
        // Makes the size list act like a radio group and, when a size is checked, rebuilds
        // size_option with only the addons listed in that size's sub category ids.
        choose_size_adapter.setChildClickListener(new OnCheckChildClickListener() {
            @Override
            public void onCheckChildCLick(View v, boolean isChecked, CheckedExpandableGroup group, int childIndex) {


                // Index i doubles as the child index, which holds because makeSizeGenres builds
                // the group from the same prices array in the same order.
                int i = 0;
                for (Prices p : mainitem_price) {
                    if (p.getChecked()) {

                        group.unCheckChild(i);
                        p.setChecked(false);
                    }
                    i++;
                }

                // An uncheck only clears flags; the addon list stays as it was until another size
                // is chosen.
                if (isChecked) {
                    mainitem_price.get(childIndex).setChecked(true);

                    // The old addon groups are about to be replaced, so selections recorded
                    // against them are dropped.
                    checked_group.clear();
                    // makeSizeAddonGenres also refills addon_items with the same filtered addons,
                    // keeping names and limits aligned with the new groups.
                    adapter = new MultiCheckGenreAdapter(makeSizeAddonGenres(items, mainitem_price.get(childIndex).getSub_category_id()));
                    size_option.setAdapter(adapter);

                    // A new listener is needed for each new adapter instance; this one enforces
                    // the selection limit of the clicked addon group.
                    adapter.setChildClickListener(new OnCheckChildClickListener() {
                        @Override
                        public void onCheckChildCLick(View v, boolean isChecked, CheckedExpandableGroup group, int childIndex) {


                            // Scans all addons of the item, not just the filtered ones, and keeps
                            // a one-element list holding the last addon whose subcat name equals
                            // the group title.
                            for (int i = 0; i < items.getDetails().getAddon_item().length; i++) {
                                if (items.getDetails().getAddon_item()[i].getSubcat_name().equals(group.getTitle())) {
                                    item = Arrays.asList(items.getDetails().getAddon_item()[i]);
                                }
                            }
                            if (isChecked) {

                                // Recording the group here is what makes its checked children
                                // reach the cart in onClick.
                                checked_group.add(group);
                                // A selection_max of "0" means no limit beyond the group size, so
                                // it is replaced by the number of sub items; for example 4 sub
                                // items give a limit of 4.
                                int select_max1 = 0;
                                // size_status becomes true only when an addon on screen both has
                                // one of this price's sub category ids and carries the clicked
                                // group's title; any id that differs resets it to false, so
                                // without an early break the value left over comes from the last
                                // comparison.
                                for (Prices p : prices) {
                                    // find the size whose sub categories contain the clicked group
                                    for (Addon_item a : addon_items) {
                                        select_max1 = Integer.parseInt(a.getSelection_max());
                                        if (select_max1 == 0) {
                                            select_max1 = a.getSub_item().length;
                                        }
                                        for (String s : p.getSub_category_id()) {
                                            if (a.getSubcat_id().equals(s)) {
                                                if (a.getSubcat_name().equals(group.getTitle())) {
                                                    size_status = true;
                                                    size_price = p.getPrice();
                                                    size_discounted_price = p.getDiscounted_price();
                                                    break;
                                                }
                                            } else {
                                                size_status = false;
                                            }
                                            if (size_status) {
                                                break;
                                            }

                                        }
                                        // Fills size_price from the current price only while it is
                                        // still empty, so a later size match overwrites it but a
                                        // non-match never does.
                                        if (size_price.equals("")) {
                                            size_price = p.getPrice();
                                            size_discounted_price = p.getDiscounted_price();
                                        }
                                        if (size_status) {
                                            break;
                                        }
                                    }
                                    // With a matching size, only the clicked group may keep
                                    // selections: its count is checked against its limit, and
                                    // every child of every other group is unchecked.
                                    if (size_status) {
                                        int group_index = 0;
                                        // group_index counts positions in the adapter's group
                                        // list, which is the index checkChild expects.
                                        List<ExpandableGroup> groups = adapter.getGroups();
                                        for (ExpandableGroup g : groups) {
                                            if (g.getTitle().equals(group.getTitle())) {

                                                int selected_count = 0;
                                                // selectedChildren already includes the child just
                                                // checked, so the count is the new total.
                                                for (boolean a : group.selectedChildren) {
                                                    if (a) selected_count++;

                                                }
                                                // Takes the limit from the first on-screen addon
                                                // whose name matches the group title.
                                                for (Addon_item a : addon_items) {
                                                    if (a.getSubcat_name().equals(group.getTitle())) {
                                                        select_max1 = Integer.parseInt(a.getSelection_max());
                                                        if (select_max1 == 0) {
                                                            select_max1 = a.getSub_item().length;
                                                        }
                                                        break;
                                                    }
                                                }

                                                // Trimming keeps only the clicked child; for
                                                // example, with a limit of 2 and children 0 and 1
                                                // already checked, checking child 2 gives a count of
                                                // 3, so 0 and 1 are unchecked and the toast is shown
                                                // once for each.
                                                if (selected_count > select_max1) {
                                                    for (int q = 0; q < group.selectedChildren.length; q++) {
                                                        if (group.selectedChildren[q]) {
                                                            if (childIndex != q) {
                                                                group.unCheckChild(q);

                                                                Toast.makeText(getActivity(), " you can only select " + select_max1 + " item.", Toast.LENGTH_LONG).show();

                                                            }
                                                        }

                                                    }

                                                }
                                            } else {
                                                // Clears the other groups' children; those groups
                                                // stay in checked_group, but onClick skips any child
                                                // that is no longer checked.
                                                for (int j = 0; j < g.getItemCount(); j++) {

                                                    adapter.checkChild(false, group_index, j);
                                                }
                                            }
                                            group_index++;
                                        }


                                    } else {
                                        // Without a size match, only the clicked group's limit is
                                        // enforced and other groups keep their selections.
                                        int selected_count = 0;
                                        for (boolean a : group.selectedChildren) {
                                            if (a) selected_count++;

                                        }
                                        int select_max = 0;
                                        // The limit is recomputed for every addon, but only the
                                        // value for the addon whose name matches the group is
                                        // used.
                                        for (Addon_item a : addon_items) {
                                            select_max = Integer.parseInt(a.getSelection_max());
                                            if (select_max == 0) {
                                                select_max = a.getSub_item().length;
                                            }
                                            if (a.getSubcat_name().equals(group.getTitle())) {
                                                if (selected_count > select_max) {
                                                    for (int i = 0; i < group.selectedChildren.length; i++) {
                                                        if (group.selectedChildren[i]) {
                                                            if (childIndex != i) {
                                                                group.unCheckChild(i);
                                                                Toast.makeText(getActivity(), " you can only select " + select_max + " item.", Toast.LENGTH_LONG).show();
                                                            }
                                                        }

                                                    }


                                                }

                                            }
                                        }
                                    }
                                }


                            } else {
                                // On uncheck, a group with no checked children left is removed
                                // from checked_group, so onClick no longer visits it.
                                int selected_count = 0;
                                for (boolean a : group.selectedChildren) {
                                    if (a) selected_count++;
                                }
                                for (int i = 0; i < checked_group.size(); i++) {

                                    if (checked_group.contains(group)) {
                                        if (selected_count == 0) {
                                            checked_group.remove(group);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }

            }

        });
        // Exactly the case of the shared-addon branch above, where adapter was built from every
        // addon; the size-dependent case attaches its addon listener only after a size is picked.
        if (items.getDetails().getAddon_item_exists() && items.getDetails().getPrices()[0].getSub_category_id()[0].equals("")) {
            // Same limit and size-matching rules as the listener attached after a size pick,
            // applied to the full addon list.
            adapter.setChildClickListener(new OnCheckChildClickListener() {
                @Override
                public void onCheckChildCLick(View v, boolean isChecked, CheckedExpandableGroup group, int childIndex) {


                    // Keeps a one-element list of the last addon whose name matches the clicked
                    // group's title.
                    for (int i = 0; i < items.getDetails().getAddon_item().length; i++) {
                        if (items.getDetails().getAddon_item()[i].getSubcat_name().equals(group.getTitle())) {
                            item = Arrays.asList(items.getDetails().getAddon_item()[i]);
                        }
                    }
                    if (isChecked) {

                        // Membership here is what lets onClick include this group's checked
                        // children in the cart entry.
                        checked_group.add(group);
                        int select_max1 = 0;
                        // Searches each price for an on-screen addon that both belongs to its sub
                        // categories and carries the clicked title, capturing that price's strings
                        // when found.
                        for (Prices p : prices) {
                            // find the size whose sub categories contain the clicked group
                            for (Addon_item a : addon_items) {
                                select_max1 = Integer.parseInt(a.getSelection_max());
                                if (select_max1 == 0) {
                                    select_max1 = a.getSub_item().length;
                                }
                                for (String s : p.getSub_category_id()) {
                                    if (a.getSubcat_id().equals(s)) {
                                        if (a.getSubcat_name().equals(group.getTitle())) {
                                            size_status = true;
                                            size_price = p.getPrice();
                                            size_discounted_price = p.getDiscounted_price();
                                            break;
                                        }
                                    } else {
                                        size_status = false;
                                    }
                                    if (size_status) {
                                        break;
                                    }

                                }
                                if (size_price.equals("")) {
                                    size_price = p.getPrice();
                                    size_discounted_price = p.getDiscounted_price();
                                }
                                if (size_status) {
                                    break;
                                }
                            }
                            // On a match, the clicked group is trimmed to its limit and every
                            // other group's children are unchecked.
                            if (size_status) {
                                int group_index = 0;
                                List<ExpandableGroup> groups = adapter.getGroups();
                                for (ExpandableGroup g : groups) {
                                    if (g.getTitle().equals(group.getTitle())) {

                                        int selected_count = 0;
                                        for (boolean a : group.selectedChildren) {
                                            if (a) selected_count++;

                                        }
                                        for (Addon_item a : addon_items) {
                                            if (a.getSubcat_name().equals(group.getTitle())) {
                                                select_max1 = Integer.parseInt(a.getSelection_max());
                                                if (select_max1 == 0) {
                                                    select_max1 = a.getSub_item().length;
                                                }
                                                break;
                                            }
                                        }

                                        // Only the just-clicked child survives when the limit is
                                        // exceeded; for example, with a limit of 1 and child 0
                                        // checked, checking child 3 unchecks child 0.
                                        if (selected_count > select_max1) {
                                            for (int q = 0; q < group.selectedChildren.length; q++) {
                                                if (group.selectedChildren[q]) {
                                                    if (childIndex != q) {
                                                        group.unCheckChild(q);

                                                        Toast.makeText(getActivity(), " you can only select " + select_max1 + " item.", Toast.LENGTH_LONG).show();

                                                    }
                                                }

                                            }

                                        }
                                    } else {
                                        // checkChild(false, ...) works by group position, which
                                        // group_index tracks alongside the loop.
                                        for (int j = 0; j < g.getItemCount(); j++) {

                                            adapter.checkChild(false, group_index, j);
                                        }
                                    }
                                    group_index++;
                                }


                            } else {
                                // Without a size match, only the clicked group is trimmed; other
                                // groups are left untouched.
                                int selected_count = 0;
                                for (boolean a : group.selectedChildren) {
                                    if (a) selected_count++;

                                }
                                int select_max = 0;
                                for (Addon_item a : addon_items) {
                                    select_max = Integer.parseInt(a.getSelection_max());
                                    if (select_max == 0) {
                                        select_max = a.getSub_item().length;
                                    }
                                    if (a.getSubcat_name().equals(group.getTitle())) {
                                        if (selected_count > select_max) {
                                            for (int i = 0; i < group.selectedChildren.length; i++) {
                                                if (group.selectedChildren[i]) {
                                                    if (childIndex != i) {
                                                        group.unCheckChild(i);
                                                        Toast.makeText(getActivity(), " you can only select " + select_max + " item.", Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                            }


                                        }

                                    }
                                }
                            }
                        }


                    } else {
                        // A group leaves checked_group once its last child is unchecked.
                        int selected_count = 0;
                        for (boolean a : group.selectedChildren) {
                            if (a) selected_count++;
                        }
                        for (int i = 0; i < checked_group.size(); i++) {

                            if (checked_group.contains(group)) {
                                if (selected_count == 0) {
                                    checked_group.remove(group);
                                }
                            }
                        }
                    }
                }
            });
        } else if (!items.getDetails().getAddon_item_exists()) {
            // With sizes only, checking a size clears any earlier checked size, so at most one
            // Prices object is flagged when onClick reads mainitem_price.
            size_option_adapter.setChildClickListener(new OnCheckChildClickListener() {
                @Override
                public void onCheckChildCLick(View v, boolean isChecked, CheckedExpandableGroup group, int childIndex) {


                    // Child index i lines up with mainitem_price because makeMultiCheckGenres
                    // built the "Size" group from the same prices array.
                    int i = 0;
                    for (Prices p : mainitem_price) {
                        if (p.getChecked()) {

                            group.unCheckChild(i);
                            p.setChecked(false);
                        }
                        i++;
                    }

                    if (isChecked) {
                        mainitem_price.get(childIndex).setChecked(true);

                    }

                }

            });
        }
    }

    /**
     * Replaces the current addon list and pushes the given sub items and multiOptionVal into
     * optionAdapter, then redraws it.
     */
    public void setAdapters2(Sub_item[] items, List<Addon_item> item, String multiOptionVal) {

        this.item = item;
        optionAdapter.setData(items, multiOptionVal);
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Only stores the list; nothing in this class reads option_item.
     */
    public void setAdapters3(List<Sub_item> option_item) {
        this.option_item = option_item;

    }

    /**
     * Produces one check group per addon, titled with its subcat name, or one "Size" group of
     * prices when the item has no addons.
     */
    public List<MultiCheckGenre> makeMultiCheckGenres(ProductOptionMain items) {
        List<MultiCheckGenre> temp = new ArrayList<>();
        int i = 0;
        if (items.getDetails().getAddon_item_exists()) {

            for (Addon_item addon_item : items.getDetails().getAddon_item()) {
                // Adds to addon_items without clearing it first, so a second call with addons
                // would list each addon twice.
                addon_items.add(addon_item);
                // Groups are added in array order, so group positions match addon positions.
                temp.add(i, new MultiCheckGenre(addon_item.getSubcat_name(), Arrays.asList(addon_item.getSub_item()), R.drawable.icon));
                i++;
            }
        } else {
            // A single group holds every price, so child index n refers to prices[n].
            temp.add(0, new MultiCheckGenre("Size", Arrays.asList(items.getDetails().getPrices()), R.drawable.icon, 1));
        }


        return temp;
    }

    /**
     * Keeps only the addons whose subcat id appears in ids, in the order of the item's addon
     * array; for example, ids {"14"} with addons 12, 14 and 16 give one group for addon 14.
     */
    public List<MultiCheckGenre> makeSizeAddonGenres(ProductOptionMain items, String[] ids) {
        List<MultiCheckGenre> temp = new ArrayList<MultiCheckGenre>();
        int i = 0;
        // Clearing first makes addon_items match exactly the groups returned.
        addon_items.clear();
        if (items.getDetails().getAddon_item_exists()) {

            for (Addon_item addon_item : items.getDetails().getAddon_item()) {
                // An addon whose id appears twice in ids would be added twice, in both the list
                // and the groups.
                for (String id : ids) {
                    if (addon_item.getSubcat_id().equals(id)) {
                        addon_items.add(addon_item);
                        temp.add(i, new MultiCheckGenre(addon_item.getSubcat_name(), Arrays.asList(addon_item.getSub_item()), R.drawable.icon));
                        i++;
                    }
                }

            }
        }

        return temp;
    }

    /**
     * One "Choose Size" group whose children are the prices in array order, which the size
     * listener's index matching relies on.
     */
    public List<MultiCheckGenre> makeSizeGenres(ProductOptionMain items) {
        List<MultiCheckGenre> temp = new ArrayList<>();

        temp.add(0, new MultiCheckGenre("Choose Size", Arrays.asList(items.getDetails().getPrices()), R.drawable.icon, 1));

        return temp;
    }

    /**
     * Handles the quantity controls and add-to-cart; both cart paths close the fragment only after
     * an entry is added, or after a JSON failure in the addon path.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.increase:
                counter_value++;
                counter.setText("" + counter_value);
                break;
            case R.id.decrease:
                // Quantity never goes below zero, and a zero quantity is refused at add-to-cart.
                if (counter_value > 0) {
                    counter_value--;
                    counter.setText("" + counter_value);
                }
                break;
            case R.id.productoption_addtocart:
                if (counter_value == 0) {
                    Toast.makeText(getActivity(), "Increase quantity to add item in cart", Toast.LENGTH_LONG).show();
                } else if (productOptionMain.getDetails().getAddon_item_exists()) {
                    JSONObject cartobject = new JSONObject();
                    JSONArray sub_item = new JSONArray();
                    boolean is_selected = false;
                    try {

                        // Each group is matched to its addon by title, and each checked child j
                        // becomes one sub item entry.
                        for (CheckedExpandableGroup s : checked_group) {
                            System.out.println(s.getTitle());

                            for (Addon_item a : addon_items) {

                                if (a.getSubcat_name().equals(s.getTitle())) {

                                    for (int j = 0; j < a.getSub_item().length; j++) {
                                        // Child j of the group matches sub item j because the
                                        // groups are built from getSub_item() in array order.
                                        if (s.isChildChecked(j)) {
                                            sub_cat_name = a.getSubcat_name();
                                            sub_cat_id = a.getSubcat_id();
                                            JSONObject subcat_object = new JSONObject();
                                            subcat_object.put("subcat_id", sub_cat_id);
                                            subcat_object.put("subcat_name", sub_cat_name);
                                            subcat_object.put("subitem_name", a.getSub_item()[j].getSub_item_name());
                                            // Packs id, price and name with "|" separators; for
                                            // example, sub item 5 named "Cheese" priced "20" gives
                                            // "5|20|Cheese".
                                            subcat_object.put("value", a.getSub_item()[j].getSub_item_id() + "|" + a.getSub_item()[j].getPrice() + "|" + a.getSub_item()[j].getSub_item_name());
                                            subcat_object.put("qty", counter_value);

                                            sub_item.put(subcat_object);

                                            // Addon prices must be whole-number strings;
                                            // Integer.parseInt throws NumberFormatException on
                                            // values such as "2.50".
                                            sub_item_price = sub_item_price + Integer.parseInt(a.getSub_item()[j].getPrice());

                                            is_selected = true;
                                        }
                                    }
                                }


                            }
                        }
                        // A captured discounted price takes precedence over the regular one.
                        if (size_discounted_price != null && !size_discounted_price.equals("")) {
                            size_price = size_discounted_price;
                        }

                        String size_id = "";
                        // An entry is written only if at least one addon child is checked; a size
                        // alone is not enough on this path.
                        if (is_selected) {


                            // A checked size overrides the price captured during addon clicks,
                            // again preferring its discounted price; with no checked size, size_id
                            // stays empty.
                            for (Prices p : mainitem_price) {
                                if (p.getChecked()) {
                                    size_id = p.getSize_id();
                                    size_price = p.getDiscounted_price() != null && !p.getDiscounted_price().equals("") ? p.getDiscounted_price() : p.getPrice();
                                }
                            }
                            cartobject.put("item_id", itemid);
                            cartobject.put("qty", counter_value);
                            // Stored as "price|size id", for example "100|7".
                            cartobject.put("price", "" + size_price + "|" + size_id);

                            // For example, a size price of "100" and addons of 20 and 15 give a
                            // default_price of 135, and with a quantity of 2 a total_price of 270.
                            cartobject.put("default_price", Integer.parseInt(size_price) + sub_item_price);
                            cartobject.put("total_price", (Integer.parseInt(size_price) + sub_item_price) * counter_value);
                            cartobject.put("item_name", "" + item_name);
                            cartobject.put("order_notes", "");
                            cartobject.put("discount", 0);
                            // Ingredients and cooking preferences come from static CartManager
                            // fields rather than from this screen.
                            cartobject.put("ingredients", CartManager.ingredients);
                            cartobject.put("cooking_ref", CartManager.cooking_ref);
                            cartobject.put("sub_item", sub_item);

                            // The entry is appended to the shared static cart array that other
                            // screens read.
                            CartManager.cartarray.put(cartobject);
                        } else {
                            // break leaves the switch, so the fragment stays open and nothing is
                            // added to the cart.
                            Dialogs.showMessage(getActivity(), "Select addons");

                            break;

                        }
                    } catch (JSONException e) {
                        // A JSON failure is only logged, and execution still reaches the close and
                        // counter update below.
                        e.printStackTrace();
                    }

                    // Closes this screen the same way as the close label and pops the entire back
                    // stack.
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.animator.enter, R.animator.exit);
                    fragmentTransaction.remove(this).commit();
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // The cart counter goes up by one per entry, not per unit of quantity.
                    CartManager.cartcounter++;
                    // Only these two host activity types are told to refresh; under any other host
                    // the cart changes without a visible update.
                    if (getActivity() instanceof RestaurantCategoryActivity) {
                        ((RestaurantCategoryActivity) getActivity()).setValue();
                        ((RestaurantCategoryActivity) getActivity()).setCounter();
                    } else if (getActivity() instanceof CategoryMenu) {
                        ((CategoryMenu) getActivity()).setValue();
                        ((CategoryMenu) getActivity()).setCounter();
                    }

                } else {
                    // Sizes-only items are charged the chosen size price times the quantity, with
                    // the size name appended to the item name.
                    boolean is_check = false;
                    // These locals shadow the fields of the same names, so this path ignores any
                    // price captured from addon clicks and the itemid read from the arguments.
                    String size_price = "", itemid = "", size_name = "",
                            size_id = "";
                    JSONObject cartobject = new JSONObject();
                    // All prices are scanned, so if more than one were flagged the last one would
                    // win; the sizes-only listener keeps at most one flagged.
                    for (int i = 0; i < mainitem_price.size(); i++) {
                        if (mainitem_price.get(i).getChecked()) {
                            size_price = mainitem_price.get(i).getPrice();
                            size_name = mainitem_price.get(i).getSize();
                            size_id = mainitem_price.get(i).getSize_id();
                            if (mainitem_price.get(i).getDiscounted_price() != null && !mainitem_price.get(i).getDiscounted_price().equals("")) {
                                size_price = mainitem_price.get(i).getDiscounted_price();
                            }
                            // The item id comes from the loaded details rather than from the
                            // fragment arguments.
                            itemid = productOptionMain.getDetails().getItem_id();
                            is_check = true;


                        }
                    }

                    // With no size checked, a "Select addons" dialog is shown and the fragment
                    // stays open.
                    if (is_check) {
                        try {
                            cartobject.put("item_id", itemid);
                            cartobject.put("qty", counter_value);
                            // parseInt normalises the price string, so "0100" becomes "100" and
                            // the value reads "100|7" for size id 7; a decimal price would throw.
                            cartobject.put("price", Integer.parseInt(size_price) + "|" + size_id);
                            cartobject.put("order_notes", "");
                            cartobject.put("discount", 0);
                            cartobject.put("default_price", Integer.parseInt(size_price));
                            cartobject.put("total_price", Integer.parseInt(size_price) * counter_value);
                            // For example, "Pizza" with size "Large" becomes "Pizza-Large".
                            cartobject.put("item_name", "" + productOptionMain.getDetails().getItem_name() + "-" + size_name);
                            // Sub items on this path come from CartManager.sub_item, not from any
                            // selection on this screen.
                            cartobject.put("sub_item", CartManager.sub_item);

                            cartobject.put("ingredients", CartManager.ingredients);
                            cartobject.put("cooking_ref", CartManager.cooking_ref);
                            CartManager.cartarray.put(cartobject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Closes the fragment and pops the whole back stack only after the entry
                        // has been written.
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.animator.enter, R.animator.exit);
                        fragmentTransaction.remove(this).commit();
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        CartManager.cartcounter++;
                        if (getActivity() instanceof RestaurantCategoryActivity) {
                            ((RestaurantCategoryActivity) getActivity()).setValue();
                            ((RestaurantCategoryActivity) getActivity()).setCounter();
                        } else if (getActivity() instanceof CategoryMenu) {
                            ((CategoryMenu) getActivity()).setValue();
                            ((CategoryMenu) getActivity()).setCounter();
                        }

                    } else {
                        // break exits the switch and leaves the fragment open.
                        Dialogs.showMessage(getActivity(), "Select addons");
                        break;
                    }

                }
        }
    }
}
