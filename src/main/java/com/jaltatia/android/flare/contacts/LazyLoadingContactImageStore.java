/*
 * Puts a contact picture, a generated initials avatar or an error image into an ImageView, so that
 * a reused view shows the image for the contact it is now bound to. All public overloads go
 * through setContactImageViewInternal. That method picks initials when there is no contact or the
 * contact has no picture, decodes with Glide when picture bytes are already on the contact, and
 * otherwise starts a retrieval on the contact. While a retrieval runs, imageViewMap records which
 * views wait for which contact, so a second request for the same contact only registers its view
 * and PictureRetrievalCompletionHandler serves all of them. Each view's tag holds the contact it
 * last asked for, and Glide callbacks check it so late results for a reused view are dropped. The
 * cached-store overloads also keep decoded drawables per contact in contactImageMap.
 */
package com.jaltatia.android.flare.contacts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactCompletionHandler;
import com.jaltatia.clientservices.contact.ContactError;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Responsible for loading and displaying contact pictures (or default pictures if the contact does not
 * contain a picture) as needed and when that picture is available. This is a lazy loading implementation
 * with support for tracking and cancelling loading actions.
 *
 * This mechanism avoids duplicate picture retrieval requests being started for the same contact while
 * a picture for that contact is already being loaded.
 */
@Singleton
public class LazyLoadingContactImageStore implements ContactsImageStore {
    private static final boolean DEBUG_IMAGE = false;
    private static final int NO_INITIAL_IMAGE = 0;

    private final Logger log;
    /**
     * Views waiting for a picture retrieval, with the contact and resource ids to use when it
     * ends. Weak keys let an entry vanish once its view is no longer referenced elsewhere. A view
     * has at most one entry, because each new request removes or replaces it.
     */
    private final Map<ImageView, PictureInfo> imageViewMap;
    /**
     * Decoded drawables per contact, filled only on the cached-store path; weak keys drop an entry
     * once the contact object is unreferenced.
     */
    private final Map<Contact, Drawable> contactImageMap;


    @Inject public LazyLoadingContactImageStore() {
        log = LoggerFactory.getLogger(LazyLoadingContactImageStore.class);
        imageViewMap = new WeakHashMap<>();
        contactImageMap = new WeakHashMap<>();
    }

    /**
     * @param imageView image view
     * @param contact contact, or null for the error image
     * @param errorDrawableResourceId error image resource ID
     */
    @Override
    public void setContactImageView(ImageView imageView, Contact contact, int errorDrawableResourceId) {
        // A null displayName means a missing contact gets the error image rather than an avatar,
        // since getAvatarDisplayNames returns null for empty text.
        setContactImageView(imageView, contact, null, errorDrawableResourceId);
    }

    /**
     * @param imageView image view
     * @param contact contact
     * @param displayName display name
     * @param errorDrawableResourceId error image resource ID
     */
    @Override
    public void setContactImageView(final ImageView imageView, final Contact contact, String displayName, final int errorDrawableResourceId) {
        // NO_INITIAL_IMAGE is 0, which Glide treats as no placeholder.
        setContactImageView(imageView, contact, displayName, errorDrawableResourceId, NO_INITIAL_IMAGE);
    }

    /**
     * @param imageView image view
     * @param contact contact
     * @param displayName display name
     * @param errorDrawableResourceId error image resource ID
     * @param placeHolderDrawableResourceId temporary image to load
     */
    @Override
    public void setContactImageView(final ImageView imageView, final Contact contact, String displayName, final int errorDrawableResourceId, int placeHolderDrawableResourceId) {
        // Passes false, so decoded pictures are neither read from nor stored in contactImageMap.
        setContactImageViewInternal(imageView, contact, displayName, errorDrawableResourceId, placeHolderDrawableResourceId, false);
    }

    /**
     * @param imageView image view
     * @param contact contact
     * @param displayName display name
     * @param errorDrawableResourceId error image resource ID
     */
    @Override
    public void setContactImageViewUsingCachedImagesStore(ImageView imageView, Contact contact, String displayName, int errorDrawableResourceId) {
        setContactImageViewUsingCachedImagesStore(imageView, contact, displayName, errorDrawableResourceId, NO_INITIAL_IMAGE);
    }

    /**
     * @param imageView image view
     * @param contact contact
     * @param displayName display name
     * @param errorDrawableResourceId error image resource ID
     * @param placeHolderDrawableResourceId temporary image to load
     */
    @Override
    public void setContactImageViewUsingCachedImagesStore(ImageView imageView, Contact contact, String displayName, int errorDrawableResourceId, int placeHolderDrawableResourceId) {
        // Passes true, so a drawable already decoded for this contact is reused and new ones are
        // cached.
        setContactImageViewInternal(imageView, contact, displayName, errorDrawableResourceId, placeHolderDrawableResourceId, true);
    }

