/*
 * Lists contacts as item_info rows showing name, website, phone and email. Tapping a row's phone
 * or email area hands the contact to DialClickListener or EmailClickListener, which start their
 * activity through this adapter's public context field.
 */
package app.channel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daily.debate.R;

import app.debate.model.ContactInfo;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Held by reference, so changes to the caller's list appear once the caller notifies the
     * adapter.
     */
    public List<ContactInfo> contacts;


    public InfoAdapter(Context context, List<ContactInfo> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_info,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfoViewHolder viewHolder = (InfoViewHolder) holder;
        ContactInfo contact = contacts.get(position);

        viewHolder.nameText.setText(contact.name);
        // The website is only displayed; unlike phone and email, it has no click handling.
        viewHolder.websiteText.setText(contact.website);
        viewHolder.phoneText.setText(contact.phone);
        viewHolder.emailText.setText(contact.email);

        // The click targets are the surrounding layouts, not the text views, so a tap anywhere in
        // the phone or email area responds. Listeners are recreated on each bind so that a
        // recycled row acts on its new contact.
        viewHolder.phoneLayout.setOnClickListener(new DialClickListener(this,contact));
        viewHolder.emailLayout.setOnClickListener(new EmailClickListener(this,contact));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public class InfoViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout phoneLayout, emailLayout;
        public TextView nameText, phoneText, emailText, websiteText;
        public InfoViewHolder(View view) {
            super(view);
            phoneLayout = view.findViewById(R.id.phone_lay);
            emailLayout = view.findViewById(R.id.email_lay);
            nameText = view.findViewById(R.id.name);
            phoneText = view.findViewById(R.id.phone_text);
            emailText = view.findViewById(R.id.email_text);
            websiteText = view.findViewById(R.id.website);
        }
    }

}
