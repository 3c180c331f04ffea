package app.channel.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.debate.model.ContactInfo;
import app.debate.util.TextBuilder;

/**
 * Opens an email app addressed to contact.email. ACTION_SENDTO with a mailto: URI offers only apps
 * that handle mailto; with none installed the tap does nothing.
 */
public class EmailClickListener implements View.OnClickListener {
    public final ContactInfo contact;
    public final InfoAdapter adapter;

    public EmailClickListener(InfoAdapter adapter, ContactInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(TextBuilder.from("mailto:").append(contact.email).toString()));
        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no mail app is installed
            e.printStackTrace();
        }

    }
}