    /**
     * The last flag is passed down as shouldUseAsyncLoader and only controls use of
     * contactImageMap. Example: a contact whose hasPicture() is false never reaches the picture
     * path; it gets initials built from its own name fields first, and only then from displayName.
     */
    private void setContactImageViewInternal(ImageView imageView, Contact contact, String displayName, int errorDrawableResourceId, int placeHolderDrawableResourceId, boolean shouldUseSync) {
        if (contact == null) {
            setImageViewInitials(imageView, displayName, errorDrawableResourceId);
        } else if (!contact.hasPicture()) {
            setContactImageViewInitials(imageView, contact, displayName, errorDrawableResourceId);
        } else {
            setContactImageViewForContact(imageView, contact, errorDrawableResourceId, placeHolderDrawableResourceId, shouldUseSync);
        }
    }

    /**
     * With picture bytes already on the contact, the view drops any pending wait and is decoded at
     * once. Without them, the view is registered as waiting, and a retrieval starts unless another
     * view already waits for an equal contact.
     */
    private void setContactImageViewForContact(final ImageView imageView, final Contact contact, final int errorDrawableResourceId, int initialDrawableResourceId, boolean shouldUseAsyncLoader) {
        if (ContactUtil.hasPictureData(contact)) {
            // Removing the entry first keeps an earlier retrieval for a different contact from
            // later writing into this view.
            imageViewMap.remove(imageView);
            imageView.setTag(contact);
            loadPictureData(contact, imageView, errorDrawableResourceId, initialDrawableResourceId, shouldUseAsyncLoader);
        } else {
            // Must be checked before the put below; after it, this view's own entry would always
            // match and no retrieval would ever start.
            boolean alreadyLoading = isAlreadyLoadingPictureForContact(contact);

            PictureInfo pictureInfo = new PictureInfo(contact, errorDrawableResourceId, initialDrawableResourceId);
            imageView.setTag(contact);
            // Shows the placeholder while waiting and clears any Glide request tracked for the
            // view.
            LazyLoadingContactImageStore.loadImageResId(imageView, initialDrawableResourceId);
            imageViewMap.put(imageView, pictureInfo);

            // Example: two rows for the same contact both register in imageViewMap, but only the
            // first call starts retrievePicture; its handler later updates both rows.
            if (!alreadyLoading) {
                PictureRetrievalCompletionHandler completionHandler = new PictureRetrievalCompletionHandler(contact);
                contact.retrievePicture(completionHandler);
            }
        }
    }

    /**
     * Linear scan over the pending entries; true when any waiting view is bound to an equal
     * contact.
     */
    private boolean isAlreadyLoadingPictureForContact(Contact contact) {
        boolean isAlreadyLoaded = false;

        for (PictureInfo pictureInfo : imageViewMap.values()) {
            if (contact.equals(pictureInfo.contact)) {
                isAlreadyLoaded = true;
                break;
            }
        }
        return isAlreadyLoaded;
    }

    /**
     * Used when there is no contact. Draws an initials avatar from displayName when a colour
     * scheme is active and the name parses to valid avatar text, else shows the error image.
     * Returns whether an avatar bitmap was drawn.
     */
    private boolean setImageViewInitials(ImageView imageView, String displayName, int errorDrawableResourceId) {
        Pair<String, String> displayNames = getAvatarDisplayNames(displayName);
        boolean avatarCreated = false;

        if (AvatarCreator.getColorScheme() != ContactColorSchemeType.NONE && displayNames != null) {
            imageViewMap.remove(imageView);
            // A null tag makes pending Glide callbacks skip this view, since contact.equals(null)
            // is false.
            imageView.setTag(null);
            Bitmap defaultAvatar = AvatarCreator.createDefaultAvatar(displayNames.first, displayNames.second);
            if (defaultAvatar != null) {
                loadImageBitmap(imageView, defaultAvatar);
                avatarCreated = true;
            } else {
                // Avatar creation can return null even for valid text, so the error image is the
                // fallback.
                loadImageResId(imageView, errorDrawableResourceId);
            }
        } else {
            imageViewMap.remove(imageView);
            imageView.setTag(null);
            loadImageResId(imageView, errorDrawableResourceId);
        }
        return avatarCreated;
    }

