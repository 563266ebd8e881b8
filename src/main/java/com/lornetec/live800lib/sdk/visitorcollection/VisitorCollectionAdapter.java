/*
 * Supplies one row view per visitor form item (info text, edit text, gender choice, declaration
 * checkbox or skill-group spinner), chosen by each item's getItemType value 1 to 5. getView first
 * gets a view holder, either by inflating a layout or by reading the holder tagged on a recycled
 * view, then binds the item's state and installs listeners that write user input back into the
 * item objects. Each of those writes calls notifyStatusChanged, which rescans every item with
 * isAllRight and reports the result to the optional StatusChangeListener. Edit-text focus changes
 * are also passed to the FocusChangeListener along with the row position. The enabled flag and
 * compact mode decide how rows are bound and styled.
 */
package com.lornetec.live800lib.sdk.visitorcollection;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lornetec.live800lib.util.DisplayUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.LinkMovementClickMethod;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.BaseCollectionItem;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.CollectionDeclareItem;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.CollectionEditTextItem;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.CollectionGenderItem;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.ICollectionItemType;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.QuestionItem;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.QuestionSelectionList;
import com.lornetec.live800lib.sdk.visitorcollection.widget.MaterialEditText;
import com.lornetec.live800sdk.SdkResources;

import java.util.ArrayList;
import java.util.List;

public class VisitorCollectionAdapter extends BaseAdapter {
    /**
     * Set to the latest focus state reported by any edit-text row's focus listener; that listener
     * is the only writer.
     */
    private boolean hasFocus = false;
    /**
     * Rows in display order; position n in getView is index n here. In non-compact mode this is
     * the caller's own list, so later changes to it show up in the adapter.
     */
    private List<ICollectionItemType> items;
    private Context context;
    private boolean compact;
    private StatusChangeListener statusListener;
    /**
     * Read only while a row is being bound, so setEnabled does not restyle rows already on screen
     * until getView runs for them again.
     */
    private boolean enabled = true;
    private FocusChangeListener focusListener;

    /**
     * In compact mode a new list is built without QuestionSelectionList items, so type-5 rows
     * never appear; for example [info, edit, selection list] becomes [info, edit].
     */
    public VisitorCollectionAdapter(Context context, boolean compact, List<ICollectionItemType> items) {
        this.context = context;
        this.compact = compact;
        if (compact) {
            List<ICollectionItemType> itemTypes = new ArrayList<>(items.size());
            for (ICollectionItemType item : items) {
                if(!(item instanceof QuestionSelectionList)) {
                    itemTypes.add(item);
                }
            }
            this.items = itemTypes;
        } else {
            this.items = items;
        }
    }

    private void notifyFocusChange(int position, EditText view, boolean hasFocus) {
        if (focusListener != null) {
            focusListener.onFocusChange(position, view, hasFocus);
        }
    }

    /**
     * Maps item status to label and underline styling. Status 100 shows the plain description in
     * normal colours, and 101 prefixes the error string and uses the error colour for both label
     * and underline. Any other status throws, so an edit-text item must hold 100 or 101 whenever
     * it is bound.
     */
    private void updateEditTextStatus(CollectionEditTextItem item, EditTextHolder holder) {
        int status = item.getStatus();
        if (status == 100) {
            holder.editText.setLabelText(item.getDesc());
            holder.editText.setLabelTextColor(context.getResources().getColor(SdkResources.ColorIds.normalLabel));
            holder.editText.setUnderlineColor(context.getResources().getColor(SdkResources.ColorIds.normalUnderline));
        } else if (status == 101) {
            holder.editText.setLabelText(context.getString(SdkResources.StringIds.errorPrefix) + item.getDesc());
            holder.editText.setLabelTextColor(context.getResources().getColor(SdkResources.ColorIds.error));
            holder.editText.setUnderlineColor(context.getResources().getColor(SdkResources.ColorIds.error));
        } else {
            throw new IllegalArgumentException("status=" + status);
        }
    }

