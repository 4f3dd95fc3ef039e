/*
 * Turns image sources found in HTML into drawables from the app's own resources, as an
 * Html.ImageGetter. A source such as emoji12.png is stripped to emoji12 and looked up by that
 * drawable name, and any name with no match falls back to tap_smile, sized to its intrinsic
 * bounds.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.gcspublishing.piperairplane.R;

public final class EmojiImageGetter implements Html.ImageGetter {
    private Context context;

    public EmojiImageGetter(Context context) {
        this.context = context;

    }

    @Override
    public final Drawable getDrawable(String source) {
        if (source == null) {
            source = "";
        }
        // Only "emoji" followed by one to four digits and ".png" loses its extension; other
        // sources are looked up as given.
        source = source.replaceAll("(emoji\\d{1,4})\\.png", "$1");
        int id = context.getResources().getIdentifier(
                context.getPackageName() + ":drawable/" + source, null, null);
        // getIdentifier returns 0 when no drawable has that name.
        if (id == 0) {
            id = R.drawable.tap_smile;
        }
        Drawable emoji = context.getResources().getDrawable(id);
        if (emoji != null) {
            emoji.setBounds(0, 0, emoji.getIntrinsicWidth(),
                    emoji.getIntrinsicHeight());
        }
		emoji.setBounds(0, 0, emoji.getIntrinsicWidth(),
                emoji.getIntrinsicHeight());
        return emoji;
    }
}