    /**
     * Like setImageViewInitials, but the names come from the contact's own fields and the tag is
     * set to the contact.
     */
    private boolean setContactImageViewInitials(ImageView imageView, Contact contact, String displayName, int errorDrawableResourceId) {
        Pair<String, String> displayNames = getAvatarNames(contact, displayName);
        boolean avatarCreated = false;
        if (AvatarCreator.getColorScheme() != ContactColorSchemeType.NONE && displayNames != null) {
            imageViewMap.remove(imageView);
            imageView.setTag(contact);
            Bitmap defaultAvatar = AvatarCreator.createDefaultAvatar(displayNames.first, displayNames.second);
            if (defaultAvatar != null) {
                loadImageBitmap(imageView, defaultAvatar);
                avatarCreated = true;
            } else {
                LazyLoadingContactImageStore.loadImageResId(imageView, errorDrawableResourceId);
            }
        } else {
            imageViewMap.remove(imageView);
            imageView.setTag(contact);
            loadImageResId(imageView, errorDrawableResourceId);
        }
        return avatarCreated;
    }

    /**
     * Tries sources in order and takes the first pair AvatarCreator accepts: native first and last
     * name, ASCII first and last name, the parsed native display name, then the caller's
     * displayName. Returns null when none qualifies, which leads to the error image.
     */
    private Pair<String, String> getAvatarNames(Contact contact, String displayName) {
        Pair<String, String> names = null;

        final String nativeFirstName = ContactUtil.getContactStringField(contact.getNativeFirstName());
        final String nativeLastName = ContactUtil.getContactStringField(contact.getNativeLastName());
        if (AvatarCreator.isValidAvatarText(nativeFirstName, nativeLastName)) {
            names = new Pair<>(nativeFirstName, nativeLastName);
        } else {
            final String firstName = ContactUtil.getContactStringField(contact.getASCIIFirstName());
            final String lastName = ContactUtil.getContactStringField(contact.getASCIILastName());
            if (AvatarCreator.isValidAvatarText(firstName, lastName)) {
                names = new Pair<>(firstName, lastName);
            } else {
                final String nativeDisplayName = ContactUtil.getContactStringField(contact.getNativeDisplayName());
                Pair<String, String> parsedDisplayName = AvatarCreator.getParsedDisplayName(nativeDisplayName);
                if (parsedDisplayName != null && AvatarCreator.isValidAvatarText(parsedDisplayName.first, parsedDisplayName.second)) {
                    names = parsedDisplayName;
                } else {
                    names = getAvatarDisplayNames(displayName);
                }
            }
        }
        return names;
    }

    /**
     * Null or empty text returns null without parsing; parsed text is returned only if it passes
     * isValidAvatarText.
     */
    private Pair<String, String> getAvatarDisplayNames(String displayName) {
        if (TextUtils.isEmpty(displayName)) {
            return null;
        }

        Pair<String, String> parsedDisplayName = AvatarCreator.getParsedDisplayName(displayName);
        return ((parsedDisplayName != null) && 
                AvatarCreator.isValidAvatarText(parsedDisplayName.first, parsedDisplayName.second)) ? parsedDisplayName : null;
    }

