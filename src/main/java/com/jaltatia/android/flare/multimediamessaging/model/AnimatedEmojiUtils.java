/*
 * Maps a fixed set of emoji strings to three kinds of Android resource ids: an animated drawable,
 * a still-image drawable and a string resource for the emoji's name. The static initializer fills
 * three LinkedHashMaps once at class load and wraps each one read-only, so the maps never change
 * after class initialization. Lookups are exact String matches on the keys, and the int-returning
 * getters unbox the map value, so callers check isAnimatedEmoji before asking for a drawable.
 * getEmojiMaxLength reports the char length of the longest key.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.android.flare.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AnimatedEmojiUtils {

    /**
     * Emoji string to animated drawable resource id; it also backs the count, the drawables
     * collection and the reverse lookup in getEmojiForAnimation.
     */
    private static final Map<String, Integer> EMOJI_ANIMATION_MAP;
    /**
     * Emoji string to still-image drawable resource id; its key set is what getEmojiKeyList and
     * getEmojiStaticImageMap expose, so a key added only to the animation map would not show up
     * there.
     */
    private static final Map<String, Integer> EMOJI_STATIC_IMAGE_MAP;
    /**
     * Emoji string to the string resource id of the emoji's name, exposed whole through
     * getEmojiNamesMap.
     */
    private static final Map<String, Integer> EMOJI_NAMES_MAP;

    /**
     * Counted in String chars, as String.length counts them; most keys are two chars long, so a
     * new key longer than five chars would exceed this bound unless it is raised too.
     */
    private static final int MAX_EMOJI_STRING_LENGTH = 5;

    /**
     * Private and empty so the class, which holds only static lookups, cannot be instantiated.
     */
    private AnimatedEmojiUtils() {
    }

    static {

        // LinkedHashMap keeps insertion order
        Map<String, Integer> emojiMap = new LinkedHashMap<>();
        // Keys are matched with String.equals, so the exact char sequence matters and a variant
        // with extra or missing chars is not found. Putting an existing key again would replace
        // its value but keep its first position in iteration order.
        emojiMap.put("\uD83D\uDE01", R.drawable.beaming_face_with_smiling_eyes_64);
        emojiMap.put("\uD83D\uDE02", R.drawable.tears_of_joy_64);
        emojiMap.put("\uD83D\uDE18", R.drawable.face_throwing_a_kiss_64);
        emojiMap.put("\uD83D\uDE0D", R.drawable.heart_eyes_64);
        emojiMap.put("\uD83D\uDE2D", R.drawable.loudly_crying_face_64);

        emojiMap.put("\uD83E\uDD2A", R.drawable.zany_face_64);
        emojiMap.put("\uD83D\uDE22", R.drawable.crying_face_64);
        emojiMap.put("\uD83D\uDE24", R.drawable.triumph_face_64);
        emojiMap.put("\uD83E\uDD2F", R.drawable.exploding_head_64);
        emojiMap.put("\uD83D\uDE31", R.drawable.face_screaming_in_fear_64);

        emojiMap.put("\uD83E\uDD2C", R.drawable.serious_face_with_symbols_covering_mouth_64);
        emojiMap.put("\uD83E\uDD10", R.drawable.zipper_mouth_face_64);
        emojiMap.put("\uD83D\uDE44", R.drawable.face_with_rolling_eyes_64);
        emojiMap.put("\uD83D\uDE33", R.drawable.flushed_face_64);
        emojiMap.put("\uD83D\uDE29", R.drawable.weary_face_64);

        emojiMap.put("\uD83E\uDD2E", R.drawable.face_with_open_mouth_vomiting_64);
        emojiMap.put("\uD83D\uDE34", R.drawable.sleeping_face_64);
        emojiMap.put("\uD83E\uDDD0", R.drawable.face_with_monocle_64);
        emojiMap.put("\uD83E\uDD17", R.drawable.hugging_face_64);
        emojiMap.put("\uD83D\uDE0E", R.drawable.smiling_face_with_sunglasses_64);

        emojiMap.put("\uD83E\uDD11", R.drawable.money_mouth_face_64);
        emojiMap.put("\uD83D\uDE07", R.drawable.smiling_face_with_halo_64);
        emojiMap.put("\uD83D\uDE08", R.drawable.smiling_face_with_horns_64);
        emojiMap.put("\uD83D\uDC96", R.drawable.sparkling_heart_64);
        emojiMap.put("\uD83D\uDC4D", R.drawable.thumbs_up_sign_64);

        emojiMap.put("\uD83D\uDC4E", R.drawable.thumbs_down_sign_64);
        emojiMap.put("\uD83D\uDC4F", R.drawable.clapping_hands_64);
        emojiMap.put("\uD83D\uDC4B", R.drawable.waving_hand_sign_64);
        emojiMap.put("\uD83D\uDCAA", R.drawable.flexed_biceps_64);
        // One of the two five-char keys, the longest in every map and the length that
        // MAX_EMOJI_STRING_LENGTH matches.
        emojiMap.put("\uD83E\uDD37\u200D\u2640\uFE0F", R.drawable.woman_shrugging_64);

        emojiMap.put("\uD83E\uDD37\u200D\u2642\uFE0F", R.drawable.man_shrugging_64);
        emojiMap.put("\uD83D\uDE48", R.drawable.see_no_evil_monkey_64);
        emojiMap.put("\uD83D\uDCA9", R.drawable.pile_of_poo_64);
        emojiMap.put("\uD83C\uDF7E", R.drawable.bottle_with_popping_cork_64);
        // The only single-char key; every other key is two or five chars long.
        emojiMap.put("\u2728", R.drawable.sparkles_64);

        emojiMap.put("\uD83C\uDF8A", R.drawable.confetti_ball_64);

        EMOJI_ANIMATION_MAP = Collections.unmodifiableMap(emojiMap); // prevents any modification of the map

        // same emojis and order as the animation map, with the static stop frame images
        Map<String, Integer> staticImageMap = new LinkedHashMap<>();
        staticImageMap.put("\uD83D\uDE01", R.drawable.beaming_face_with_smiling_eyes_64_stopframe);
        staticImageMap.put("\uD83D\uDE02", R.drawable.tears_of_joy_64_stopframe);
        staticImageMap.put("\uD83D\uDE18", R.drawable.face_throwing_a_kiss_64_stopframe);
        staticImageMap.put("\uD83D\uDE0D", R.drawable.heart_eyes_64_stopframe);
        staticImageMap.put("\uD83D\uDE2D", R.drawable.loudly_crying_face_64_stopframe);

        staticImageMap.put("\uD83E\uDD2A", R.drawable.zany_face_64_stopframe);
        staticImageMap.put("\uD83D\uDE22", R.drawable.crying_face_64_stopframe);
        staticImageMap.put("\uD83D\uDE24", R.drawable.triumph_face_64_stopframe);
        staticImageMap.put("\uD83E\uDD2F", R.drawable.exploding_head_64_stopframe);
        staticImageMap.put("\uD83D\uDE31", R.drawable.face_screaming_in_fear_64_stopframe);

        staticImageMap.put("\uD83E\uDD2C", R.drawable.serious_face_with_symbols_covering_mouth_64_stopframe);
        staticImageMap.put("\uD83E\uDD10", R.drawable.zipper_mouth_face_64_stopframe);
        staticImageMap.put("\uD83D\uDE44", R.drawable.face_with_rolling_eyes_64_stopframe);
        staticImageMap.put("\uD83D\uDE33", R.drawable.flushed_face_64_stopframe);
        staticImageMap.put("\uD83D\uDE29", R.drawable.weary_face_64_stopframe);

        staticImageMap.put("\uD83E\uDD2E", R.drawable.face_with_open_mouth_vomiting_64_stopframe);
        staticImageMap.put("\uD83D\uDE34", R.drawable.sleeping_face_64_stopframe);
        staticImageMap.put("\uD83E\uDDD0", R.drawable.face_with_monocle_64_stopframe);
        staticImageMap.put("\uD83E\uDD17", R.drawable.hugging_face_64_stopframe);
        staticImageMap.put("\uD83D\uDE0E", R.drawable.smiling_face_with_sunglasses_64_stopframe);

        staticImageMap.put("\uD83E\uDD11", R.drawable.money_mouth_face_64_stopframe);
        staticImageMap.put("\uD83D\uDE07", R.drawable.smiling_face_with_halo_64_stopframe);
        staticImageMap.put("\uD83D\uDE08", R.drawable.smiling_face_with_horns_64_stopframe);
        staticImageMap.put("\uD83D\uDC96", R.drawable.sparkling_heart_64_stopframe);

        staticImageMap.put("\uD83D\uDC4D", R.drawable.thumbs_up_sign_64_stopframe);
        staticImageMap.put("\uD83D\uDC4E", R.drawable.thumbs_down_sign_64_stopframe);
        staticImageMap.put("\uD83D\uDC4F", R.drawable.clapping_hands_64_stopframe);
        staticImageMap.put("\uD83D\uDC4B", R.drawable.waving_hand_sign_64_stopframe);
        staticImageMap.put("\uD83D\uDCAA", R.drawable.flexed_biceps_64_stopframe);
        staticImageMap.put("\uD83E\uDD37\u200D\u2640\uFE0F", R.drawable.woman_shrugging_64_stopframe);

        staticImageMap.put("\uD83E\uDD37\u200D\u2642\uFE0F", R.drawable.man_shrugging_64_stopframe);
        staticImageMap.put("\uD83D\uDE48", R.drawable.see_no_evil_monkey_64_stopframe);
        staticImageMap.put("\uD83D\uDCA9", R.drawable.pile_of_poo_64_stopframe);
        staticImageMap.put("\uD83C\uDF7E", R.drawable.bottle_with_popping_cork_64_stopframe);
        staticImageMap.put("\u2728", R.drawable.sparkles_64_stopframe);
        staticImageMap.put("\uD83C\uDF8A", R.drawable.confetti_ball_64_stopframe);

        EMOJI_STATIC_IMAGE_MAP = Collections.unmodifiableMap(staticImageMap);

        // same emojis and order as the animation map, with the string resources of their names
        Map<String, Integer> namesMap = new LinkedHashMap<>();
        namesMap.put("\uD83D\uDE01", R.string.beaming_face_with_smiling_eyes);
        namesMap.put("\uD83D\uDE02", R.string.tears_of_joy);
        namesMap.put("\uD83D\uDE18", R.string.face_throwing_a_kiss);
        namesMap.put("\uD83D\uDE0D", R.string.heart_eyes);
        namesMap.put("\uD83D\uDE2D", R.string.loudly_crying_face);

        namesMap.put("\uD83E\uDD2A", R.string.zany_face);
        namesMap.put("\uD83D\uDE22", R.string.crying_face);
        namesMap.put("\uD83D\uDE24", R.string.triumph_face);
        namesMap.put("\uD83E\uDD2F", R.string.exploding_head);
        namesMap.put("\uD83D\uDE31", R.string.face_screaming_in_fear);

        namesMap.put("\uD83E\uDD2C", R.string.serious_face_with_symbols_covering_mouth);
        namesMap.put("\uD83E\uDD10", R.string.zipper_mouth_face);
        namesMap.put("\uD83D\uDE44", R.string.face_with_rolling);
        namesMap.put("\uD83D\uDE33", R.string.flushed_face);
        namesMap.put("\uD83D\uDE29", R.string.weary_face);

        namesMap.put("\uD83E\uDD2E", R.string.face_with_open_mouth_vomiting);
        namesMap.put("\uD83D\uDE34", R.string.sleeping_face);
        namesMap.put("\uD83E\uDDD0", R.string.face_with_monocle);
        namesMap.put("\uD83E\uDD17", R.string.hugging_face);
        namesMap.put("\uD83D\uDE0E", R.string.smiling_face_with_sunglasses);

        namesMap.put("\uD83E\uDD11", R.string.money_mouth_face);
        namesMap.put("\uD83D\uDE07", R.string.smiling_face_with_halo);
        namesMap.put("\uD83D\uDE08", R.string.smiling_face_with_horns);
        namesMap.put("\uD83D\uDC96", R.string.sparkling_heart);
        namesMap.put("\uD83D\uDC4D", R.string.thumbs_up_sign);

        namesMap.put("\uD83D\uDC4E", R.string.thumbs_down_sign);
        namesMap.put("\uD83D\uDC4F", R.string.clapping_hands);
        namesMap.put("\uD83D\uDC4B", R.string.waving_hand_sign);
        namesMap.put("\uD83D\uDCAA", R.string.flexed_biceps);
        namesMap.put("\uD83E\uDD37\u200D\u2640\uFE0F", R.string.woman_shrugging);

        namesMap.put("\uD83E\uDD37\u200D\u2642\uFE0F", R.string.man_shrugging);
        namesMap.put("\uD83D\uDE48", R.string.see_no_evil_monkey);
        namesMap.put("\uD83D\uDCA9", R.string.pile_of_poo);
        namesMap.put("\uD83C\uDF7E", R.string.bottle_with_popping_cork);
        namesMap.put("\u2728", R.string.sparkles);

        namesMap.put("\uD83C\uDF8A", R.string.confetti_ball);

        EMOJI_NAMES_MAP = Collections.unmodifiableMap(namesMap);
    }

    public static int getAnimationDrawableForEmoji(String emoji) {
        // The map holds Integer but the method returns int, so the value is unboxed: an emoji not
        // in the map gives null and unboxing throws NullPointerException.
        return EMOJI_ANIMATION_MAP.get(emoji);
    }

    public static boolean isAnimatedEmoji(String emoji) {
        // All three maps share the same keys, so true here also means the still-image and name
        // lookups will find the emoji.
        return EMOJI_ANIMATION_MAP.containsKey(emoji);
    }

    public static String getEmojiForAnimation(Integer animation) {
        // Linear scan in registration order that returns the key of the first entry whose value
        // equals animation, or null when none does. animation must not be null, since equals is
        // called on it.
        for (Map.Entry<String, Integer> entry : EMOJI_ANIMATION_MAP.entrySet()) {
            if (animation.equals(entry.getValue())) {
                return entry.getKey();
            }
        }

        return null;
    }

    public static int getTotalAnimatedEmojiCount() {
        // 36 with the entries registered in the static initializer.
        return EMOJI_ANIMATION_MAP.size();
    }

    public static Collection<Integer> getAnimatedEmojiDrawables() {
        // Returns the read-only values view of the animation map in registration order; any
        // attempt to modify it throws UnsupportedOperationException.
        return EMOJI_ANIMATION_MAP.values();
    }

    public static int getStaticImageDrawableForEmoji(String emoji) {
        // Unboxes like getAnimationDrawableForEmoji, so an emoji that is not a key throws
        // NullPointerException.
        return EMOJI_STATIC_IMAGE_MAP.get(emoji);
    }

    public static int getEmojiMaxLength() {
        return MAX_EMOJI_STRING_LENGTH;
    }

    public static List<String> getEmojiKeyList() {
        // Copies the keys into a new ArrayList in registration order, so the caller may change or
        // index the list without touching the map.
        return new ArrayList<>(EMOJI_STATIC_IMAGE_MAP.keySet());
    }

    public static Map<String, Integer> getEmojiStaticImageMap() {
        // Hands out the read-only map itself rather than a copy; put or remove on it throws
        // UnsupportedOperationException.
        return EMOJI_STATIC_IMAGE_MAP;
    }

    /**
     * Like getEmojiStaticImageMap, returns the read-only map itself, in the shared key order.
     */
    public static Map<String, Integer> getEmojiNamesMap() { return EMOJI_NAMES_MAP; }

}
