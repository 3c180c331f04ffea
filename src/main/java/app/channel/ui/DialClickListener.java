/*
 * Opens the phone dialer prefilled with the contact's number when tapped, building a tel: URI from
 * contact.phone and starting it through the owning adapter's context.
 */
package app.channel.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.debate.model.ContactInfo;
import app.debate.util.TextBuilder;

public class DialClickListener implements View.OnClickListener {
    public final ContactInfo contact;
    public final InfoAdapter adapter;

    public DialClickListener(InfoAdapter adapter, ContactInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        // ACTION_DIAL only fills in the dialer, so the user still has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(TextBuilder.from("tel:").append(contact.phone).toString()));
        adapter.context.startActivity(intent);
    }
}