    /**
     * Decodes the contact's picture bytes with Glide into a circular drawable, unless the cached
     * path already holds a drawable for this contact.
     */
    private void loadPictureData(final Contact contact, final ImageView imageView, final int errorDrawableResourceId, int initialDrawableResourceId, boolean shouldUseAsyncLoader) {
        if (initialDrawableResourceId == 0) {
            initialDrawableResourceId = 0; // 0 means no placeholder drawable for Glide.
        }
        if (contactImageMap.containsKey(contact) && shouldUseAsyncLoader) {
                // The drawable is set only when it differs from the one shown, which avoids a
                // redundant redraw when a view is rebound to the same contact.
                if(!contactImageMap.get(contact).equals(imageView.getDrawable())) {
                    imageView.setImageDrawable(contactImageMap.get(contact));
                }


        } else {
            // Glide shows the error resource on failure and the placeholder while loading; a
            // resource id of 0 means none.
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .dontAnimate()
                    .error(errorDrawableResourceId)
                    .placeholder(initialDrawableResourceId);
            // The request uses the application context, so it is not tied to the activity's
            // lifecycle; the tag checks below keep a late result off a view now bound to another
            // contact.
            Glide.with(imageView.getContext().getApplicationContext())
                    .load(contact.getPictureData())
                    .apply(options)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable placedPicture, Transition<? super Drawable> transition) {
                            // Caching happens before the tag check, so the decoded picture is kept
                            // even if this view has moved on to another contact.
                            if (shouldUseAsyncLoader) {
                                contactImageMap.put(contact, placedPicture);
                            }
                            /*Rather than immediately setting the picture just make sure that the tag of
                            the view is still the same as the contact for which the picture was retrieved.*/
                            if (contact.equals(imageView.getTag())) {
                                imageView.setImageDrawable(placedPicture);
                            }

                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // Glide calls this when it releases the resource, and the view must
                            // then stop showing the drawable that is being released.
                            imageView.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            if (contact.equals(imageView.getTag())) {
                                imageView.setImageDrawable(placeholder);
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (contact.equals(imageView.getTag())) {
                                imageView.setImageDrawable(errorDrawable);
                            }
                        }

                    });
        }
    }

    /**
     * One handler per started retrieval. When the contact reports success or failure, it updates
     * every view still waiting for that contact.
     */
    private final class PictureRetrievalCompletionHandler implements ContactCompletionHandler {
        private final Contact contact;

        private PictureRetrievalCompletionHandler(Contact contact) {
            this.contact = contact;
        }

        @Override
        public void onSuccess() {
            handleResult(true);
        }

        @Override
        public void onError(ContactException exception) {
            if (log.isWarnEnabled()) {
                log.warn("Error while retrieving picture for {}: {}", ContactUtil.summarizeContact(contact), ContactsUtil.summarizeContactException(exception));
            }
            // OPERATION_INPROGRESS means a retrieval for this contact is already running, so the
            // waiting entries are kept rather than marked done.
            handleResult(exception.getError() != ContactError.OPERATION_INPROGRESS);
        }

        /**
         * Walks every pending view bound to this contact. With done true their entries are
         * removed. With done false they stay, so later requests still see a load in progress and
         * start no new retrieval. No match means every waiting view was rebound or collected,
         * which is logged as a cancel.
         */
        private void handleResult(boolean done) {
            Iterator<Map.Entry<ImageView, PictureInfo>> iterator = imageViewMap.entrySet().iterator();
            boolean found = false;

            while (iterator.hasNext()) {
                Map.Entry<ImageView, PictureInfo> imageViewEntry = iterator.next();
                PictureInfo pictureInfo = imageViewEntry.getValue();
                if (pictureInfo.contact.equals(contact)) {
                    handleResult(imageViewEntry.getKey(), pictureInfo);
                    if (done) {
                        // Entries are removed through the iterator, which avoids a
                        // ConcurrentModificationException during the walk.
                        iterator.remove();
                    }
                    found = true;
                }
            }
            if (!found) {
                log.debug("Cancelled loading picture for {}", ContactUtil.summarizeContact(contact));
            }
        }

        /**
         * After retrieval the contact may hold picture bytes; if so, they are decoded with caching
         * on. Otherwise the error resource stored as defaultImageResID is shown and a warning is
         * logged.
         */
        private void handleResult(ImageView imageView, PictureInfo pictureInfo) {
            if (contact.hasPicture() && ContactUtil.hasPictureData(contact)) {
                loadPictureData(contact, imageView, pictureInfo.defaultImageResID, pictureInfo.initialImageResID, true);
            } else {
                int defaultIconResId = pictureInfo.defaultImageResID;
                imageView.setTag(contact);

                LazyLoadingContactImageStore.loadImageResId(imageView, defaultIconResId);
                log.warn("Failed to load picture for {}", ContactUtil.summarizeContact(contact));
            }
        }
    }

    /**
     * Shows a drawable resource but skips views with no context or whose activity is destroyed,
     * since Glide.with rejects a destroyed activity.
     */
    private static void loadImageResId(ImageView imageView, int resId) {
        Context context = imageView.getContext();
        if (context == null) {
            return;
        }

        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        // Clears any Glide request tracked for this view before the resource is set.
        Glide.with(context).clear(imageView);
        imageView.setImageResource(resId);
    }

    /**
     * Same guards as loadImageResId, used for generated avatar bitmaps.
     */
    private static void loadImageBitmap(ImageView imageView, Bitmap bitmap) {
        Context context = imageView.getContext();
        if (context == null) {
            return;
        }

        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        Glide.with(context).clear(imageView);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * What a waiting view needs once retrieval finishes: the contact it waits for, the error
     * resource (stored as defaultImageResID) and the placeholder.
     */
    private static final class PictureInfo {
        final Contact contact;
        final int defaultImageResID;
        final int initialImageResID;

        private PictureInfo(Contact contact, int defaultImageResID, int initialImageResID) {
            this.contact = contact;
            this.defaultImageResID = defaultImageResID;
            this.initialImageResID = initialImageResID;
        }
    }
}
