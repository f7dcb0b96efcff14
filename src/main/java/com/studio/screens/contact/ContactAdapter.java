/*
 * Shows one checkbox row per contact and keeps each contact's selection, plus the background path,
 * type and name to apply, inside the Contact objects themselves. Ticking a row, selectAll and
 * deselectAll all write those fields, and setContactBackground reads them back to save the choice.
 * If every contact is selected, the background becomes the default, stored in Hawk and as a single
 * "background" BackgroundSaved row; otherwise rows are written per contact. Either way it ends by
 * setting "enabled" and calling the listener's onSetSuccess.
 */
package com.studio.screens.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.colorphone.R;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.studio.model.BackgroundSaved;
import com.studio.model.Contact;
import com.studio.util.AppUtils;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> {
    private Context context;
    private List<Contact> contacts;
    /**
     * The background being applied; checkName is both what a ticked contact stores as its
     * background name and what onBind compares against.
     */
    private String path, type, checkName;
    /**
     * Has to be set before setContactBackground, which calls onSetSuccess on it.
     */
    private ContactListener listener;

    ContactAdapter(Context context, List<Contact> contacts, String path, String type,String checkName) {
        this.checkName = checkName;
        this.path = path;
        this.type = type;
        this.context = context;
        this.contacts = contacts;

    }

    public void setListener(ContactListener listener) {
        this.listener = listener;
    }

    //action set background
    public void setContactBackground() {

        // Every stored Contact row is removed first, so afterwards the table holds only what the
        // per-contact branch saves; in the all-selected case it stays empty.
        Delete.tables(Contact.class);

        // The loop stops at the first unselected contact. An empty list leaves isCheckedAll true
        // and so takes the default-background branch.
        boolean isCheckedAll = true;
        for (int k = 0; k < contacts.size(); k++) {
            if (!contacts.get(k).isSelect()) {
                isCheckedAll = false;
                break;
            }
        }

        if (isCheckedAll) {
            // "url_image" and "CURRENT_URL" both get checkName; "url" and "type" hold the path and
            // type.
            Hawk.put("url_image", checkName);
            Hawk.put("url", path);
            Hawk.put("type", type);
            Hawk.put("CURRENT_URL", checkName);
            // All per-contact rows are cleared and a single row keyed "background" is written, so
            // the default replaces any earlier per-contact choices.
            Delete.tables(BackgroundSaved.class);
            new BackgroundSaved("background", checkName).save();

        } else {
            for (int i = 0; i < contacts.size(); i++) {
                // A non-empty path marks a contact as having a background. A ticked contact, whose
                // path was set to the adapter's path, has its old BackgroundSaved row replaced by
                // one holding checkName. A contact with a path that is not ticked is only saved
                // again. A contact whose path is "" just loses its saved row.
                if(contacts.get(i).getPath().length()>0) {
                    if (contacts.get(i).isSelect()) {
                        AppUtils.deleteBackgroundSaved(contacts.get(i).getContactId());
                        new BackgroundSaved(contacts.get(i).getContactId(), checkName).save();
                    }
                    contacts.get(i).save();
                } else {
                    AppUtils.deleteBackgroundSaved(contacts.get(i).getContactId());
                }

            }
        }

        // Set on both branches once the save has finished.
        Hawk.put("enabled", 1);
        listener.onSetSuccess();
    }

    public void deselectAll() {
        for (int i = 0; i < contacts.size(); i++) {
            contacts.get(i).setSelect(false);
            contacts.get(i).setPath("");
            contacts.get(i).setType("");
            contacts.get(i).setBackgroundName("");
        }
        // The data changed for every row, so all checkboxes are redrawn.
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (int i = 0; i < contacts.size(); i++) {
            contacts.get(i).setSelect(true);
            contacts.get(i).setPath(path);
            contacts.get(i).setType(type);
            contacts.get(i).setBackgroundName(checkName);
        }
        notifyDataSetChanged();
    }


    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Ids equal positions, so a row's id changes if the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a row view is only ever reused for that same
        // position.
        return position;
    }

    class ContactHolder extends RecyclerView.ViewHolder {
        @BindView(plugin.code.R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.txtName)
        TextView txtName;

        /**
         * Set on every bind; checkBoxClick uses it to find which contact the click belongs to.
         */
        int position;

        ContactHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({plugin.code.R.id.checkbox})
        void checkBoxClick() {
            // The checkbox has already toggled by the time the click handler runs, so this reads
            // the new state.
            if (checkBox.isChecked()) {
                contacts.get(position).setSelect(true);
                contacts.get(position).setPath(path);
                contacts.get(position).setType(type);
                contacts.get(position).setBackgroundName(checkName);
            } else {
                contacts.get(position).setSelect(false);
                contacts.get(position).setPath("");
                contacts.get(position).setType("");
                contacts.get(position).setBackgroundName("");
            }
        }

        void onBind(int position) {
            this.position = position;
            // A selected contact always shows as ticked, whatever its stored name.
            if (contacts.get(position).isSelect()) {
                checkBox.setChecked(true);
            } else if (contacts.get(position).getBackgroundName().equals(checkName)){
                // A contact whose stored background name equals checkName also shows as ticked;
                // only the display changes here, and isSelect keeps its loaded value.
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            txtName.setText(contacts.get(position).getName());
        }

    }
}
