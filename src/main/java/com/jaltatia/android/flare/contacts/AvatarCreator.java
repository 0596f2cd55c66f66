package com.jaltatia.android.flare.contacts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Pair;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Class used to generate text based bitmaps for contact avatar display.
 * Also provides minimal validation logic for avatar text, to prevent
 * avatar creation from invalid text.
 *
 */
public final class AvatarCreator {

    /**
     * Creates circular initial-letter bitmaps; all state is static and the class cannot be
     * instantiated.
     */
    private static Logger log = LoggerFactory.getLogger(AvatarCreator.class);

    private AvatarCreator(){
    }

    static{
        log.debug("AvatarCreator initialization");
    }

    private static class ColorCombo {
        public int foreground;
        public int background;

        public ColorCombo(int foreground,int background ){
            this.foreground = foreground;
            this.background = background;
        }
    }

    private static final int AVATAR_IMAGE_SIZE = 100;
    private static final int AVATAR_TEXT_SIZE = 40;
    private static final String FIRSTNAME_LASTNAME_SEPARATOR = " ";
    private static final String LASTNAME_FIRSTNAME_SEPARATOR = ",";
    /**
     * Accepts only code points up to U+024F, so any character outside Latin and Latin Extended-B
     * rejects the whole name.
     */
    private static final Pattern LATIN_EXTENDED_PATTERN = Pattern.compile("^[\\x00-\\x{024F}]+$");;
    /**
     * A name made only of digits and dial symbols is treated as a phone number, not as initials.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^[0-9+\\-#*() ]+$");;

    /**
     * Palettes are fixed in the static block; an entry's index picks its color pair, so reordering
     * changes existing avatars' colors.
     */
    private static List<ColorCombo> monochromeScheme =new ArrayList();
    private static List<ColorCombo> vibrantScheme =new ArrayList();
    private static List<ColorCombo> mutedScheme =new ArrayList();

    private static Map<ContactColorSchemeType, List<ColorCombo>> schemes = new ConcurrentHashMap();

    public static ContactColorSchemeType colorScheme;

    static {
        monochromeScheme.add(new ColorCombo(0xFF304050, 0xFFDCE1E6));

        mutedScheme.add(new ColorCombo(0xFF665F33, 0xFFF4EBB2));
        mutedScheme.add(new ColorCombo(0xFF665333, 0xFFF4DBB2));
        mutedScheme.add(new ColorCombo(0xFF664A33, 0xFFF9DCC5));
        mutedScheme.add(new ColorCombo(0xFF33665C, 0xFFC7E7E1));
        mutedScheme.add(new ColorCombo(0xFF335366, 0xFF80CCDD));
        mutedScheme.add(new ColorCombo(0xFF334166, 0xFFB0BDDD));

        vibrantScheme.add(new ColorCombo(0xFFFFFFFF, 0xFF77ADDF));
        vibrantScheme.add(new ColorCombo(0xFFFFFFFF, 0xFF019BEF));
        vibrantScheme.add(new ColorCombo(0xFFFFFFFF, 0xFF0173B2));
        vibrantScheme.add(new ColorCombo(0xFFFFFFFF, 0xFF8E4B88));
        vibrantScheme.add(new ColorCombo(0xFFFFFFFF, 0xFF746BF5));
        vibrantScheme.add(new ColorCombo(0xFFFFFFFF, 0xFF3851D0));
        vibrantScheme.add(new ColorCombo(0xFFFFFFFF, 0xFF038761));
        vibrantScheme.add(new ColorCombo(0xFFFFFFFF, 0xFF2A7884));

        schemes.put(ContactColorSchemeType.MONOCHROME, monochromeScheme);
        schemes.put(ContactColorSchemeType.MUTED, mutedScheme);
        schemes.put(ContactColorSchemeType.VIBRANT, vibrantScheme);

        // MUTED is the default until setColorScheme is called.
        colorScheme = ContactColorSchemeType.MUTED;
    }

    /**
     * Sets the colors to be used for letter avatars.
     * @param scheme              the color scheme
     */
    public static void setColorScheme(ContactColorSchemeType scheme) {
        log.debug("AvatarCreator->setColorScheme {}", scheme);
        // Setting NONE makes createDefaultAvatar return null; a type with no palette in schemes
        // would make it fail on a null list.
        colorScheme = scheme;
    }

     /**
     * Returns the colors to be used for letter avatars.
     * @return                    the color scheme
     */
    public static ContactColorSchemeType getColorScheme() {
         return colorScheme;
    }

    /**
     * Utility function to divide display name (first, last)
     * @param name  display name
     * @return Pair<First Name, Last Name>, or null for an empty name
     */
    public static Pair<String, String> getParsedDisplayName(String name) {

        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String displayname = name.trim();
        String firstName, lastName;

        // 1st locate LASTNAME_FIRSTNAME_SEPARATOR ','
        int index = displayname.indexOf(LASTNAME_FIRSTNAME_SEPARATOR);
        // A comma wins over a space: "Smith, John" gives first "John", last "Smith". A leading
        // comma (index 0) is not treated as a separator.
        if (index > 0) {
            firstName = displayname.substring(index + 1);
            lastName = displayname.substring(0, index);
            return new Pair(firstName.trim(), lastName.trim());
        }

        // 2nd locate FIRSTNAME_LASTNAME_SEPARATOR ' '
        index = displayname.indexOf(FIRSTNAME_LASTNAME_SEPARATOR);
        // Only the first space splits: "Mary Ann Lee" gives first "Mary", last "Ann Lee".
        if (index > 0) {
            firstName = displayname.substring(0, index);
            lastName = displayname.substring(index + 1);
            return new Pair(firstName.trim(), lastName.trim());
        }

        // For single name without separator, use as firstname and
        // set lastname to empty.
        return new Pair(displayname, "");
    }