    /**
     * A true result makes getView inflate a fresh view. That happens when convertView is null or
     * carries no holder tagged under this item type's layout id, for example a recycled edit-text
     * row offered for a gender item. False means the matching holder can be read from the tag.
     * Unknown types throw.
     */
    private boolean canReuseView(View convertView, int itemType) {
        if (convertView == null) {
            return true;
        }
        switch (itemType) {
            case 1:
                return convertView.getTag(SdkResources.LayoutIds.infoItem) == null;
            case 2:
                return convertView.getTag(SdkResources.LayoutIds.editTextItem) == null;
            case 3:
                return convertView.getTag(SdkResources.LayoutIds.genderItem) == null;
            case 4:
                return convertView.getTag(SdkResources.LayoutIds.declareItem) == null;
            case 5:
                return convertView.getTag(SdkResources.LayoutIds.skillGroupItem) == null;
            default:
                throw new RuntimeException("itemType=" + itemType);
        }
    }

    /**
     * Every user change rescans all items, so the listener always receives the whole form's
     * validity, not just that of the changed field.
     */
    private void notifyStatusChanged() {
        if (statusListener != null) {
            statusListener.onStatusChange(isAllRight());
        }
    }

    public void setFocusListener(FocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setStatusListener(StatusChangeListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * True only if every item's isRight is true, stopping at the first failure; an empty list
     * yields true. Each item must be a BaseCollectionItem, or the cast throws ClassCastException.
     */
    public boolean isAllRight() {
        for (ICollectionItemType item : items) {
            BaseCollectionItem collectionItem = (BaseCollectionItem) item;
            if (!collectionItem.isRight()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the range getItemViewType returns (0 to 4), or the list's recycler could be
        // handed an out-of-range type.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        ICollectionItemType item = items.get(position);
        switch (item.getItemType()) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 1:
                return 0;
            case 5:
                return 4;
            default:
                throw new RuntimeException("itemType=" + item.getItemType());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BaseCollectionItem item = (BaseCollectionItem) items.get(position);
        //重用之前的View holder
        final boolean reuse = canReuseView(convertView, item.getItemType());
        TextHolder textHolder = null;
        EditTextHolder editTextHolder = null;
        GenderHolder genderHolder = null;
        DeclareHolder declareHolder = null;
        SelectionHolder skillHolder = null;
        switch (item.getItemType()) {
            case 2:
                if (reuse) {
                    // The holder is stored as a keyed tag under the layout id, which is exactly
                    // what canReuseView looks for on later calls.
                    convertView = View.inflate(context, SdkResources.LayoutIds.editTextItem, null);
                    editTextHolder = new EditTextHolder();
                    editTextHolder.editText = convertView.findViewById(SdkResources.ViewIds.editText);
                    convertView.setTag(SdkResources.LayoutIds.editTextItem, editTextHolder);
                } else {
                    editTextHolder = (EditTextHolder) convertView.getTag(SdkResources.LayoutIds.editTextItem);
                }
                break;
            case 3:
                if (reuse) {
                    convertView = View.inflate(context, SdkResources.LayoutIds.genderItem, null);
                    genderHolder = new GenderHolder();
                    genderHolder.requiredMark = convertView.findViewById(SdkResources.ViewIds.genderRequiredMark);
                    genderHolder.title = convertView.findViewById(SdkResources.ViewIds.genderTitle);
                    genderHolder.genderGroup = convertView.findViewById(SdkResources.ViewIds.genderGroup);
                    genderHolder.maleButton = convertView.findViewById(SdkResources.ViewIds.maleButton);
                    genderHolder.femaleButton = convertView.findViewById(SdkResources.ViewIds.femaleButton);
                    convertView.setTag(SdkResources.LayoutIds.genderItem, genderHolder);
                } else {
                    genderHolder = (GenderHolder) convertView.getTag(SdkResources.LayoutIds.genderItem);
                }
                break;
            case 4:
                if (reuse) {
                    convertView = View.inflate(context, SdkResources.LayoutIds.declareItem, null);
                    declareHolder = new DeclareHolder();
                    declareHolder.checkBox = convertView.findViewById(SdkResources.ViewIds.declareCheckBox);
                    declareHolder.descriptionText = convertView.findViewById(SdkResources.ViewIds.declareText);
                    declareHolder.requiredMark = convertView.findViewById(SdkResources.ViewIds.declareRequiredMark);
                    convertView.setTag(SdkResources.LayoutIds.declareItem, declareHolder);
                } else {
                    declareHolder = (DeclareHolder) convertView.getTag(SdkResources.LayoutIds.declareItem);
                }
                break;
            case 1:
                if (reuse) {
                    convertView = View.inflate(context, SdkResources.LayoutIds.infoItem, null);
                    textHolder = new TextHolder();
                    textHolder.textView = convertView.findViewById(SdkResources.ViewIds.infoText);
                    // The cast assumes the info text view sits directly inside a RelativeLayout in
                    // the info layout; any other parent would throw ClassCastException here.
                    ViewGroup.LayoutParams layoutParams = textHolder.textView.getLayoutParams();
                    float padding;
                    // Compact rows get 15sp text with 6dp start and end margins, and full rows get
                    // 17sp with 24dp; dp2px converts the margins to pixels.
                    if (this.compact) {
                        textHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        padding = 6f;
                    } else {
                        textHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        padding = 24f;
                    }
                    ((RelativeLayout.LayoutParams) (layoutParams)).setMarginStart(DisplayUtils.dp2px(padding));
                    ((RelativeLayout.LayoutParams) (layoutParams)).setMarginEnd(DisplayUtils.dp2px(padding));
                    textHolder.textView.setLayoutParams(layoutParams);
                    convertView.setTag(SdkResources.LayoutIds.infoItem, textHolder);
                } else {
                    textHolder = (TextHolder) convertView.getTag(SdkResources.LayoutIds.infoItem);
                }
                break;
            case 5:
                if (reuse) {
                    convertView = View.inflate(context, SdkResources.LayoutIds.skillGroupItem, null);
                    skillHolder = new SelectionHolder();
                    skillHolder.layout = convertView.findViewById(SdkResources.ViewIds.skillLayout);
                    skillHolder.requiredMark = convertView.findViewById(SdkResources.ViewIds.skillRequiredMark);
                    skillHolder.emptyRequiredMark = convertView.findViewById(SdkResources.ViewIds.skillEmptyRequiredMark);
                    skillHolder.title = convertView.findViewById(SdkResources.ViewIds.skillTitle);
                    skillHolder.selector = convertView.findViewById(SdkResources.ViewIds.skillSpinner);
                    convertView.setTag(SdkResources.LayoutIds.skillGroupItem, skillHolder);
                } else {
                    skillHolder = (SelectionHolder) convertView.getTag(SdkResources.LayoutIds.skillGroupItem);
                }
                break;
            default:
                throw new RuntimeException("itemType=" + item.getItemType());
        }
        switch (item.getItemType()) {
            case 2:
                final CollectionEditTextItem editTextItem = (CollectionEditTextItem) item;
                editTextHolder.editText.setEnabled(enabled);
                // Text is pushed only when the record is non-empty and differs from what is shown,
                // so a field already showing its value is not reset. An empty record leaves
                // whatever text the view already holds.
                if (!TextUtils.isEmpty(editTextItem.getRecordValue())
                        && !editTextItem.getRecordValue().equals(editTextHolder.editText.getText().toString())) {
                    editTextHolder.editText.setText(editTextItem.getRecordValue());
                }
                // The required marker appears only for required items while the form is enabled.
                editTextHolder.editText.setShowRedPoint(editTextItem.isReq() && enabled);
                updateEditTextStatus(editTextItem, editTextHolder);
                final EditTextHolder holder = editTextHolder;
                // The listener is replaced on every bind, so a recycled EditText reports to the
                // item and position it currently shows.
                editTextHolder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        String value = holder.editText.getText().toString();
                        // Only focus loss commits the typed text to the item and re-validates it;
                        // gaining focus changes no item state.
                        if (!hasFocus) {
                            editTextItem.setRecordValue(value);
                            int status = editTextItem.getStatus();
                            int newStatus;
                            // Empty text keeps normal styling even for a required field, and only
                            // non-empty invalid input turns red. For example, typed text that
                            // fails isRight moves status from 100 to 101 and the label gains the
                            // error prefix.
                            if (TextUtils.isEmpty(value) || editTextItem.isRight()) {
                                newStatus = 100;
                            } else {
                                newStatus = 101;
                            }
                            if (status != newStatus) {
                                editTextItem.setStatus(newStatus);
                                updateEditTextStatus(editTextItem, holder);
                            }
                            notifyStatusChanged();
                        }
                        // Recorded for both gain and loss, after any validation work, then passed
                        // on with the row position.
                        VisitorCollectionAdapter.this.hasFocus = hasFocus;
                        notifyFocusChange(position, (EditText) v, hasFocus);
                    }
                });
                break;
            case 3:
                final CollectionGenderItem genderItem = (CollectionGenderItem) item;
                genderHolder.requiredMark.setVisibility(genderItem.isReq() && enabled ? View.VISIBLE : View.INVISIBLE);
                genderHolder.title.setText(item.getDesc());
                genderHolder.title.setEnabled(enabled);
                genderHolder.maleButton.setEnabled(enabled);
                genderHolder.femaleButton.setEnabled(enabled);
                // The listener is detached before the buttons are set from the record, so
                // restoring state does not fire it and rewrite the item or send a status notice.
                genderHolder.genderGroup.setOnCheckedChangeListener(null);
                // A record matching neither literal leaves both buttons unchecked.
                genderHolder.maleButton.setChecked("男".equals(genderItem.getRecordValue()));
                genderHolder.femaleButton.setChecked("女".equals(genderItem.getRecordValue()));
                genderHolder.genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // A checkedId matching neither button leaves the record unchanged, but a
                        // status notice is still sent.
                        if (checkedId == SdkResources.ViewIds.maleButton) {
                            genderItem.setRecordValue("男");
                        } else if (checkedId == SdkResources.ViewIds.femaleButton) {
                            genderItem.setRecordValue("女");
                        }

                        notifyStatusChanged();
                    }
                });
                break;
            case 4:
                final CollectionDeclareItem declareItem = (CollectionDeclareItem) item;
                // The mark shows while the declaration is unchecked; when disabled it is set to
                // GONE instead, so it takes no space at all.
                declareHolder.requiredMark.setVisibility(declareItem.isSelected() ? View.INVISIBLE : View.VISIBLE);
                // Detached for the same reason as in the gender row, so setChecked below does not
                // count as a user toggle.
                declareHolder.checkBox.setOnCheckedChangeListener(null);
                declareHolder.checkBox.setChecked(declareItem.isSelected());
                if (!enabled) {
                    declareHolder.requiredMark.setVisibility(View.GONE);
                }
                declareHolder.checkBox.setEnabled(enabled);
                final DeclareHolder holder1 = declareHolder;
                declareHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writes the new state to the item first so that isAllRight, called from
                        // notifyStatusChanged, sees it.
                        declareItem.setSelected(isChecked);
                        holder1.requiredMark.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
                        notifyStatusChanged();
                    }
                });
                declareHolder.descriptionText.setText(declareItem.getDeclare());
                // A tap on the description toggles the checkbox rather than the item directly, so
                // the checked listener above still updates the item, the mark and the status.
                LinkMovementClickMethod.ViewClickListener listener = new LinkMovementClickMethod.ViewClickListener() {
                    @Override
                    public void clicked(View widget) {
                        holder1.checkBox.setChecked(!declareItem.isSelected());
                    }
                };
                declareHolder.descriptionText.setOnClickListener(listener);
                // The same click listener is handed to the movement method as well as set on the
                // view, so both paths toggle the checkbox.
                declareHolder.descriptionText.setMovementMethod(new LinkMovementClickMethod(listener));
                declareHolder.descriptionText.setEnabled(enabled);
                break;
            case 1:
                textHolder.textView.setText(item.getDesc());
                textHolder.textView.setEnabled(enabled);
                break;
            case 5:
                skillHolder.requiredMark.setVisibility(item.isReq() && enabled ? View.VISIBLE : View.INVISIBLE);
                skillHolder.title.setText(item.getDesc());
                final QuestionSelectionList selectionGroup = (QuestionSelectionList) item;
                List<QuestionItem> skillItems = selectionGroup.getList();
                // A new QuestionGroupAdapter is made on every bind, so getLastView below refers to
                // views from this adapter only.
                final QuestionGroupAdapter adapter = new QuestionGroupAdapter(context, skillItems);
                final SelectionHolder holder2 = skillHolder;
                skillHolder.selector.setAdapter(adapter);
                // A negative index, meaning the stored skill id is not in the list, leaves the
                // spinner's current selection untouched.
                int selectedIndex = adapter.indexOfSkill(selectionGroup.getSelectedSkillId());
                if (selectedIndex >= 0) {
                    holder2.selector.setSelection(selectedIndex);
                }
                final TextView lastView = adapter.getLastView();
                if (lastView != null) {
                    // Index 0 counts as no choice and gets the unselected colour; only index 1 or
                    // higher gets the selected colour.
                    lastView.setTextColor(selectedIndex > 0 ? lastView.getResources().getColor(SdkResources.ColorIds.selectedText)
                            : lastView.getResources().getColor(SdkResources.ColorIds.unselectedText));
                }
                // The layout shows only when a real entry (position above 0) is selected, and the
                // empty-required mark shows only for a required, enabled row with no real entry.
                skillHolder.layout.setVisibility(skillHolder.selector.getSelectedItemPosition() > 0 ? View.VISIBLE : View.INVISIBLE);
                skillHolder.emptyRequiredMark.setVisibility(item.isReq() && enabled
                        && skillHolder.selector.getSelectedItemPosition() <= 0 ? View.VISIBLE : View.INVISIBLE);
                // The listener is installed after setSelection; it repeats the visibility and
                // colour rules above for each new selection.
                skillHolder.selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                        holder2.layout.setVisibility(position1 > 0 ? View.VISIBLE : View.INVISIBLE);
                        holder2.emptyRequiredMark.setVisibility(item.isReq() && enabled
                                && holder2.selector.getSelectedItemPosition() <= 0 ? View.VISIBLE : View.INVISIBLE);
                        TextView lastView = adapter.getLastView();
                        if (lastView != null) {
                            lastView.setTextColor(position1 > 0 ? lastView.getResources().getColor(SdkResources.ColorIds.selectedText)
                                    : lastView.getResources().getColor(SdkResources.ColorIds.unselectedText));
                        }
                        // The skill id of the chosen entry is stored even for position 0, so
                        // picking the first entry overwrites any earlier choice.
                        QuestionItem skillItem = (QuestionItem) adapter.getItem(position1);
                        selectionGroup.setSelectedSkillId(skillItem.getSkillId());
                        notifyStatusChanged();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                break;
            default:
                throw new RuntimeException("itemType=" + item.getItemType());
        }
        return convertView;
    }

    /**
     * Receives the row position and the EditText each time an edit-text row gains or loses focus.
     */
    public interface FocusChangeListener {
        public void onFocusChange(int position, EditText view, boolean hasFocus);
    }

    /**
     * Holder classes cache the child views of one row layout and are stored as keyed tags on the
     * row view, so findViewById runs only when a row is inflated.
     */
    private class EditTextHolder {
        MaterialEditText editText;
    }

    private class GenderHolder {
        View requiredMark;
        TextView title;
        RadioGroup genderGroup;
        RadioButton maleButton;
        RadioButton femaleButton;
    }

    /**
     * Holds the skill-group row's spinner, the layout shown once a real entry is chosen, and the
     * two required marks.
     */
    private class SelectionHolder {
        RelativeLayout layout;
        View requiredMark;
        View emptyRequiredMark;
        TextView title;
        Spinner selector;
    }

    /**
     * Holds the declaration row's checkbox, clickable description text and required mark.
     */
    private class DeclareHolder {
        CheckBox checkBox;
        TextView descriptionText;
        TextView requiredMark;
    }

    private class TextHolder {
        TextView textView;
    }

    /**
     * Receives the result of isAllRight after every change the user makes to an item.
     */
    public interface StatusChangeListener {
        public void onStatusChange(boolean isAllRight);
    }
}