    /**
     * Checks if there is at least one valid character, and no restricted characters,
     * in the input text for creation of the default avatar.
     *
     * @param firstName             the user's first name
     * @param lastName              the user's last name
     * @return                      whether the input is valid for creation of the default avatar
     */
    public static boolean isValidAvatarText(String firstName, String lastName) {
        // Null names concatenate as "null" here, so this check only catches two empty strings.
        String displayName =  firstName + lastName;
        if (displayName.isEmpty()) {
            // No characters entered for the user's name.
            return false;
        }
        if (!LATIN_EXTENDED_PATTERN.matcher(displayName).matches()) {
            log.debug("Invalid avatar text: {firstName} {lastName} contains non-Latin characters");
            return false;
        }
        if (PHONE_PATTERN.matcher(displayName).matches()) {
            log.debug("Invalid avatar text: {firstName} {lastName} is a phone number");
            return false;
        }
        return true;
    }

    /**
     * Creates a default avatar.
     * @param firstName injected first name
     * @param lastName injected last name
     * @return                      the default avatar
     */
    public static Bitmap createDefaultAvatar(String firstName, String lastName) {

        if (colorScheme == ContactColorSchemeType.NONE) return null;

        // Both names must be non-null; whitespace-only names pass this check but are caught after
        // trimming.
        if (firstName.isEmpty() && lastName.isEmpty()) return null; // without names, nothing to display

        String fName = firstName.trim();
        String lName = lastName.trim();

        if (fName.isEmpty() && lName.isEmpty()) return null;

        // When one part is missing, the other is split so a full name in one field still yields
        // two initials.
        if (lName.isEmpty()) {
            // Split text to derive missing lastName
            Pair<String, String> name = getParsedDisplayName(fName);
            fName = name.first;
            lName = name.second;
        }
        else if (fName.isEmpty()) {
            // Split text to derive missing firstName
            Pair<String, String> name = getParsedDisplayName(lName);
            fName = name.first;
            lName = name.second;
        }

        String displayText = getInitial(fName) + getInitial(lName);

        if (displayText.isEmpty()) return null;

        int backgroundColor = Color.DKGRAY; // default if the scheme has no colors
        int textColor = Color.WHITE; // default if the scheme has no colors

        List<ColorCombo> scheme = schemes.get(colorScheme);

        // select entry based on a computed hash which combines all criteria where available
        if (scheme.size() > 0) {
            // Color depends only on the names, so the same contact always gets the same palette
            // entry. With six MUTED entries, hash -13 gives -13 % 6 = -1 and index 1.
            int hash = getHash(fName) * 397 ^ getHash(lName);
            // Math.abs is applied after the modulo, so the index stays in range even when the hash
            // is Integer.MIN_VALUE.
            ColorCombo selectedScheme = scheme.get(Math.abs(hash % scheme.size()));
            backgroundColor = selectedScheme.background;
            textColor = selectedScheme.foreground;
        }

        return createAvatarBitmap(AVATAR_IMAGE_SIZE, AVATAR_IMAGE_SIZE, displayText, backgroundColor, textColor);
    }

    private static String getInitial(String name) {
        // Takes the first UTF-16 char only, so a surrogate pair would be cut in half.
        return (TextUtils.isEmpty(name))?"":name.substring(0, 1).toUpperCase();
    }

    private static int getHash(String str) {
        // Simple 31-based string hash seeded with 7.
        if (TextUtils.isEmpty(str)) return 0;

        int len = str.length();

        final int prime = 31;
        int initial = 7;

        for (int i = 0; i < len; i++) {
            // Overflow wraps silently; negative results are handled by the caller's Math.abs.
            initial = prime * initial + str.charAt(i);
        }

        return initial;
    }

    private static Bitmap createAvatarBitmap(int pxWidth, int pxHeight, String text, int bgColor, int textColor) {

        Bitmap bitmap = Bitmap.createBitmap(pxWidth, pxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        Rect textBounds = new Rect();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        // The circle fills the square bitmap; corners stay transparent in ARGB_8888.
        canvas.drawCircle(pxWidth / 2, pxHeight / 2, pxWidth / 2, paint);

        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setLinearText(true);
        paint.setTextSize(AVATAR_TEXT_SIZE);
        paint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        paint.setTextAlign(Paint.Align.CENTER);

        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Subtracting the bounds' center Y puts the glyphs' vertical center on the bitmap center,
        // e.g. 50 - (-14) = 64 for a center at -14.
        canvas.drawText(text, pxWidth / 2, (pxHeight / 2) - textBounds.exactCenterY(), paint);

        return bitmap;
    }

 }
